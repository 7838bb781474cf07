/*
 * Static entry points for the game. login goes to the channel held by ChannelCreator. makeUserData
 * packs the build flavor, application id and version into a JSON string. showWebView starts
 * WebViewActivity from GameActivity.mInstance, so GameActivity's onCreate must have run first.
 */
package com.lu.plugin;

import android.content.Intent;

import com.lu.app.BuildConfig;
import com.lu.plugin.activity.GameActivity;
import com.lu.plugin.activity.WebViewActivity;
import com.lu.plugin.channel.ChannelCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class LUPlugin {
    public static void login(int type) {
        ChannelCreator.getInstance().login(type);
    }

    /**
     * The player info handed to the game: channel, application id and version.
     */
    public static String makeUserData() {
        JSONObject data = new JSONObject();
        try {
            data.put("channel", BuildConfig.FLAVOR);
            data.put("applicationId", BuildConfig.APPLICATION_ID);
            data.put("versionName", BuildConfig.VERSION_NAME);
            data.put("versionCode", BuildConfig.VERSION_CODE);
        } catch (JSONException e) {
            // If a put throws, the trace is printed and the fields added so far are still
            // returned.
            e.printStackTrace();
        }
        return data.toString();
    }

    public static void showWebView(String url) {
        Intent intent = new Intent(GameActivity.mInstance, WebViewActivity.class);
        intent.putExtra("url", url);
        // No Title extra is set, so the page shows an empty title.
        intent.putExtra("isShowClose", true);
        GameActivity.mInstance.startActivity(intent);
    }
}
