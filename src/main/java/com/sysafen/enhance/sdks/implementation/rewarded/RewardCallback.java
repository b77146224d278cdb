package com.sysafen.enhance.sdks.implementation.rewarded;

/**
 * The app's answer to one show of a rewarded ad.
 */
public interface RewardCallback
{
  void onRewardGranted(int rewardValue, RewardType rewardType);

  void onRewardDeclined();

  void onRewardUnavailable();
}
