package com.mivorio.dev680484.app747245;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps downscaled to at most the configured maximum size, 1024 by default.
 */
public final class BitmapSampler {

    static int maxWidth;
    static int maxHeight;

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // A maximum of zero or less means unset and falls back to 1024.
        final int maxW = BitmapSampler.maxWidth > 0 ? BitmapSampler.maxWidth : 1024;
        final int maxH = BitmapSampler.maxHeight > 0 ? BitmapSampler.maxHeight : 1024;
        final int targetW = reqWidth > maxW ? maxW : reqWidth;
        final int targetH = reqHeight > maxH ? maxH : reqHeight;

        int inSampleSize = 1;

        // The factor stays a power of two; a 3000x2000 image against 1024x1024 gives 4, decoding
        // at 750x500.
        if (height > targetH || width > targetW) {

            // Keep halving until both dimensions fit within the target size
            while ((height / inSampleSize) > targetH || (width / inSampleSize) > targetW) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * The stream must support reset to its start, since it is read twice.
     */
    static public Bitmap decodeSampled(InputStream streamObj) {
        // The 'streamObj' will be used for two passes. The first pass peeks at the values of width/height
        // but does not actually load the bitmap into memory. The sizes are then used to calculate a scaling
        // factor to sample down the raw binary data. The second pass correctly reads the downsampled bytes
        // and loads the Bitmap into memory
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // First pass to just read width/height values from the 'streamObj'
        options.inJustDecodeBounds = true;
        // With bounds-only decoding this fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeStream(streamObj, null, options);

        // Set inSampleSize and scale to a max of 1024x1024 for the second pass
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);

        // Second pass that includes the binary pixel data that has been scaled accordingly
        options.inJustDecodeBounds = false;
        try {
            // If reset fails, the second decode reads from where the first pass stopped.
            streamObj.reset();
        } catch (IOException e) {
        }
        return BitmapFactory.decodeStream(streamObj, null, options);
    }
}
