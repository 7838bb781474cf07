package com.lu.common.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

public class LogUtil {
    /**
     * Shows msg as a toast in the middle of the screen. Safe to call from any thread.
     */
    public static void showCenterToast(Activity activity, String msg) {
        activity.runOnUiThread(() -> {
            Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }
}
