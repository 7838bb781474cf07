package com.lu.common.listener;

/**
 * The game's listener: ad and billing events the plug-in reports back to the game.
 */
public interface ILUListener {
    void onAdLoadStart(String adType);

    void onAdLoadSuccess(String adType);

    void onAdLoadFailed(String adType);

    void onAdShow(String adType);

    void onAdShowEnd(String adType);

    void onAdClick(String adType);

    void onAdClose(String adType);

    void onBillingSuccess(String iapId);
}
