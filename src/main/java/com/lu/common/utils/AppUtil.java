/*
 * Returns the Resources of the given Context without changing them.
 */
package com.lu.common.utils;

import android.content.Context;
import android.content.res.Resources;

public class AppUtil {
    public static Resources getRes(Context ctx) {
        return ctx.getResources();
    }
}
