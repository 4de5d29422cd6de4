package com.mivorio.dev680484.app747245;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes either a bitmap, from which a palette is generated, or a serialized palette, picked by
 * the first byte.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
                                com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    /**
     * Peeks at one byte without consuming it; a zero byte means a serialized palette.
     */
    private static boolean readFlag(InputStream in) throws IOException {
        in.mark(1);
        int flag = in.read();
        in.reset();
        return flag != 0;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream is, int width, int height) throws IOException {
        boolean isSerialized;

        com.bumptech.glide.load.b.l<android.support.v7.d.b> paletteResource = null;

        InputStream bufferedStream = is;
        // Peeking needs mark and reset, so a stream lacking them is buffered first.
        if (!is.markSupported()) {
            bufferedStream = new BufferedInputStream(is);
        }
        if (!bufferedStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        isSerialized = readFlag(bufferedStream);

        if(isSerialized) {
            // decode the bitmap
            com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(bufferedStream, width, height);
            try {
                android.support.v7.d.b palette = new android.support.v7.d.b.a(bitmapResource.a()).a().a(PaletteTargets.TARGET_1)
                        .a(PaletteTargets.TARGET_2).a(PaletteTargets.TARGET_3).a(PaletteTargets.TARGET_4)
                        .a(PaletteTargets.TARGET_5).a(PaletteTargets.TARGET_6).a(PaletteTargets.TARGET_7)
                        .a(PaletteTargets.TARGET_8).b();
                // An empty swatch list triggers a second build.
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    // No swatches were found, so build again with the builder's list cleared
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmapResource.a())
                        .a().a(PaletteTargets.TARGET_1).a(PaletteTargets.TARGET_2)
                        .a(PaletteTargets.TARGET_3).a(PaletteTargets.TARGET_4).a(PaletteTargets.TARGET_5)
                        .a(PaletteTargets.TARGET_6).a(PaletteTargets.TARGET_7).a(PaletteTargets.TARGET_8);
                    // Clearing the builder's list before building again changes what the rebuild
                    // produces.
                    builder.a.clear();
                    palette = builder.b();
                }
                paletteResource = new c_2<android.support.v7.d.b>(palette);
            } finally {
                // The decoded bitmap is released even if palette generation throws.
                bitmapResource.c();
            }
        } else {
            // decode the palette, which is preceded by a zero marker byte
            if(bufferedStream.read() == 0) {
                paletteResource = paletteDecoder.a(bufferedStream, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }
        return paletteResource;
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream)source, width, height);
    }

    @Override
    public final String a() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
