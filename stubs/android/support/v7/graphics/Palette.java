/*
 * Imitates palette-v7's Palette more simply: the library scales the bitmap down and merges colour
 * boxes by median cut, while this generate keeps the 16 most populous 5-bit-a-channel buckets over
 * every pixel, and it stores the targets without scoring any swatch against them.
 */
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for palette-v7's Palette, which no registry here serves: derives colour swatches from
 * a bitmap's pixels (pixels bucketed at 5 bits a channel, each bucket's mean colour and count, the
 * most populous first) and keeps the targets it was built for. Only the members this project
 * calls.
 */
public final class Palette {
    private final List<Swatch> swatches;
    private final List<Target> targets;

    private Palette(List<Swatch> swatches, List<Target> targets) {
        this.swatches = swatches;
        this.targets = targets;
    }

    public List<Swatch> getSwatches() {
        return Collections.unmodifiableList(swatches);
    }

    public List<Target> getTargets() {
        return Collections.unmodifiableList(targets);
    }

    public static final class Swatch {
        private final int rgb;
        private final int population;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public int getPopulation() {
            return population;
        }
    }

    public static final class Builder {
        private static final int MAX_COLORS = 16;

        private final Bitmap bitmap;
        private final List<Swatch> swatches;
        private final List<Target> targets = new ArrayList<>(Arrays.asList(Target.LIGHT_VIBRANT,
                Target.VIBRANT, Target.DARK_VIBRANT, Target.LIGHT_MUTED, Target.MUTED, Target.DARK_MUTED));
        // The default filter leaves out colours close to black or white.
        private boolean filtered = true;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.swatches = null;
        }

        public Builder(List<Swatch> swatches) {
            this.bitmap = null;
            this.swatches = swatches;
        }

        public Builder clearTargets() {
            targets.clear();
            return this;
        }

        public Builder addTarget(Target target) {
            if (!targets.contains(target)) {
                targets.add(target);
            }
            return this;
        }

        public Builder clearFilters() {
            filtered = false;
            return this;
        }

        public Palette generate() {
            return new Palette(swatches != null ? swatches : quantize(), new ArrayList<>(targets));
        }

        private List<Swatch> quantize() {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Per bucket: count, then the sums of red, green and blue.
            Map<Integer, long[]> buckets = new HashMap<>();
            for (int pixel : pixels) {
                int key = (pixel >> 9 & 0x7c00) | (pixel >> 6 & 0x3e0) | (pixel >> 3 & 0x1f);
                long[] bucket = buckets.get(key);
                if (bucket == null) {
                    bucket = new long[4];
                    buckets.put(key, bucket);
                }
                bucket[0]++;
                bucket[1] += Color.red(pixel);
                bucket[2] += Color.green(pixel);
                bucket[3] += Color.blue(pixel);
            }
            List<Swatch> found = new ArrayList<>();
            for (long[] bucket : buckets.values()) {
                int rgb = Color.rgb((int) (bucket[1] / bucket[0]), (int) (bucket[2] / bucket[0]),
                        (int) (bucket[3] / bucket[0]));
                if (!filtered || isAllowed(rgb)) {
                    found.add(new Swatch(rgb, (int) bucket[0]));
                }
            }
            Collections.sort(found, new Comparator<Swatch>() {
                @Override
                public int compare(Swatch a, Swatch b) {
                    return Integer.compare(b.getPopulation(), a.getPopulation());
                }
            });
            return new ArrayList<>(found.subList(0, Math.min(MAX_COLORS, found.size())));
        }

        private static boolean isAllowed(int rgb) {
            int max = Math.max(Color.red(rgb), Math.max(Color.green(rgb), Color.blue(rgb)));
            int min = Math.min(Color.red(rgb), Math.min(Color.green(rgb), Color.blue(rgb)));
            float lightness = (max + min) / 510f;
            return lightness > 0.05f && lightness < 0.95f;
        }
    }
}
