/*
 * Runs the rewarded Pollfish adapter under Robolectric with an API key, rewarded ads enabled and
 * test mode in the manifest. The tests stand in for the survey server and the user by firing the
 * listeners the PollFish stub keeps. Each then checks isAvailable, the stub's shown flag and the
 * callback events in m_events.
 */
package com.sysafen.thirdparty.rewarded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.pollfish.main.PollFish;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfiguredPollfishTest extends PollfishTestCase
{
  @Before
  public void setUp()
  {
    Bundle metaData = new Bundle();
    metaData.putString("fgl.pollfish.api_key", "key-1");
    metaData.putBoolean("fgl.pollfish.rewarded_enable", true);
    metaData.putBoolean("fgl.pollfish.test_mode", true);
    start(metaData);
  }

  @Test
  public void eachResumeInitialisesPollfishHidden()
  {
    assertEquals("key-1", PollFish.m_params.m_apiKey);
    // With test_mode set to true, the adapter is expected to turn release mode off.
    assertFalse(PollFish.m_params.m_releaseMode);
    assertSame(m_controller.get(), PollFish.m_activity);
    assertFalse(available());

    // Clearing params and setting shown while paused shows that the next resume calls initWith
    // again and hides the survey.
    m_controller.pause();
    PollFish.m_params = null;
    PollFish.m_shown = true;
    m_controller.resume();
    assertEquals("key-1", PollFish.m_params.m_apiKey);
    assertFalse(PollFish.m_shown);
  }

  @Test
  public void receivedSurveyIsShown()
  {
    PollFish.m_params.m_surveyReceivedListener.onPollfishSurveyReceived(false, 10);
    assertTrue(available());

    show();
    assertTrue(PollFish.m_shown);
    // Opening the survey alone should send no callback.
    assertEquals("", m_events.toString());
  }

  @Test
  public void paidSurveyGrantsAndFetchesTheNext()
  {
    PollFish.ParamsBuilder params = PollFish.m_params;
    params.m_surveyReceivedListener.onPollfishSurveyReceived(false, 10);
    show();
    params.m_surveyCompletedListener.onPollfishSurveyCompleted(false, 10);
    params.m_closedListener.onPollfishClosed();

    // The grant carries 0 and ITEM, not the survey price of 10.
    assertEquals("granted 0 ITEM;", m_events.toString());
    // A new params object means the adapter re-initialised PollFish to fetch the next survey.
    assertNotSame(params, PollFish.m_params);
    assertFalse(available());
  }

  @Test
  public void unpaidSurveyDeclines()
  {
    PollFish.ParamsBuilder params = PollFish.m_params;
    params.m_surveyReceivedListener.onPollfishSurveyReceived(false, 10);
    show();
    params.m_surveyCompletedListener.onPollfishSurveyCompleted(false, 0);
    params.m_closedListener.onPollfishClosed();

    assertEquals("declined;", m_events.toString());
    // A price of 0 declines, and the adapter keeps the same params because it does not
    // re-initialise.
    assertSame(params, PollFish.m_params);
  }

  @Test
  public void unavailableSurveyCannotBeShown()
  {
    PollFish.ParamsBuilder params = PollFish.m_params;
    params.m_surveyReceivedListener.onPollfishSurveyReceived(false, 10);
    params.m_surveyNotAvailableListener.onPollfishSurveyNotAvailable();
    assertFalse(available());
    show();

    params.m_surveyReceivedListener.onPollfishSurveyReceived(false, 10);
    params.m_userNotEligibleListener.onUserNotEligible();
    assertFalse(available());
    show();

    // Once paused, a received survey still answers show with unavailable.
    m_controller.pause();
    params.m_surveyReceivedListener.onPollfishSurveyReceived(false, 10);
    show();

    // None of the three shows may open the survey.
    assertFalse(PollFish.m_shown);
    assertEquals("unavailable;unavailable;unavailable;", m_events.toString());
  }
}
