package com.mivorio.dev680484.app747245;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

/**
 * Same tag check as ImageViewTagCallback, applied to a PhotoView.
 */
public final class PhotoViewTagCallback implements BitmapCache.LoadCallback {

    private final SoftReference<PhotoView> imageRef;
    private final String expectedTag;

    public PhotoViewTagCallback(PhotoView view, String expectedTag) {
        imageRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        PhotoView view = imageRef.get();
        if(view != null) {

            // If the image view is tagged with a string and it is same as expectedTag then we can
            // safely set it. But if not then there could be a conflict
            boolean shouldSet;

            Object tag = view.getTag();
            if(tag instanceof String) {

                String tagString = (String)tag;
                // Tags match ignoring case; a view without a String tag is left alone.
                shouldSet = tagString.equalsIgnoreCase(expectedTag);

            } else {
                shouldSet = false;
            }

            if(shouldSet) {
                view.setImageDrawable(drawable);
                view.setTag(null);
            }
        }
    }
}
