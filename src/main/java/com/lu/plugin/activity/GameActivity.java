/*
 * Starts the game screen. It records itself in mInstance, sets up the ad, tracking and channel
 * managers, then either starts the channel union at once when consent is stored or shows the
 * consent dialog first. Consent is kept in the SharedPreferences file UserData under
 * isAgreePrivacy. Agreeing stores it and starts the union with true; declining finishes the
 * activity. Lifecycle, new-intent and back events are forwarded to the channel.
 */
package com.lu.plugin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lu.common.ad.ChannelBase;
import com.lu.plugin.R;
import com.lu.plugin.bean.AgreementBean;
import com.lu.plugin.channel.ChannelCreator;
import com.lu.plugin.dialog.UserAgreementDialog;
import com.lu.plugin.listener.DialogSubmitListener;
import com.lu.plugin.mgr.AdManager;
import com.lu.plugin.mgr.TrackManager;

/**
 * The game's activity. It shows a loading view until the game calls hideLoadingView, asks for
 * consent on the first run and then starts the channel (the Mi login).
 */
public class GameActivity extends FragmentActivity {
    public static GameActivity mInstance;
    private static final String PREFS = "UserData";
    private static final String KEY_AGREED = "isAgreePrivacy";

    private View mLoadingView;

    /**
     * Reads the stored consent, which is false until the dialog has been agreed once. It is static
     * so GameApplication can read it before any activity exists.
     */
    public static boolean isAgreed(Context context) {
        return context.getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        setContentView(R.layout.activity_game);
        mLoadingView = findViewById(R.id.loading_view);

        ChannelBase channel = ChannelCreator.getInstance();
        AdManager.onCreate(this);
        TrackManager.onCreate(this);
        // The channel receives its own current listener, so a listener set on the channel before
        // launch is the one used.
        channel.onCreate(this, channel.getListener());

        if (isAgreed(this)) {
            // Consent is already stored, so the union starts at once with false; the dialog path
            // passes true instead.
            channel.initUnion(this, false, null);
            return;
        }
        // A dialog restored with a recreated activity is kept and gets the listener again.
        UserAgreementDialog restored = (UserAgreementDialog) getSupportFragmentManager().findFragmentByTag("UserAgreementDialog");
        UserAgreementDialog dialog = restored != null ? restored : UserAgreementDialog.getInstance();
        dialog.setDialogSubmitListener(new DialogSubmitListener() {
            @Override
            public void onDialogSubmit() {
                // The flag is written before initUnion, so later launches and GameApplication read
                // consent as given.
                getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
                channel.initUnion(GameActivity.this, true, null);
            }

            @Override
            public void onDialogCancel() {
                finish();
            }
        });
        // Showing the dialog again would put a second dialog over the restored one.
        if (restored == null) {
            dialog.show(getSupportFragmentManager(), "UserAgreementDialog",
                    new AgreementBean(getString(R.string.agreement_describe), getString(R.string.agreement_info_guice)));
        }
    }

    public void hideLoadingView() {
        // The change is posted to the UI thread, so the game may call this from its own thread.
        runOnUiThread(() -> mLoadingView.setVisibility(View.GONE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackManager.onResume();
        ChannelCreator.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackManager.onPause();
        ChannelCreator.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChannelCreator.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChannelCreator.getInstance().onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity by itself; the channel handles
        // it.
        ChannelCreator.getInstance().onBackPressed();
    }
}
