/*
 * Holds the shared Pollfish setup that the rewarded adapter depends on. The first instance
 * constructed registers itself as the static instance and reads the API key from app metadata. It
 * marks itself configured only when that key exists and the rewarded-enable flag is set. Rewarded
 * code checks getInstance(), isConfigured() and getApiKey() before starting surveys, so this
 * object must be built first.
 */
package com.sysafen.thirdparty.common;

import android.app.Activity;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.CommonSdk;
import com.sysafen.enhance.sdks.implementation.RewardedAdSdk;

public class CommonPollfish extends CommonSdk
{
  public static final String SDK_ID = "pollfish";
  public static final String SDK_NAME = "Pollfish";

  /**
   * Set only by the first constructor call. Later instances skip all setup, so their key stays
   * null and they report unconfigured.
   */
  private static CommonPollfish m_instance;

  private String apiKey;

  /**
   * Stays false when the key is missing or the rewarded flag is off, and for every instance after
   * the first.
   */
  private boolean m_configured;

  public CommonPollfish()
  {
    if(m_instance == null)
    {
      m_instance = this;

      this.apiKey = Enhance.getStringMetadata("fgl.pollfish.api_key");

      // if an api key exists and rewarded ads are enabled
      if(this.apiKey != null && RewardedAdSdk.getBooleanMetadata("fgl.pollfish.rewarded_enable"))
      {
        Enhance.getForegroundActivity();

        try
        {
          logDebug("initialize SDK");

          m_configured = true;
        }
        catch (Exception ex)
        {
          logError("exception in Pollfish: " + ex.toString(), ex);
        }
        catch (Error er)
        {
          logError("error in Pollfish: " + er.toString(), er);
        }
      }
      else
      {
        logDebug("not configured");
      }
    }
  }

  public void activityOnResume(Activity activity)
  {
    super.activityOnResume(activity);
  }

  public void activityOnPause(Activity activity)
  {
    super.activityOnPause(activity);
  }

  public boolean isConfigured()
  {
    return m_configured;
  }

  @Override
  public String getSdkName()
  {
    return SDK_NAME;
  }

  @Override
  public String getSdkVersion()
  {
    return "4.3.5";
  }

  @Override
  public String getSdkId()
  {
    return SDK_ID;
  }

  public String getApiKey()
  {
    return this.apiKey;
  }

  public static CommonPollfish getInstance()
  {
    return m_instance;
  }
}
