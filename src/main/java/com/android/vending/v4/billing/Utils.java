/*
 * One static helper. At density 1.5, 7 dp scales to 10.5 px, which Math.round turns into 11.
 */
package com.android.vending.v4.billing;

import android.content.Context;
import android.util.TypedValue;

public class Utils {
    /**
     * Converts dp to rounded pixels for this screen, as DialogLoading's size does.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
