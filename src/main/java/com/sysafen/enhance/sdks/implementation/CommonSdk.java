package com.sysafen.enhance.sdks.implementation;

import android.app.Activity;
import android.util.Log;

/**
 * Base of every SDK adapter: the activity hooks that Enhance calls, and logging under the SDK's
 * name.
 */
public abstract class CommonSdk
{
  private static final String TAG = "Enhance";

  public void activityOnResume(Activity activity)
  {
  }

  public void activityOnPause(Activity activity)
  {
  }

  public abstract String getSdkName();

  public abstract String getSdkVersion();

  public abstract String getSdkId();

  protected void logDebug(String message)
  {
    Log.d(TAG, getSdkName() + ": " + message);
  }

  protected void logError(String message, Throwable throwable)
  {
    Log.e(TAG, getSdkName() + ": " + message, throwable);
  }
}
