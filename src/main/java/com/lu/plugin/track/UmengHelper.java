/*
 * Wraps Umeng analytics. init configures the SDK with the app key from resources and the build
 * flavor as channel. onCreate stores the activity that onResume and onPause report, so onCreate
 * has to run before either of them.
 */
package com.lu.plugin.track;

import android.app.Activity;
import android.content.Context;

import com.lu.app.BuildConfig;
import com.lu.plugin.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengHelper {
    public static Activity mActivity;

    public static void init(Context context) {
        UMConfigure.init(context, context.getString(R.string.umeng_app_key), BuildConfig.FLAVOR,
                UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void onCreate(Activity activity) {
        mActivity = activity;
    }

    public static void onResume() {
        MobclickAgent.onResume(mActivity);
    }

    public static void onPause() {
        MobclickAgent.onPause(mActivity);
    }
}
