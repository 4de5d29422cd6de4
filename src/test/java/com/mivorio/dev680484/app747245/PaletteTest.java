/*
 * Robolectric tests with native graphics that decode a JPEG asset through PaletteBitmapDecoder
 * into a Palette, encode it with PaletteEncoder, decode those cached bytes with the same decoder
 * and hand the result to PaletteTarget. Other tests cover an all-white image, bytes that are not a
 * palette, and Glide's manifest parsing.
 */
package com.mivorio.dev680484.app747245;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(new PaletteDecoder(), new StreamBitmapDecoder(app));

    /**
     * A swatch matches when its summed absolute red, green and blue differences stay under 24,
     * alpha ignored; e.g. 0xD02C30 against 0xD32F2F differs by 3 + 3 + 1 = 7. A palette without
     * swatches gives false.
     */
    private static boolean hasSwatchNear(Palette palette, int color) {
        for (Palette.Swatch swatch : palette.getSwatches()) {
            int rgb = swatch.getRgb();
            if (Math.abs(Color.red(rgb) - Color.red(color)) + Math.abs(Color.green(rgb) - Color.green(color))
                    + Math.abs(Color.blue(rgb) - Color.blue(color)) < 24) {
                return true;
            }
        }
        return false;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void photoBecomesPaletteThatIsCachedReadBackAndDelivered() throws Exception {
        Resource<Palette> decoded = decoder.decode(
                app.getAssets().open("Gallery128820/gallery_747245_680484_128820/red_circle.jpg"), 320, 240);
        Palette palette = decoded.get();
        assertTrue(hasSwatchNear(palette, 0xD32F2F));
        assertTrue(hasSwatchNear(palette, 0x757575));
        assertFalse(hasSwatchNear(palette, 0x1976D2));
        // The palette must carry exactly these eight targets in this order, since list equality
        // checks size, order and each element.
        List<?> targets = Arrays.asList(PaletteTargets.TARGET_1, PaletteTargets.TARGET_2, PaletteTargets.TARGET_3,
                PaletteTargets.TARGET_4, PaletteTargets.TARGET_5, PaletteTargets.TARGET_6, PaletteTargets.TARGET_7,
                PaletteTargets.TARGET_8);
        assertEquals(targets, palette.getTargets());

        ByteArrayOutputStream cached = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new SerializedPaletteEncoder()).encode(decoded, cached));
        // The cached form must begin with a 0 byte, and the same decoder later reads it back just
        // as it reads the JPEG.
        assertEquals(0, cached.toByteArray()[0]);

        Palette read = ((Resource<Palette>) decoder.decode(new ByteArrayInputStream(cached.toByteArray()), 320, 240)).get();
        // Swatches are compared by index, so the round trip must keep their count and order.
        assertEquals(palette.getSwatches().size(), read.getSwatches().size());
        for (int i = 0; i < read.getSwatches().size(); i++) {
            assertEquals(palette.getSwatches().get(i).getRgb(), read.getSwatches().get(i).getRgb());
            assertEquals(palette.getSwatches().get(i).getPopulation(), read.getSwatches().get(i).getPopulation());
        }
        // assertSame demands the PaletteTargets constants themselves, not equal copies.
        for (int i = 0; i < targets.size(); i++) {
            assertSame(targets.get(i), read.getTargets().get(i));
        }

        // The one-element array lets the lambda store what is delivered.
        Palette[] delivered = new Palette[1];
        new PaletteTarget(p -> delivered[0] = p).onResourceReady(read, null);
        assertSame(read, delivered[0]);
    }

    @Test
    public void photoOfOnlyWhiteIsRebuiltWithoutTheDefaultFilter() throws Exception {
        Bitmap white = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        white.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);

        // Under the stub's default filter, white has lightness (255 + 255) / 510 = 1, above 0.95,
        // so a filtered palette would have no swatch; expecting one means the decoder must build
        // without that filter.
        Palette palette = (Palette) decoder.decode(new ByteArrayInputStream(jpeg.toByteArray()), 40, 30).get();
        assertTrue(hasSwatchNear(palette, Color.WHITE));
    }

    @Test
    public void cacheThatDoesNotHoldAPaletteIsAnError() {
        byte[] notAPalette = {0, 1, 2, 3};
        try {
            // The AssertionError is not an IOException, so it escapes the catch and fails the test
            // if decode returns.
            decoder.decode(new ByteArrayInputStream(notAPalette), 1, 1);
            throw new AssertionError("decoded");
        } catch (java.io.IOException expected) {
            assertEquals("Cannot read palette", expected.getMessage());
        }
    }

    @Test
    public void glideFindsGlideConfigurationInTheManifest() {
        List<GlideModule> modules = new ManifestParser(app).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);
    }
}
