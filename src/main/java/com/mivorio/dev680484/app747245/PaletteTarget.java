package com.mivorio.dev680484.app747245;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * Glide target that receives a decoded Palette instead of an image and passes it to a
 * PaletteCallback; load start and load failure only run the BaseTarget behaviour.
 */
public final class PaletteTarget extends BaseTarget {

    /**
     * Package-private and not final, so the callback can be replaced or set to null after
     * construction.
     */
    PaletteCallback callback;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteCallback callback) {
        this.callback = callback;
        // Both dimensions are Integer.MIN_VALUE, the value Glide uses for Target.SIZE_ORIGINAL, so
        // getSize passes its check and asks for the original size.
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void getSize(SizeReadyCallback sizeCallback) {
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor"
                    + " or call override()");
        }

        sizeCallback.onSizeReady(width, height);
    }

    // Pass the generated Palette object on to the callback.
    @Override
    public final void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // The resource must be a Palette or the cast throws; when the callback is null, the
        // palette is dropped.
        Palette palette = (Palette) resource;
        if(callback != null) {
            callback.onPaletteGenerated(palette);
        }
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }
}
