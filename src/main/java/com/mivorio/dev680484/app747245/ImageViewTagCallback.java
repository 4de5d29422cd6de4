package com.mivorio.dev680484.app747245;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/*
Sets a loaded bitmap on an image view only if the view's String tag still matches the
expected tag, so that a bitmap is not set on a view that has since been tagged for another image.
 */

public final class ImageViewTagCallback implements BitmapCache.LoadCallback {

    /**
     * A soft reference so a pending load does not keep a discarded view alive.
     */
    private final SoftReference<ImageView> imageRef;
    private final String expectedTag;

    public ImageViewTagCallback(ImageView view, String expectedTag) {
        imageRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        ImageView view = imageRef.get();
        if(view != null) {

            // If the image view is tagged with a string and it is same as expectedTag then we can
            // safely set it. But if not then there could be a conflict
            boolean shouldSet;

            Object tag = view.getTag();
            // An untagged view, or one with a non-String tag, is never updated.
            if(tag instanceof String) {

                String tagString = (String)tag;
                // Tags match ignoring case.
                shouldSet = tagString.equalsIgnoreCase(expectedTag);

            } else {
                shouldSet = false;
            }

            if(shouldSet) {
                view.setImageDrawable(drawable);
                // Clearing the tag stops any later callback for the same request from setting it
                // again.
                view.setTag(null);
            }
        }
    }
}
