/*
 * Base class for the Robolectric tests. launch starts whatever launcher activity the manifest
 * names, with a RecordingListener attached to the channel, and idle drains the main looper between
 * steps.
 */
package com.lu.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lu.plugin.activity.GameActivity;
import com.lu.plugin.activity.GameApplication;
import com.lu.plugin.channel.ChannelCreator;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as Android does and plays the user's and the game's parts. */
public abstract class GameTestBase {
    protected RecordingListener listener = new RecordingListener(false);
    protected ActivityController<? extends Activity> controller;
    protected GameActivity activity;

    /** Launches the manifest's launcher activity; with agree, ticks the box and agrees on the consent dialog. */
    @SuppressWarnings("unchecked")
    protected GameActivity launch(boolean agree) throws Exception {
        Intent intent = GameApplication.mApp.getPackageManager().getLaunchIntentForPackage(GameApplication.mApp.getPackageName());
        // Set before setup because GameActivity.onCreate hands the channel's current listener to
        // channel.onCreate.
        ChannelCreator.getInstance().setListener(listener);
        controller = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        activity = (GameActivity) controller.get();
        idle();
        if (agree) {
            View dialog = activity.getSupportFragmentManager().findFragmentByTag("UserAgreementDialog").getView();
            // The box is ticked before agreeing; agreeing without it only shows a toast, as
            // PlatformTest.consentDialog checks.
            dialog.findViewById(R.id.agreement_ck_btn).performClick();
            dialog.findViewById(R.id.btn_agree).performClick();
            idle();
        }
        return activity;
    }

    protected static void idle() {
        // Robolectric's main looper runs posted tasks only when asked; this runs the tasks now
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
