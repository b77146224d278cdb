/*
 * Stands in for the Pollfish survey SDK 4.3.5, which no registry serves. A plain stand-in for the
 * ad service: initWith keeps the activity and the params where a caller standing in for the survey
 * server or the user can read them and fire the listeners. It makes up no survey.
 */
package com.pollfish.main;

import android.app.Activity;

import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;

public class PollFish
{
  public static Activity m_activity;
  public static ParamsBuilder m_params;
  public static boolean m_shown;

  public static void initWith(Activity activity, ParamsBuilder params)
  {
    m_activity = activity;
    m_params = params;
  }

  public static void show()
  {
    m_shown = true;
    m_params.m_openedListener.onPollfishOpened();
  }

  public static void hide()
  {
    m_shown = false;
  }

  public static class ParamsBuilder
  {
    public final String m_apiKey;
    public boolean m_releaseMode;
    public PollfishClosedListener m_closedListener;
    public PollfishOpenedListener m_openedListener;
    public PollfishSurveyCompletedListener m_surveyCompletedListener;
    public PollfishSurveyNotAvailableListener m_surveyNotAvailableListener;
    public PollfishSurveyReceivedListener m_surveyReceivedListener;
    public PollfishUserNotEligibleListener m_userNotEligibleListener;

    public ParamsBuilder(String apiKey)
    {
      m_apiKey = apiKey;
    }

    /**
     * The padding is ignored in this stub, whereas the Pollfish SDK uses it to place its
     * indicator.
     */
    public ParamsBuilder indicatorPadding(int padding)
    {
      return this;
    }

    /**
     * Ignored in this stub; in the Pollfish SDK, custom mode hides the indicator.
     */
    public ParamsBuilder customMode(boolean customMode)
    {
      return this;
    }

    public ParamsBuilder releaseMode(boolean releaseMode)
    {
      m_releaseMode = releaseMode;
      return this;
    }

    public ParamsBuilder pollfishClosedListener(PollfishClosedListener listener)
    {
      m_closedListener = listener;
      return this;
    }

    public ParamsBuilder pollfishOpenedListener(PollfishOpenedListener listener)
    {
      m_openedListener = listener;
      return this;
    }

    public ParamsBuilder pollfishSurveyCompletedListener(PollfishSurveyCompletedListener listener)
    {
      m_surveyCompletedListener = listener;
      return this;
    }

    public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener listener)
    {
      m_surveyNotAvailableListener = listener;
      return this;
    }

    public ParamsBuilder pollfishSurveyReceivedListener(PollfishSurveyReceivedListener listener)
    {
      m_surveyReceivedListener = listener;
      return this;
    }

    public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener listener)
    {
      m_userNotEligibleListener = listener;
      return this;
    }

    public ParamsBuilder build()
    {
      return this;
    }
  }
}
