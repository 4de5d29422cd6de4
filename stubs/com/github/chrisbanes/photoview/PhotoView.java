package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView, which no registry here serves: a plain ImageView, without zoom or pan.
 */
public class PhotoView extends ImageView {

    /**
     * Only the constructor that layout inflation calls; PhotoView itself has three.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
