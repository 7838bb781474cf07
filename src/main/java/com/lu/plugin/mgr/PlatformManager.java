/*
 * Static entry points the game calls for platform features, each forwarding to LUPlugin,
 * ChannelCreator, TempDataUtil or GameActivity. Data set through setData is stored in
 * TempDataUtil, and a string stored under "kAdConfig" is also parsed into AdConfig. The agreement
 * and privacy pages load URLs from the application's resources. showToast and hideLoadingView use
 * GameActivity.mInstance, so they depend on that activity having set it.
 */
package com.lu.plugin.mgr;

import android.content.res.Resources;

import com.lu.common.ad.AdConfig;
import com.lu.common.utils.AppUtil;
import com.lu.common.utils.LogUtil;
import com.lu.common.utils.TempDataUtil;
import com.lu.plugin.LUPlugin;
import com.lu.plugin.R;
import com.lu.plugin.activity.GameActivity;
import com.lu.plugin.activity.GameApplication;
import com.lu.plugin.channel.ChannelCreator;

/**
 * 跟平台相关的的方法，比如登录、登出、支付等
 */
public class PlatformManager {

    private static final String TAG = "PlatformManager";

    /**
     * 登录
     */
    public static void login(int type) {
        LUPlugin.login(type);
    }

    /**
     * 登出
     */
    public static void logout() {

    }

    /**
     * 支付
     */
    public static void doBilling(String billingData) {
        ChannelCreator.getInstance().doBilling(billingData);
    }

    /**
     * 玩家信息
     */
    public static String getData() {
        return LUPlugin.makeUserData();
    }


    /**
     * 用于平台与游戏数据交互的接口
     */
    public static void setData(String key, int value) {
        TempDataUtil.setData(key, value);
    }

    /**
     * 用于平台与游戏数据交互的接口
     */
    public static void setData(String key, float value) {
        TempDataUtil.setData(key, value);
    }

    /**
     * 用于平台与游戏数据交互的接口
     */
    public static void setData(String key, boolean value) {
        TempDataUtil.setData(key, value);
    }

    /**
     * 用于平台与游戏数据交互的接口
     */
    public static void setData(String key, String value) {
        // The value is stored first for every key, before the kAdConfig check.
        TempDataUtil.setData(key, value);

        if (key.equals("kAdConfig")) {
            // Only this key is also parsed as ad configuration; any other string key is just
            // stored.
            AdConfig.getInstance().setConfig(value);
        }
    }

    /**
     * 跳转游戏中心
     */
    public static void goGameCenter() {
        ChannelCreator.getInstance().goGameCenter();
    }

    /**
     * 去评论
     */
    public static void goComment() {
        ChannelCreator.getInstance().goGameComment();
    }

    /**
     * 显示用户协议
     */
    public static void showUserAgreement() {
        // Resources are resolved from the application object, so this works without an activity
        // reference.
        Resources res = AppUtil.getRes(GameApplication.mApp);
        String url = res.getString(R.string.user_agreement_url);
        LUPlugin.showWebView(url);
    }

    /**
     * 显示隐私政策
     */
    public static void showPrivacyPolicy() {
        Resources res = AppUtil.getRes(GameApplication.mApp);
        String url = res.getString(R.string.privacy_policy_url);
        LUPlugin.showWebView(url);
    }

    /**
     * 安卓系统Back键
     */
    public static void onBackPressed() {
        ChannelCreator.getInstance().onBackPressed();
    }


    public static void hideLoadingView() {
        // Uses the static activity instance, so this has effect only once GameActivity has set it.
        GameActivity.mInstance.hideLoadingView();
    }

    /**
     * 显示一个文案在屏幕中间
     */
    public static void showToast(String msg) {
        LogUtil.showCenterToast(GameActivity.mInstance, msg);
    }
}
