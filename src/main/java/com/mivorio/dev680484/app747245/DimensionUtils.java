/*
 * Converts density-independent pixels to whole device pixels using the display's metrics, rounding
 * to the nearest pixel.
 */
package com.mivorio.dev680484.app747245;

import android.content.Context;
import android.util.TypedValue;

final class DimensionUtils {

    static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
