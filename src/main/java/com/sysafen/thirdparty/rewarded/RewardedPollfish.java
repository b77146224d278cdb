/*
 * Adapts Pollfish surveys to the rewarded-ad interface, treating a received survey as a ready
 * rewarded ad. Each activity resume calls initPollfish, which sets Pollfish up in custom mode with
 * six listeners and hides it. The listeners flip m_isReady and forward ready, unavailable, granted
 * and completed events on the UI thread. showRewardedAd shows the survey only when the adapter is
 * configured, a survey is ready and an activity is in the foreground. tmpWasRewarded carries a
 * grant from the survey-completed listener to the closed listener, which then reinitializes so
 * another survey can be fetched.
 */
package com.sysafen.thirdparty.rewarded;

import android.app.Activity;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.RewardedAdSdk;
import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardCallback;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardType;
import com.sysafen.thirdparty.common.CommonPollfish;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.main.PollFish;

public class RewardedPollfish extends RewardedAdSdk
{
  /**
   * Set once in the constructor and never cleared; gates both isAvailable and showRewardedAd.
   */
  boolean m_isConfigured;

  boolean m_initialized;

  /**
   * True between a survey-received callback and the next completion, unavailability, ineligibility
   * or initPollfish call. It is written on the callback thread before the UI-thread hop, so
   * isAvailable sees the change at once.
   */
  boolean m_isReady;
  boolean m_isShowing;

  /**
   * Written by the completed listener and read then reset by the closed listener. Both run through
   * runPollfishEventOnUiThread, so they execute in posting order on the UI thread.
   */
  private boolean tmpWasRewarded = false;
  /**
   * Reports completion on every close, granted or not. It reinitializes only after a paid survey,
   * since completion already cleared m_isReady.
   */
  private PollfishClosedListener pollfishClosedListener = new PollfishClosedListener()
  {
    @Override
    public void onPollfishClosed()
    {
      logDebug("onPollfishClosed");

      runPollfishEventOnUiThread(new Runnable(){
        @Override
        public void run()
        {
          try
          {
            onRewardedAdCompleted();

            if(tmpWasRewarded)
            {
              initPollfish();
            }

            // Reset after the check so that a later close without a paid survey does not
            // reinitialize again.
            tmpWasRewarded = false;
          }
          catch (Exception ex)
          {
            logError("exception Pollfish " + ex.toString(), ex);
          }
          catch (Error er)
          {
            logError("error Pollfish " + er.toString(), er);
          }
        }
      });
    }
  };
  private PollfishOpenedListener pollfishOpenedListener = new PollfishOpenedListener()
  {
    @Override
    public void onPollfishOpened() {
      logDebug("onPollfishOpened");
    }
  };
  private PollfishSurveyCompletedListener pollfishSurveyCompletedListener = new PollfishSurveyCompletedListener()
  {
    @Override
    public void onPollfishSurveyCompleted(boolean playfulSurvey, int surveyPrice)
    {
      logDebug("onPollfishSurveyCompleted");

      // Readiness is cleared for every completion, even unpaid ones. For example, with surveyPrice
      // 0 no grant is sent, tmpWasRewarded stays false, and the later close reports completion
      // without reinitializing.
      m_isReady = false;

      if(surveyPrice > 0)
      {
        runPollfishEventOnUiThread(new Runnable(){
          @Override
          public void run()
          {
            try
            {
              // Set before granting so the flag is in place if the closed runnable follows; both
              // are queued on the same UI thread.
              tmpWasRewarded = true;

              onRewardedAdGranted(0, RewardType.ITEM);
            }
            catch (Exception ex)
            {
              logError("exception Pollfish " + ex.toString(), ex);
            }
            catch (Error er)
            {
              logError("error Pollfish " + er.toString(), er);
            }
          }
        });

      }
    }
  };
  /**
   * Same handling as the not-eligible listener: readiness is cleared and unavailability is
   * reported for Placement.ANY.
   */
  private PollfishSurveyNotAvailableListener pollfishSurveyNotAvailableListener = new PollfishSurveyNotAvailableListener()
  {
    @Override
    public void onPollfishSurveyNotAvailable()
    {
      logDebug("onPollfishSurveyNotAvailable");

      m_isReady = false;

      runPollfishEventOnUiThread(new Runnable(){
        @Override
        public void run()
        {
          try
          {
            onRewardedAdUnavailable(Placement.ANY);
          }
          catch (Exception ex)
          {
            logError("exception Pollfish " + ex.toString(), ex);
          }
          catch (Error er)
          {
            logError("error Pollfish " + er.toString(), er);
          }
        }
      });
    }
  };
  private PollfishSurveyReceivedListener pollfishSurveyReceivedListener = new PollfishSurveyReceivedListener()
  {
    @Override
    public void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice)
    {
      logDebug("onPollfishSurveyReceived");

      // Set before posting, so isAvailable can return true before onRewardedAdReady has run.
      m_isReady = true;

      runPollfishEventOnUiThread(new Runnable(){
        @Override
        public void run()
        {
          try
          {
            onRewardedAdReady(Placement.ANY);
          }
          catch (Exception ex)
          {
            logError("exception Pollfish " + ex.toString(), ex);
          }
          catch (Error er)
          {
            logError("error Pollfish " + er.toString(), er);
          }
        }
      });
    }
  };
  private PollfishUserNotEligibleListener pollfishUserNotEligibleListener = new PollfishUserNotEligibleListener()
  {
    @Override
    public void onUserNotEligible()
    {
      logDebug("onUserNotEligible");

      m_isReady = false;

      runPollfishEventOnUiThread(new Runnable(){
        @Override
        public void run()
        {
          try
          {
            onRewardedAdUnavailable(Placement.ANY);
          }
          catch (Exception ex)
          {
            logError("exception Pollfish " + ex.toString(), ex);
          }
          catch (Error er)
          {
            logError("error Pollfish " + er.toString(), er);
          }
        }
      });
    }
  };

  /**
   * Read once in the constructor; initPollfish passes its inverse as releaseMode.
   */
  private boolean m_isTestMode;

  /**
   * Checks the same rewarded flag as CommonPollfish and also requires the common instance to
   * exist, be configured and hold a key. If any check fails, m_isConfigured stays false and every
   * show request fails.
   */
  public RewardedPollfish()
  {
    m_isTestMode = getBooleanMetadata("fgl.pollfish.test_mode");

    // rewarded ads must be enabled and the common Pollfish SDK configured with an api key
    if(!getBooleanMetadata("fgl.pollfish.rewarded_enable") || CommonPollfish.getInstance() == null || !CommonPollfish.getInstance().isConfigured() || CommonPollfish.getInstance().getApiKey() == null)
    {
      logDebug("interstitials not configured");
    }
    else
    {
      try
      {

        logDebug("configured");
        m_isConfigured = true;
      }
      catch(Exception ex)
      {
        logDebug("exception configuring Pollfish: " + ex.toString());
        ex.printStackTrace();
      }
      catch(Error er)
      {
        logDebug("error configuring Pollfish: " + er.toString());
        er.printStackTrace();
      }
    }
  }

  /**
   * Does nothing, so an open survey is left as it is.
   */
  @Override
  public void forceHide()
  {
  }

  /**
   * Ignores the placement argument; the result is true only while configured and holding an
   * unconsumed received survey.
   */
  @Override
  public boolean isAvailable(Placement placement)
  {
    boolean result = false;

    try
    {
      if(m_isConfigured && m_isReady)
      {
        result = true;
      }
    }
    catch(Exception ex)
    {
    }
    catch(Error er)
    {
    }

    return result;
  }

  @Override
  public void showRewardedAd(RewardCallback callbacks, Placement placement)
  {
    // Runs before any check, so every path below, including each failure, follows setup of this
    // request's callbacks.
    initCallbacks(callbacks, placement);

    if(m_isConfigured)
    {
      try
      {
        Activity adActivity = Enhance.getForegroundActivity();

        // Needs both a foreground activity and a received survey; otherwise the request fails at
        // once instead of waiting.
        if(adActivity != null && m_isReady)
        {
          logDebug("rewarded: show");

          // The outcome then arrives through the completed and closed listeners, not from this
          // call.
          PollFish.show();
        }
        else
        {
          logDebug("no rewarded ad is currently available");

          onRewardedAdFailedToShow(placement);
        }
      }
      catch(Exception ex)
      {
        logError("exception showing Pollfish rewarded ad: " + ex.toString(), ex);

        onRewardedAdFailedToShow(placement);
      }
      catch(Error er)
      {
        logError("error showing Pollfish rewarded ad: " + er.toString(), er);

        onRewardedAdFailedToShow(placement);
      }
    }
    else
    {
      logDebug("not configured");

      onRewardedAdFailedToShow(placement);
    }
  }

  @Override
  public void activityOnResume(Activity activity)
  {
    super.activityOnResume(activity);

    // Runs on every resume, so readiness drops to false until Pollfish reports a new survey.
    initPollfish();
  }

  private void initPollfish()
  {
    // Cleared first so a survey from an earlier setup is not shown before the new callbacks
    // arrive.
    m_isReady = false;

    // Checks only the common configuration, not m_isConfigured.
    if (CommonPollfish.getInstance().isConfigured())
    {
      try
      {
        PollFish.ParamsBuilder paramsBuilder = new PollFish.ParamsBuilder(CommonPollfish.getInstance().getApiKey())
          .indicatorPadding(5)
          .customMode(true)
          .pollfishClosedListener(this.pollfishClosedListener)
          .pollfishOpenedListener(this.pollfishOpenedListener)
          .pollfishSurveyCompletedListener(this.pollfishSurveyCompletedListener)
          .pollfishSurveyNotAvailableListener(this.pollfishSurveyNotAvailableListener)
          .pollfishSurveyReceivedListener(this.pollfishSurveyReceivedListener)
          .pollfishUserNotEligibleListener(this.pollfishUserNotEligibleListener)
          .releaseMode(!m_isTestMode)
          .build();

        // Binds Pollfish to whichever activity is in the foreground at this moment.
        PollFish.initWith(Enhance.getForegroundActivity(), paramsBuilder);

        // Hidden right after setup so nothing appears until showRewardedAd calls show.
        PollFish.hide();
      }
      catch (Exception ex)
      {
        logError("exception Pollfish " + ex.toString(), ex);
      }
      catch (Error er)
      {
        logError("error Pollfish " + er.toString(), er);
      }
    }

  }

  private void runPollfishEventOnUiThread(Runnable runnable)
  {
    // If no activity is in the foreground, the runnable is dropped rather than queued. For
    // example, a grant that arrives then never reaches onRewardedAdGranted.
    Activity activity = Enhance.getForegroundActivity();

    if(activity != null)
    {
      try
      {
        activity.runOnUiThread(runnable);
      }
      catch (Exception ex)
      {
        logError("exception Pollfish " + ex.toString(), ex);
      }
      catch (Error er)
      {
        logError("error Pollfish " + er.toString(), er);
      }
    }
  }

  @Override
  public String getSdkName()
  {
    // Reuses the common constants so both classes report the same name and id.
    return CommonPollfish.SDK_NAME;
  }

  @Override
  public String getSdkVersion()
  {
    return "4.3.5";
  }

  @Override
  public String getSdkId()
  {
    return CommonPollfish.SDK_ID;
  }
}
