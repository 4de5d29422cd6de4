package com.mivorio.dev680484.app747245;

import android.support.v7.graphics.Target;

/**
 * The eight targets the palette pipeline asks for: two saturations over four lightnesses, each
 * apart from the others and from Target's presets, since SerializablePalette keys them by value.
 */
final class PaletteTargets {
    /**
     * Saturation 0.9 makes the vivid row and 0.2 the muted one; lightness runs 0.15, 0.4, 0.6 and
     * 0.85 in each row.
     */
    static final Target TARGET_1 = target(0.9f, 0.15f);
    static final Target TARGET_2 = target(0.9f, 0.4f);
    static final Target TARGET_3 = target(0.9f, 0.6f);
    static final Target TARGET_4 = target(0.9f, 0.85f);
    static final Target TARGET_5 = target(0.2f, 0.15f);
    static final Target TARGET_6 = target(0.2f, 0.4f);
    static final Target TARGET_7 = target(0.2f, 0.6f);
    static final Target TARGET_8 = target(0.2f, 0.85f);

    private static Target target(float saturation, float lightness) {
        // Only the targets are set; the minimums, maximums and weights keep the Builder defaults.
        return new Target.Builder().setTargetSaturation(saturation).setTargetLightness(lightness).build();
    }
}
