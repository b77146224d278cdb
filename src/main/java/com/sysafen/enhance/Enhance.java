/*
 * Keeps process-wide static state that initialize sets: the application, the adapter array and the
 * rewarded adapter, plus whichever activity is resumed. initialize must run before
 * getStringMetadata or the lifecycle hooks do useful work, because both read fields that only it
 * sets. On resume the foreground activity is set before the adapters are called, and on pause it
 * is cleared only after they return, so an adapter can read getForegroundActivity inside either
 * hook.
 */
package com.sysafen.enhance;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.sysafen.enhance.sdks.implementation.CommonSdk;
import com.sysafen.enhance.sdks.implementation.RewardedAdSdk;
import com.sysafen.thirdparty.common.CommonPollfish;
import com.sysafen.thirdparty.rewarded.RewardedPollfish;

/**
 * The SDK's start: the app calls initialize once, which creates the Pollfish adapters and hands
 * them the app's activities as they resume and pause.
 */
public class Enhance implements Application.ActivityLifecycleCallbacks
{
  private static final String TAG = "Enhance";

  private static Application m_application;
  /**
   * Null until the first resume, and again from each pause until the next resume.
   */
  private static Activity m_foregroundActivity;
  /**
   * The array order is the hook order: on both resume and pause, the common adapter runs before
   * the rewarded one.
   */
  private static CommonSdk[] m_sdks;
  private static RewardedAdSdk m_rewardedAdSdk;

  public static void initialize(Application application)
  {
    m_application = application;

    // CommonPollfish comes first, because RewardedPollfish reads its instance
    CommonPollfish commonPollfish = new CommonPollfish();
    // The rewarded adapter also goes into m_sdks, so it gets the activity hooks as well as being
    // handed out by getRewardedAdSdk.
    m_rewardedAdSdk = new RewardedPollfish();
    m_sdks = new CommonSdk[] { commonPollfish, m_rewardedAdSdk };

    // The registered instance holds no state of its own, because every hook works on the static
    // fields.
    application.registerActivityLifecycleCallbacks(new Enhance());
  }

  public static RewardedAdSdk getRewardedAdSdk()
  {
    return m_rewardedAdSdk;
  }

  public static Activity getForegroundActivity()
  {
    return m_foregroundActivity;
  }

  /**
   * The app's manifest meta-data value of that name as text, or null when absent.
   */
  public static String getStringMetadata(String name)
  {
    try
    {
      // metaData is null when the manifest declares no meta-data, and a call before initialize
      // fails on the null application and ends in the catch below.
      Bundle metaData = m_application.getPackageManager().getApplicationInfo(m_application.getPackageName(), PackageManager.GET_META_DATA).metaData;
      // The value keeps its manifest type, so toString turns a boolean true into "true" and an
      // integer 5 into "5".
      Object value = metaData == null ? null : metaData.get(name);

      return value == null ? null : value.toString();
    }
    catch (Exception ex)
    {
      // Each failure is logged and falls through to return null, so callers see the same result as
      // for an absent name.
      Log.e(TAG, "exception reading metadata: " + ex.toString(), ex);
    }
    catch (Error er)
    {
      Log.e(TAG, "error reading metadata: " + er.toString(), er);
    }

    return null;
  }

  @Override
  public void onActivityResumed(Activity activity)
  {
    m_foregroundActivity = activity;

    for(CommonSdk sdk : m_sdks)
    {
      sdk.activityOnResume(activity);
    }
  }

  @Override
  public void onActivityPaused(Activity activity)
  {
    for(CommonSdk sdk : m_sdks)
    {
      sdk.activityOnPause(activity);
    }

    m_foregroundActivity = null;
  }

  /**
   * The interface requires these hooks, and no state depends on them.
   */
  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState)
  {
  }

  @Override
  public void onActivityStarted(Activity activity)
  {
  }

  @Override
  public void onActivityStopped(Activity activity)
  {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState)
  {
  }

  @Override
  public void onActivityDestroyed(Activity activity)
  {
  }
}
