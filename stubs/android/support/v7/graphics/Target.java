/*
 * Imitates palette-v7's Target with the library's default values; unlike the library, exclusive is
 * always true, as this Builder has no setExclusive.
 */
package android.support.v7.graphics;

/**
 * Stand-in for palette-v7's Target, which no registry here serves: the saturation and lightness
 * (minimum, target, maximum), the weights and the exclusiveness of a colour a palette looks for.
 * Only the members this project calls.
 */
public final class Target {
    public static final Target LIGHT_VIBRANT = new Target(0.35f, 1f, 1f, 0.55f, 0.74f, 1f);
    public static final Target VIBRANT = new Target(0.35f, 1f, 1f, 0.3f, 0.5f, 0.7f);
    public static final Target DARK_VIBRANT = new Target(0.35f, 1f, 1f, 0f, 0.26f, 0.45f);
    public static final Target LIGHT_MUTED = new Target(0f, 0.3f, 0.4f, 0.55f, 0.74f, 1f);
    public static final Target MUTED = new Target(0f, 0.3f, 0.4f, 0.3f, 0.5f, 0.7f);
    public static final Target DARK_MUTED = new Target(0f, 0.3f, 0.4f, 0f, 0.26f, 0.45f);

    private final float[] saturation = {0f, 0.5f, 1f};
    private final float[] lightness = {0f, 0.5f, 1f};
    // Saturation, lightness, population.
    private final float[] weights = {0.24f, 0.52f, 0.24f};
    private final boolean exclusive = true;

    private Target() {
    }

    private Target(float minSaturation, float targetSaturation, float maxSaturation,
                   float minLightness, float targetLightness, float maxLightness) {
        saturation[0] = minSaturation;
        saturation[1] = targetSaturation;
        saturation[2] = maxSaturation;
        lightness[0] = minLightness;
        lightness[1] = targetLightness;
        lightness[2] = maxLightness;
    }

    public float getMinimumSaturation() {
        return saturation[0];
    }

    public float getTargetSaturation() {
        return saturation[1];
    }

    public float getMaximumSaturation() {
        return saturation[2];
    }

    public float getMinimumLightness() {
        return lightness[0];
    }

    public float getTargetLightness() {
        return lightness[1];
    }

    public float getMaximumLightness() {
        return lightness[2];
    }

    public float getSaturationWeight() {
        return weights[0];
    }

    public float getLightnessWeight() {
        return weights[1];
    }

    public float getPopulationWeight() {
        return weights[2];
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public static final class Builder {
        private final Target target = new Target();

        public Builder setTargetSaturation(float value) {
            target.saturation[1] = value;
            return this;
        }

        public Builder setTargetLightness(float value) {
            target.lightness[1] = value;
            return this;
        }

        public Target build() {
            return target;
        }
    }
}
