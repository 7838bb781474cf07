package com.lu.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.lu.plugin.activity.GameActivity;
import com.lu.plugin.mgr.TrackManager;
import com.lu.plugin.track.UmengHelper;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackTest extends GameTestBase {
    @Test
    public void umengGetsAppKeyChannelAndTheResumedActivity() throws Exception {
        GameActivity activity = launch(false);
        // The activity is paused before the assertions, so the check at the end shows that
        // UmengHelper.mActivity still holds the activity that was resumed.
        controller.pause();
        assertEquals(activity.getString(R.string.umeng_app_key), UMConfigure.sAppkey);
        assertEquals("mi", UMConfigure.sChannel);
        assertSame(activity, UmengHelper.mActivity);
    }

    @Test
    public void thinkingDataGetsEventsAndUserProperties() throws Exception {
        launch(false);
        // Clearing the log here keeps any lines logged during launch out of the count below.
        ShadowLog.clear();
        TrackManager.eventTrack("level_start");
        TrackManager.track("{\"event\":\"buy\",\"properties\":{\"coins\":5}}");
        TrackManager.userSet("{\"vip\":true}");
        TrackManager.userAdd("{\"coins\":5}");
        // This malformed payload must not reach the SDK. That is why five calls give exactly four
        // logged lines.
        TrackManager.track("{not json");
        List<JSONObject> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ThinkingAnalyticsSDK")) {
            sent.add(new JSONObject(item.msg));
        }
        assertEquals(4, sent.size());
        assertEquals("level_start", sent.get(0).getString("#event_name"));
        assertEquals("buy", sent.get(1).getString("#event_name"));
        assertEquals(5, sent.get(1).getJSONObject("properties").getInt("coins"));
        // User updates carry their kind in "#type" rather than in an event name.
        assertEquals("user_set", sent.get(2).getString("#type"));
        assertTrue(sent.get(2).getJSONObject("properties").getBoolean("vip"));
        assertEquals("user_add", sent.get(3).getString("#type"));
        assertEquals(5, sent.get(3).getJSONObject("properties").getInt("coins"));
        // The rejected payload is reported under the separate tag "ThinkingAnalytics", at error
        // level.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("ThinkingAnalytics").get(0).type);
    }
}
