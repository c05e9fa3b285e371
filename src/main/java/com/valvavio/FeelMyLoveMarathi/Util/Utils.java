package com.valvavio.FeelMyLoveMarathi.Util;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {

    /**
     * How many columns of the given width (in dp) fit across the screen; at least one.
     */
    public static int getMaxColumnsForScreen(Context context, int widthDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenWidthDp = metrics.widthPixels / metrics.density;
        return Math.max(1, (int) (screenWidthDp / widthDp));
    }
}
