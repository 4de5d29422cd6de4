/*
 * Builds a vertical gradient that keeps the RGB of one base colour while its alpha rises from zero
 * along a cubic curve, and caches it under a fixed key. Later calls return that same cached
 * instance, so every caller shares one Drawable object and sees any change made to it.
 */
package com.mivorio.dev680484.app747245;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawables {

    private static final LruCache<Integer,Drawable> drawableCache = new LruCache<>(10);

    public static Drawable createGradient() {
        // Cache key for this gradient
        final int keyHashCode = -1526726204;

        Drawable drawable = drawableCache.get(keyHashCode);

        if (drawable == null) {

            // This evaluates to 12 stops, so i/(colourCount - 1) runs from 0 to 1 in steps of
            // 1/11.
            final int colourCount = Math.max(12, 2);

                final PaintDrawable paintDrawable = new PaintDrawable();
                paintDrawable.setShape(new RectShape());
                final int[] colours = new int[colourCount];

                final int baseColour = -452984832;
                final int alphaDelta = Color.alpha(baseColour);
                final int colourR = Color.red(baseColour);
                final int colourG = Color.green(baseColour);
                final int colourB = Color.blue(baseColour);

                // Stop i gets (i/11)^3 of the base alpha: stop 0 is fully transparent, stop 11 has
                // the full base alpha, and stop 5 has about 9.4 percent of it, since (5/11)^3 ≈
                // 0.094.
                for(int i=0;i<colourCount;i++) {

                    // Use the base colours RG and B but replace A with a new value
                    float fractionalAlpha = Math.max(0.0f, Math.min(1.0f,
                                            (float)Math.pow((i * 1.0f) / (colourCount - 1), 3)));
                    int colourA = (int)(fractionalAlpha * alphaDelta);

                    colours[i] = Color.argb(colourA, colourR, colourG, colourB);
                }

                // We pass an anonymous object to the ShaderFactory so that it can resize
                // the linear gradient for different-sized drawables.
                paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {

                    final float startX = 0.0f;
                    final float startY = 0.0f;
                    final float endX = 0.0f;
                    final float endY = 1.0f;

                    @Override
                    public Shader resize(int width, int height) {

                        // Scales the unit coordinates to the drawable size, so for height 200 the
                        // gradient runs from y 0 at the top to y 200 at the bottom with x fixed at
                        // 0; CLAMP holds the end colours outside that span.
                        float newStartX = startX * width;
                        float newStartY = startY * height;
                        float newEndX = endX * width;
                        float newEndY = endY * height;

                        return new LinearGradient(newStartX, newStartY, newEndX, newEndY, colours, null, Shader.TileMode.CLAMP);
                    }
                });
                drawable = paintDrawable;

            drawableCache.put(keyHashCode, drawable);
        }

        return drawable;
    }
}
