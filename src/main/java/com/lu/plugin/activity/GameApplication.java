/*
 * Runs before any activity. It stores the Application in mApp, loads the default ad settings,
 * starts tracking, then initializes the channel with the stored consent flag.
 */
package com.lu.plugin.activity;

import android.app.Application;

import com.lu.common.ad.AdConfig;
import com.lu.plugin.channel.ChannelCreator;
import com.lu.plugin.mgr.TrackManager;

public class GameApplication extends Application {
    public static GameApplication mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        AdConfig.getInstance().setDefaultConfig(this);
        TrackManager.init(this);
        ChannelCreator.getInstance().init(this, GameActivity.isAgreed(this));
    }
}
