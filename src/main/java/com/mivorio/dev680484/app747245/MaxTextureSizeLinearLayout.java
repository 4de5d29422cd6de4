/*
 * LinearLayout that, on its first hardware-accelerated draw, records the canvas's maximum bitmap
 * width and height in BitmapSampler's static limits.
 */
package com.mivorio.dev680484.app747245;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, so drawing is turned on to get the first call.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && canvas.isHardwareAccelerated()) {
            BitmapSampler.maxWidth = canvas.getMaximumBitmapWidth();
            BitmapSampler.maxHeight = canvas.getMaximumBitmapHeight();
        }
        // Drawing is turned off after the first call, so the limits are recorded only if that
        // first draw was hardware accelerated.
        setWillNotDraw(true);
    }
}
