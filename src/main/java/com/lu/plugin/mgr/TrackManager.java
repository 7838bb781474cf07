/*
 * Forwards analytics calls to two back ends: UmengHelper and ThinkingAnalytics. init, with a
 * Context, and onCreate, with the activity, set up both back ends and keep the references in
 * public static fields. Event and user-property calls go to ThinkingAnalytics only, while pause
 * and resume go to UmengHelper only.
 */
package com.lu.plugin.mgr;

import android.app.Activity;
import android.content.Context;

import com.lu.plugin.track.UmengHelper;
import com.lu.rqtech.ThinkingAnalytics;

public class TrackManager {
    private static String TAG = "TrackManager";

    public static Context mContext;
    public static Activity mActivity;

    public static void init(Context context) {
        mContext = context;
        UmengHelper.init(context);
        ThinkingAnalytics.init(mContext);
    }

    public static void onCreate(Activity activity) {
        mActivity = activity;
        UmengHelper.onCreate(activity);
        ThinkingAnalytics.onCreate(activity);
    }

    public static void eventTrack(String msg) {
        // eventTrack and track reach separate ThinkingAnalytics methods, and each passes the
        // message through unchanged.
        ThinkingAnalytics.eventTrack(msg);
    }

    public static void track(String msg) {
        ThinkingAnalytics.track(msg);
    }

    public static void userSet(String msg) {
        ThinkingAnalytics.userSet(msg);
    }

    public static void userAdd(String msg) {
        ThinkingAnalytics.userAdd(msg);
    }

    public static void onPause() {
        UmengHelper.onPause();
    }

    public static void onResume() {
        UmengHelper.onResume();
    }

}
