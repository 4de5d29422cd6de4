package com.mivorio.dev680484.app747245;

import android.graphics.drawable.Drawable;

/**
 * Glide target that passes a loaded palette to a callback instead of a view.
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a {

    PaletteCallback callback;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteCallback callback) {
        this.callback = callback;
        // Integer.MIN_VALUE makes both sizes fail the check below, so requests must set the size
        // with override().
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public final void a(com.bumptech.glide.f.b.g sizeCallback) {
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor"
                    + " or call override()");
        }

        sizeCallback.a(width, height);
    }

    // Pass the generated Palette object on to the callback.
    @Override
    public final void a(Object resource, com.bumptech.glide.f.a.c glideAnimation) {
        // The resource is always cast to a palette, so the load must produce one.
        android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        if(callback != null) {
            callback.onPaletteGenerated(palette);
        }
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }
}
