/*
 * Decodes a stream holding either image data or a palette behind a zero marker byte, and returns a
 * Palette resource in both cases. The first byte is peeked: if it is non-zero, the bitmap decoder
 * reads the whole stream and a palette is generated from the bitmap with the eight PaletteTargets.
 * If it is zero, the marker is consumed and the rest goes to the palette decoder, which matches
 * what PaletteEncoder writes.
 */
package com.mivorio.dev680484.app747245;

import android.graphics.Bitmap;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements ResourceDecoder {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                                ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    /**
     * Marks, reads one byte and resets, so the byte stays in the stream for the next reader; end
     * of stream reads as -1, which counts as non-zero.
     */
    private static boolean readFlag(InputStream in) throws IOException {
        in.mark(1);
        int flag = in.read();
        in.reset();
        return flag != 0;
    }

    private Resource<Palette> decodePalette(InputStream is, int width, int height) throws IOException {
        boolean isBitmap;

        Resource<Palette> paletteResource = null;

        // Peeking needs mark and reset, so a stream without them is wrapped in a buffer.
        InputStream bufferedStream = is;
        if (!is.markSupported()) {
            bufferedStream = new BufferedInputStream(is);
        }
        if (!bufferedStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        isBitmap = readFlag(bufferedStream);

        if(isBitmap) {
            // decode the bitmap
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(bufferedStream, width, height);
            try {
                Palette palette = new Palette.Builder(bitmapResource.get()).clearTargets().addTarget(PaletteTargets.TARGET_1)
                        .addTarget(PaletteTargets.TARGET_2).addTarget(PaletteTargets.TARGET_3).addTarget(PaletteTargets.TARGET_4)
                        .addTarget(PaletteTargets.TARGET_5).addTarget(PaletteTargets.TARGET_6).addTarget(PaletteTargets.TARGET_7)
                        .addTarget(PaletteTargets.TARGET_8).generate();
                // An empty swatch list triggers one retry on the same bitmap with the builder's
                // colour filters removed, and that result is kept even if it is still empty.
                if (palette.getSwatches().isEmpty()) {
                    // No swatches were found, so build again with the builder's list cleared
                    Palette.Builder builder = new Palette.Builder(bitmapResource.get())
                        .clearTargets().addTarget(PaletteTargets.TARGET_1).addTarget(PaletteTargets.TARGET_2)
                        .addTarget(PaletteTargets.TARGET_3).addTarget(PaletteTargets.TARGET_4).addTarget(PaletteTargets.TARGET_5)
                        .addTarget(PaletteTargets.TARGET_6).addTarget(PaletteTargets.TARGET_7).addTarget(PaletteTargets.TARGET_8);
                    builder.clearFilters();
                    palette = builder.generate();
                }
                paletteResource = new SimpleResource<Palette>(palette);
            } finally {
                // The bitmap is only needed to generate the palette, so it is released even when
                // generation throws.
                bitmapResource.recycle();
            }
        } else {
            // decode the palette, which is preceded by a zero marker byte
            if(bufferedStream.read() == 0) {
                paletteResource = paletteDecoder.decode(bufferedStream, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }
        return paletteResource;
    }

    /**
     * Width and height go to whichever inner decoder is used; the source must be an InputStream or
     * the cast throws.
     */
    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream)source, width, height);
    }

    @Override
    public final String getId() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
