/*
 * Encodes blank PNGs of chosen sizes, decodes them through BitmapSampler and checks the decoded
 * width, first under the default limits and then under set texture limits. The limits are static
 * fields, so clearLimits puts them back to zero after each test and they cannot leak into others.
 */
package com.mivorio.dev680484.app747245;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapSamplerTest {

    @After
    public void clearLimits() {
        BitmapSampler.maxWidth = 0;
        BitmapSampler.maxHeight = 0;
    }

    private static Bitmap decode(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return BitmapSampler.decodeSampled(new ByteArrayInputStream(png.toByteArray()));
    }

    @Test
    public void downsamplesByPowersOfTwoWithinTheTextureLimits() {
        assertEquals(800, decode(800, 600).getWidth());
        // 2500 comes back as 625, a quarter, while 800 stays whole: the sample size is a power of
        // two.
        assertEquals(625, decode(2500, 600).getWidth());

        BitmapSampler.maxWidth = 512;
        BitmapSampler.maxHeight = 512;
        // With 512 limits, 625 is still too wide, so one more halving gives 2500 / 8 = 312,
        // rounded down.
        assertEquals(312, decode(2500, 600).getWidth());
    }
}
