/*
 * start resets the PollFish stub, writes the metadata into Robolectric's package info where
 * Enhance.getStringMetadata reads it, initializes Enhance, and brings up an activity. available
 * and show go through Enhance.getRewardedAdSdk, so they need start to have run first.
 */
package com.sysafen.thirdparty.rewarded;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pollfish.main.PollFish;
import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardCallback;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the SDK as an app does, with the given manifest metadata, and records what a show tells
 * its callback.
 */
abstract class PollfishTestCase
{
  /**
   * Each callback appends one entry ending in ";", so a test compares the whole sequence, for
   * example "granted 0 ITEM;".
   */
  final StringBuilder m_events = new StringBuilder();
  ActivityController<Activity> m_controller;

  void start(Bundle metaData)
  {
    Application application = RuntimeEnvironment.getApplication();
    // Set before initialize and before the activity exists, so every metadata read during them
    // sees these values.
    shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = metaData;
    // PollFish fields are static, so this keeps a value from before start from passing for one
    // that start set.
    PollFish.m_params = null;

    Enhance.initialize(application);
    // setup takes the activity through create, start and resume, so the adapters' resume hooks run
    // here.
    m_controller = Robolectric.buildActivity(Activity.class).setup();
  }

  boolean available()
  {
    return Enhance.getRewardedAdSdk().isAvailable(Placement.ANY);
  }

  void show()
  {
    Enhance.getRewardedAdSdk().showRewardedAd(new RewardCallback()
    {
      @Override
      public void onRewardGranted(int rewardValue, RewardType rewardType)
      {
        m_events.append("granted " + rewardValue + " " + rewardType + ";");
      }

      @Override
      public void onRewardDeclined()
      {
        m_events.append("declined;");
      }

      @Override
      public void onRewardUnavailable()
      {
        m_events.append("unavailable;");
      }
    }, Placement.ANY);
  }
}
