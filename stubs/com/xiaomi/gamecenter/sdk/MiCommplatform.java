// Stand-in for the Xiaomi game-center SDK (not served here; sign-in and billing services are not
// rebuilt). Answers come on the main looper: miLogin answers 0 (logged in) with an account;
// miUniPay answers unpaid unless a test's own call to setPaid(true) said otherwise; miReportOrder
// keeps the reported orders; miAppExit shows an exit dialog whose confirm answers 10001.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.ArrayList;
import java.util.List;

public class MiCommplatform {
    private static final MiCommplatform sInstance = new MiCommplatform();
    private boolean mUserAgreed;
    private boolean mPaid;
    private int mLoginCode;
    private final List<MiReportOrder> mReportedOrders = new ArrayList<>();

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    public void onUserAgreed(Activity activity) {
        mUserAgreed = true;
    }

    public boolean isUserAgreed() {
        return mUserAgreed;
    }

    /** For tests: forget (or set) the consent noted so far. */
    public void setUserAgreed(boolean agreed) {
        mUserAgreed = agreed;
    }

    /** For tests: the code the next logins answer (0 by default). */
    public void setLoginCode(int code) {
        mLoginCode = code;
    }

    /** For tests: whether the user pays (unpaid by default). */
    public void setPaid(boolean paid) {
        mPaid = paid;
    }

    public List<MiReportOrder> getReportedOrders() {
        return mReportedOrders;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = mLoginCode;
        post(() -> listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo("1000001") : null));
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        post(() -> listener.finishPayProcess(mPaid ? 0 : -18004));
    }

    public void miReportOrder(MiReportOrder order) {
        mReportedOrders.add(order);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void miAppExit(Activity activity, OnExitListener listener) {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(10001))
                .show();
    }
}
