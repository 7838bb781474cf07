/*
 * Every override below funnels into add, so the events list keeps the game's callbacks in the
 * exact order they arrived, and a test can compare that list against an expected sequence.
 * Printing is chosen once, at construction.
 */
package com.lu.plugin;

import com.lu.common.listener.ILUListener;

import java.util.ArrayList;
import java.util.List;

/** The game's part in tests: records each event as "callback:value" and may print it. */
public class RecordingListener implements ILUListener {
    /**
     * This is a plain ArrayList that tests read directly. Entries are never removed here.
     */
    public final List<String> events = new ArrayList<>();
    private final boolean mPrint;

    public RecordingListener(boolean print) {
        mPrint = print;
    }

    /**
     * A null value is still recorded, through string concatenation. For example, onAdShow(null)
     * stores "onAdShow:null". onAdShow("banner") stores "onAdShow:banner" and, when printing is
     * on, prints "[game] onAdShow(banner)".
     */
    private void add(String callback, String value) {
        events.add(callback + ":" + value);
        if (mPrint) System.out.println("[game] " + callback + "(" + value + ")");
    }

    @Override public void onAdLoadStart(String adType) { add("onAdLoadStart", adType); }

    @Override public void onAdLoadSuccess(String adType) { add("onAdLoadSuccess", adType); }

    @Override public void onAdLoadFailed(String adType) { add("onAdLoadFailed", adType); }

    @Override public void onAdShow(String adType) { add("onAdShow", adType); }

    @Override public void onAdShowEnd(String adType) { add("onAdShowEnd", adType); }

    @Override public void onAdClick(String adType) { add("onAdClick", adType); }

    @Override public void onAdClose(String adType) { add("onAdClose", adType); }

    @Override public void onBillingSuccess(String iapId) { add("onBillingSuccess", iapId); }
}
