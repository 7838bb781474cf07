package com.lu.common.listener;

/**
 * Events of one ad unit, reported to its channel with the ad type ("Banner", "Video", ...).
 */
public interface IAdListener {
    void onAdLoad(String adType);

    void onAdReady(String adType);

    void onAdShow(String adType);

    void onAdShowEnd(String adType);

    void onAdFailed(String adType, String error);

    void onAdClick(String adType);

    void onAdClose(String adType);
}
