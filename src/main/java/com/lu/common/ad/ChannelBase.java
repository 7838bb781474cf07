/*
 * Defines the channel's lifecycle and ad entry points, mostly with empty default bodies. The only
 * members with real bodies are init, onCreate, the two getters, setListener, the two readiness
 * checks that return true, initUnion and getPermissions. init keeps the context, and onCreate
 * keeps the activity and the listener.
 */
package com.lu.common.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lu.common.listener.IInitUnionCallback;
import com.lu.common.listener.ILUListener;

public class ChannelBase {
    protected boolean mVideoComplete = false;
    protected boolean mIsVideoReady = false;
    protected Context mContext;
    protected Activity mActivity;
    protected ILUListener mListener;

    /**
     * Only the context is kept; the privacy flag is not used here.
     */
    public void init(Context ct, boolean isAgreePrivacy) {
        mContext = ct;
    }

    /**
     * getActivity and getListener return null until this has run.
     */
    public void onCreate(Activity act, ILUListener listener) {
        mActivity = act;
        mListener = listener;
    }

    public void onResume() {
    }

    public void onBackPressed() {

    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void goGameCenter() {
    }

    public void goGameComment() {
    }

    public ILUListener getListener() {
        return mListener;
    }

    public Activity getActivity() {
        return mActivity;
    }
    /**
     * This replaces the listener stored by onCreate.
     */
    public void setListener(ILUListener listener) {
        mListener = listener;
    }
    public void login(int type) {
    }

    public void initAd() {

    }

    /**
     * It reports ready by default, so a channel without its own check is treated as always able to
     * show.
     */
    public boolean isVideoReady() {
        return true;
    }

    public boolean isBannerReady() {
        return true;
    }

    public void loadVideo() {

    }

    public void loadBanner() {

    }

    public void loadInterstitial() {

    }

    public void loadNative() {

    }

    public void loadVideoInterstitial() {

    }

    public void showVideo() {
    }

    public void showInterstitial() {

    }

    public void showNative() {

    }

    public void showVideoInterstitial() {

    }

    public void showTemplateNative() {

    }

    public void showOptimizedInter() {

    }

    public void hideBanner() {
    }

    public void showBanner(int pos) {
    }

    public void showSplash() {

    }

    public void showHotSplash() {

    }

    public void doBilling(String id) {

    }

    /**
     * The callback completes immediately, and a null callback is allowed.
     */
    public void initUnion(Activity act, boolean isFirst, IInitUnionCallback callback) {
        if(callback != null) callback.onComplete();
    }

    /**
     * This returns null rather than an empty array, so callers must check for null.
     */
    public String[] getPermissions() {
        return null;
    }
}
