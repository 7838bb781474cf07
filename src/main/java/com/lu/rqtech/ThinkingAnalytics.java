package com.lu.rqtech;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lu.plugin.R;

import org.json.JSONException;
import org.json.JSONObject;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

/**
 * Front of the ThinkingData analytics SDK. The game hands events and user properties in as JSON
 * strings; a malformed string is logged and dropped.
 */
public class ThinkingAnalytics {
    private static final String TAG = "ThinkingAnalytics";
    private static ThinkingAnalyticsSDK mInstance;

    public static void init(Context context) {
        mInstance = ThinkingAnalyticsSDK.sharedInstance(context, context.getString(R.string.thinking_app_id),
                context.getString(R.string.thinking_server_url));
    }

    public static void onCreate(Activity activity) {
        // The SDK keeps no per-activity state.
    }

    public static void eventTrack(String eventName) {
        mInstance.track(eventName);
    }

    /**
     * msg: {"event": name, "properties": {..}}.
     */
    public static void track(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            mInstance.track(obj.getString("event"), obj.optJSONObject("properties"));
        } catch (JSONException e) {
            Log.e(TAG, "track: " + e);
        }
    }

    public static void userSet(String msg) {
        try {
            mInstance.user_set(new JSONObject(msg));
        } catch (JSONException e) {
            Log.e(TAG, "userSet: " + e);
        }
    }

    public static void userAdd(String msg) {
        try {
            mInstance.user_add(new JSONObject(msg));
        } catch (JSONException e) {
            Log.e(TAG, "userAdd: " + e);
        }
    }
}
