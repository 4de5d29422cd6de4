/*
 * Makes a Palette serializable by writing its swatches and targets by hand, since the Palette
 * itself sits in a transient field. Each target is written as a text key built from its settings,
 * and on reading the key is mapped back through a static table of the six standard Target
 * constants and the eight PaletteTargets.
 */
package com.mivorio.dev680484.app747245;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
Wraps our Palette object in a serializable container so that it can be written to a disk cache
*/

final class SerializablePalette implements Serializable {

    /**
     * Filled once at class load; two targets with identical settings would get one key, and the
     * later put would win.
     */
    private static final Map<String,Target> targetsByKey = new HashMap<>();
    static {
        targetsByKey.put(targetKey(Target.VIBRANT), Target.VIBRANT);
        targetsByKey.put(targetKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        targetsByKey.put(targetKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        targetsByKey.put(targetKey(Target.MUTED), Target.MUTED);
        targetsByKey.put(targetKey(Target.DARK_MUTED), Target.DARK_MUTED);
        targetsByKey.put(targetKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        targetsByKey.put(targetKey(PaletteTargets.TARGET_1), PaletteTargets.TARGET_1);
        targetsByKey.put(targetKey(PaletteTargets.TARGET_2), PaletteTargets.TARGET_2);
        targetsByKey.put(targetKey(PaletteTargets.TARGET_3), PaletteTargets.TARGET_3);
        targetsByKey.put(targetKey(PaletteTargets.TARGET_4), PaletteTargets.TARGET_4);
        targetsByKey.put(targetKey(PaletteTargets.TARGET_5), PaletteTargets.TARGET_5);
        targetsByKey.put(targetKey(PaletteTargets.TARGET_6), PaletteTargets.TARGET_6);
        targetsByKey.put(targetKey(PaletteTargets.TARGET_7), PaletteTargets.TARGET_7);
        targetsByKey.put(targetKey(PaletteTargets.TARGET_8), PaletteTargets.TARGET_8);
    }

    /**
     * Joins ten fields with underscores, the exclusive flag followed by the weights and the
     * lightness and saturation bounds, so targets with equal settings get equal keys.
     */
    private static String targetKey(Target target) {
        StringBuilder str = new StringBuilder();
        str.append(target.isExclusive());
        str.append("_").append(target.getPopulationWeight());
        str.append("_").append(target.getLightnessWeight());
        str.append("_").append(target.getMinimumLightness());
        str.append("_").append(target.getTargetLightness());
        str.append("_").append(target.getMaximumLightness());
        str.append("_").append(target.getSaturationWeight());
        str.append("_").append(target.getMinimumSaturation());
        str.append("_").append(target.getTargetSaturation());
        str.append("_").append(target.getMaximumSaturation());
        return str.toString();
    }

    transient Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Writes the swatches (colour and population) and the palette's targets as their keys.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // The layout is a swatch count, an RGB int and a population int for each swatch, then a
        // target count and one UTF key per target; readObject must read in exactly this order.
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(targetKey(target));
        }
    }

    /**
     * Rebuilds the palette from its swatches, each target key mapped back to the shared instance.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        // Counts down from the stored count, so a count of zero reads nothing; Java evaluates the
        // two readInt arguments left to right, RGB first, which matches the write order.
        for (int i = in.readInt(); i > 0; i--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        // Clearing the targets first means the rebuilt palette uses only the saved targets, and
        // generate then works out which swatch each one selects.
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; i--) {
            builder.addTarget(targetsByKey.get(in.readUTF()));
        }
        palette = builder.generate();
    }
}
