/*
 * Follows one show at a time: initCallbacks stores the app's callback and clears the grant flag,
 * then a subclass reports the outcome through the protected on* methods. Completion or failure
 * drops the callback, so later events reach no one.
 */
package com.sysafen.enhance.sdks.implementation;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardCallback;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardType;

/**
 * Base of the rewarded adapters: keeps the callbacks of the show under way and tells them how it
 * ends.
 */
public abstract class RewardedAdSdk extends CommonSdk
{
  /**
   * Null when no show is under way; a new initCallbacks replaces any earlier callback.
   */
  private RewardCallback m_callbacks;
  private boolean m_granted;

  /**
   * Only "true", in any case, gives true; absent metadata reaches parseBoolean as null and gives
   * false.
   */
  public static boolean getBooleanMetadata(String name)
  {
    return Boolean.parseBoolean(Enhance.getStringMetadata(name));
  }

  public abstract void forceHide();

  public abstract boolean isAvailable(Placement placement);

  public abstract void showRewardedAd(RewardCallback callbacks, Placement placement);

  protected void initCallbacks(RewardCallback callbacks, Placement placement)
  {
    m_callbacks = callbacks;
    m_granted = false;
  }

  protected void onRewardedAdGranted(int rewardValue, RewardType rewardType)
  {
    // Leaves the callback in place so the completion that follows can see the grant and skip
    // declining.
    m_granted = true;

    if(m_callbacks != null)
    {
      m_callbacks.onRewardGranted(rewardValue, rewardType);
    }
  }

  /**
   * Granted then completed gives one onRewardGranted; completed without a grant gives
   * onRewardDeclined.
   */
  protected void onRewardedAdCompleted()
  {
    if(m_callbacks != null && !m_granted)
    {
      m_callbacks.onRewardDeclined();
    }

    m_callbacks = null;
  }

  protected void onRewardedAdFailedToShow(Placement placement)
  {
    if(m_callbacks != null)
    {
      m_callbacks.onRewardUnavailable();
    }

    m_callbacks = null;
  }

  protected void onRewardedAdReady(Placement placement)
  {
    logDebug("rewarded ad ready: " + placement);
  }

  protected void onRewardedAdUnavailable(Placement placement)
  {
    logDebug("rewarded ad unavailable: " + placement);
  }
}
