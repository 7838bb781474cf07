/*
 * Robolectric tests of the platform side: the consent dialog and its pages, the shared data store,
 * player info, Mi billing, store rating, exit on back, the loading view, toasts and login retry.
 * mi is the Mi SDK instance. Its setters decide whether payment succeeds, which code login returns
 * and whether the user counts as agreed. Tests that change it reset it in finally blocks.
 */
package com.lu.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lu.common.utils.TempDataUtil;
import com.lu.plugin.activity.GameActivity;
import com.lu.plugin.activity.WebViewActivity;
import com.lu.plugin.dialog.UserAgreementDialog;
import com.lu.plugin.mgr.PlatformManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest extends GameTestBase {
    private final MiCommplatform mi = MiCommplatform.getInstance();

    private UserAgreementDialog dialog() {
        return (UserAgreementDialog) activity.getSupportFragmentManager().findFragmentByTag("UserAgreementDialog");
    }

    /**
     * Pops the next activity start the game activity recorded, or null if there is none.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void consentDialog() throws Exception {
        launch(false);
        // Recreating restores the dialog from saved state, so the rest of the test checks that the
        // restored dialog still works.
        controller.recreate();
        activity = (GameActivity) controller.get();
        idle();
        View view = dialog().getView();
        view.findViewById(R.id.btn_agree).performClick();
        idle();
        assertEquals("请先勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // A full back press, down then up, must leave both the dialog and its window showing.
        dialog().getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog().getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(dialog().isShowing() && dialog().getDialog().isShowing());
        // view belongs to the restored dialog, so cancel runs the listener set again in onCreate
        // and finishes the game.
        view.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // The SDK flag is cleared so the next launch has to set it again.
        mi.setUserAgreed(false);
        launch(true);
        assertNull(dialog());
        // Consent was stored as true in UserData, and the SDK was told the user agreed.
        assertTrue(activity.getSharedPreferences("UserData", 0).getAll().containsValue(true));
        assertTrue(mi.isUserAgreed());
        // Stored consent carries over, so a launch without agreeing shows no dialog.
        launch(false);
        assertNull(dialog());
    }

    @Test
    public void consentLinksOpenPages() throws Exception {
        launch(false);
        Spanned text = (Spanned) ((TextView) dialog().getView().findViewById(R.id.contentTv)).getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        String[][] pages = {{"《用户协议》", "用户协议", "file:///android_asset/user_agreement.html"},
                {"《隐私政策》", "隐私政策", "file:///android_asset/privacy_policy.html"}};
        for (int i = 0; i < 2; i++) {
            // Each span covers its bracketed title; the page it opens carries the bare title and
            // an asset URL.
            assertEquals(pages[i][0], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            spans[i].onClick(dialog().getView());
            Intent intent = next();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i][1], intent.getStringExtra("Title"));
            assertEquals(pages[i][2], intent.getStringExtra("url"));
        }
    }

    @Test
    public void setDataAndPlayerInfo() throws Exception {
        PlatformManager.setData("t_int", 3);
        PlatformManager.setData("t_float", 1.5f);
        PlatformManager.setData("t_bool", true);
        PlatformManager.setData("t_str", "s");
        // Each value keeps its type: 3 stays an Integer and 1.5f a Float.
        assertEquals(3, TempDataUtil.getData("t_int", 0));
        assertEquals(1.5f, TempDataUtil.getData("t_float", 0f));
        assertEquals(true, TempDataUtil.getData("t_bool", false));
        assertEquals("s", TempDataUtil.getData("t_str", ""));
        // getData returns this build's player info as JSON: the flavor mi, its application id and
        // its version name.
        JSONObject info = new JSONObject(PlatformManager.getData());
        assertEquals("mi", info.getString("channel"));
        assertEquals("com.rqtech.fkkxx.mi", info.getString("applicationId"));
        assertEquals("1.3.4", info.getString("versionName"));
    }

    @Test
    public void billingDeliversOnlyWhenPaid() throws Exception {
        launch(true);
        List<MiReportOrder> orders = mi.getReportedOrders();
        int reported = orders.size();
        PlatformManager.doBilling("coin_1");
        idle();
        // When unpaid, billing reports nothing to the game and adds no order report.
        assertFalse(listener.events.contains("onBillingSuccess:coin_1"));
        assertEquals(reported, orders.size());
        mi.setPaid(true);
        try {
            PlatformManager.doBilling("coin_1");
            idle();
        } finally {
            // Reset in finally, so later tests see the unpaid state even if this one fails.
            mi.setPaid(false);
        }
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(listener.events.contains("onBillingSuccess:coin_1"));
        assertEquals(reported + 1, orders.size());
        // The one new report is marked delivered; removing it takes it back out of the SDK's list.
        assertTrue(orders.remove(reported).isDelivery());
    }

    @Test
    public void commentOpensXiaomiMarket() throws Exception {
        launch(true);
        PlatformManager.goComment();
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Rating opens the app's details page through the market scheme, limited to the Xiaomi
        // market package.
        assertEquals("market://details?id=com.rqtech.fkkxx.mi", intent.getDataString());
        assertEquals("com.xiaomi.market", intent.getPackage());
    }

    @Test
    public void agreementAndPrivacyPages() throws Exception {
        launch(true);
        PlatformManager.showUserAgreement();
        Intent first = next();
        PlatformManager.showPrivacyPolicy();
        Intent second = next();
        String[] urls = {"file:///android_asset/user_agreement.html", "file:///android_asset/privacy_policy.html"};
        Intent[] intents = {first, second};
        for (int i = 0; i < 2; i++) {
            // Each recorded intent is started to check the URL the WebView loaded and that close
            // finishes the page.
            Activity web = Robolectric.buildActivity(WebViewActivity.class, intents[i]).setup().get();
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
            web.findViewById(R.id.web_close).performClick();
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void backKeyExitsOnConfirm() throws Exception {
        launch(true);
        PlatformManager.onBackPressed();
        idle();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        // Showing the dialog alone must not kill the process; only the positive button does.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loadingViewToastAndLogin() throws Exception {
        GameActivity game = launch(true);
        PlatformManager.login(0);
        PlatformManager.hideLoadingView();
        // hideLoadingView posts to the UI thread, so the view is only gone after idle.
        idle();
        assertEquals(View.GONE, game.findViewById(R.id.loading_view).getVisibility());
        PlatformManager.showToast("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void loginRetriesAfterFailure() throws Exception {
        // The login code is changed only for the launch and reset in finally, so the retry that
        // follows succeeds.
        mi.setLoginCode(-102);
        try {
            launch(true);
        } finally {
            mi.setLoginCode(0);
        }
        // A failed login leaves the must-login toast as the latest one.
        assertEquals("必须登录并且实名认证才能继续游戏，请检查网络状况或重新登录进行游戏！", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // Clearing the agreed flag lets the test see the retry, which sets it again.
        mi.setUserAgreed(false);
        // No retry may come within 1.5 s; it must then come within about 3 s more, polled every
        // 100 ms, without the main looper being run.
        Thread.sleep(1500);
        assertFalse(mi.isUserAgreed());
        for (int i = 0; i < 30 && !mi.isUserAgreed(); i++) Thread.sleep(100);
        assertTrue(mi.isUserAgreed());
        idle();
        // The successful retry adds no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
