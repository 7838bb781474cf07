// Stand-in for the ThinkingData analytics SDK (not served here): only the members
// com.lu.rqtech.ThinkingAnalytics calls. Nothing is sent; each event or user update is logged as
// one JSON line under the tag "ThinkingAnalyticsSDK".
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";
    private final String mAppId;

    private ThinkingAnalyticsSDK(String appId) {
        mAppId = appId;
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        return new ThinkingAnalyticsSDK(appId);
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        log("track", eventName, properties);
    }

    public void user_set(JSONObject properties) {
        log("user_set", null, properties);
    }

    public void user_add(JSONObject properties) {
        log("user_add", null, properties);
    }

    private void log(String type, String eventName, JSONObject properties) {
        try {
            JSONObject data = new JSONObject().put("#app_id", mAppId).put("#type", type)
                    .put("#event_name", eventName).put("properties", properties == null ? new JSONObject() : properties);
            Log.i(TAG, data.toString());
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
    }
}
