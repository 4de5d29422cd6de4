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
     * Maps a text key built from a target's fields back to the shared target instance.
     */
    private static final Map<String,Target> swatchesByKey = new HashMap<>();
    static {
        swatchesByKey.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        swatchesByKey.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        swatchesByKey.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        swatchesByKey.put(swatchKey(Target.MUTED), Target.MUTED);
        swatchesByKey.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        swatchesByKey.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        swatchesByKey.put(swatchKey(PaletteTargets.TARGET_1), PaletteTargets.TARGET_1);
        swatchesByKey.put(swatchKey(PaletteTargets.TARGET_2), PaletteTargets.TARGET_2);
        swatchesByKey.put(swatchKey(PaletteTargets.TARGET_3), PaletteTargets.TARGET_3);
        swatchesByKey.put(swatchKey(PaletteTargets.TARGET_4), PaletteTargets.TARGET_4);
        swatchesByKey.put(swatchKey(PaletteTargets.TARGET_5), PaletteTargets.TARGET_5);
        swatchesByKey.put(swatchKey(PaletteTargets.TARGET_6), PaletteTargets.TARGET_6);
        swatchesByKey.put(swatchKey(PaletteTargets.TARGET_7), PaletteTargets.TARGET_7);
        swatchesByKey.put(swatchKey(PaletteTargets.TARGET_8), PaletteTargets.TARGET_8);
    }

    /**
     * Keys join field values with underscores; targets with identical values get the same key, and
     * a later put wins.
     */
    private static String swatchKey(Target swatch) {
        StringBuilder str = new StringBuilder();
        str.append(swatch.isExclusive());
        str.append("_").append(swatch.getPopulationWeight());
        str.append("_").append(swatch.getLightnessWeight());
        str.append("_").append(swatch.getMinimumLightness());
        str.append("_").append(swatch.getTargetLightness());
        str.append("_").append(swatch.getMaximumLightness());
        str.append("_").append(swatch.getSaturationWeight());
        str.append("_").append(swatch.getMinimumSaturation());
        str.append("_").append(swatch.getTargetSaturation());
        str.append("_").append(swatch.getMaximumSaturation());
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
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Rebuilds the palette from its swatches, each target key mapped back to the shared instance.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; i--) {
            builder.addTarget(swatchesByKey.get(in.readUTF()));
        }
        palette = builder.generate();
    }
}
