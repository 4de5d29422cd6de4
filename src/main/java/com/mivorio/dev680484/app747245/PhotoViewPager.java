package com.mivorio.dev680484.app747245;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The detail screen's pager of photos; a settled page selection clears pendingItem.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Null means no page is waiting; the value is boxed so that null is possible.
     */
    Integer pendingItem;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
