/*
 * Starts with rewarded ads enabled but no API key, and expects no initWith call, no survey
 * offered, and a single unavailable callback when show is asked.
 */
package com.sysafen.thirdparty.rewarded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.pollfish.main.PollFish;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotConfiguredPollfishTest extends PollfishTestCase
{
  @Test
  public void withoutApiKeyNothingIsInitialisedOrShown()
  {
    Bundle metaData = new Bundle();
    metaData.putBoolean("fgl.pollfish.rewarded_enable", true);
    start(metaData);

    // Still null from the reset in start, so initWith never ran.
    assertNull(PollFish.m_params);
    assertFalse(available());
    show();
    assertEquals("unavailable;", m_events.toString());
  }
}
