package com.mivorio.dev680484.app747245;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/*
Wraps our Palette object in a serializable container so that it can be written to a disk cache
*/

final class SerializablePalette implements Serializable {

    /**
     * Maps a text key built from a target's fields back to the shared target instance.
     */
    private static final Map<String,android.support.v7.d.c> swatchesByKey = new HashMap<>();
    static {
        swatchesByKey.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        swatchesByKey.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        swatchesByKey.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        swatchesByKey.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        swatchesByKey.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        swatchesByKey.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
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
    private static String swatchKey(android.support.v7.d.c swatch) {
        StringBuilder str = new StringBuilder();
        str.append(swatch.j);
        str.append("_").append(swatch.i[2]);
        str.append("_").append(swatch.i[1]);
        str.append("_").append(swatch.h[0]);
        str.append("_").append(swatch.h[1]);
        str.append("_").append(swatch.h[2]);
        str.append("_").append(swatch.i[0]);
        str.append("_").append(swatch.g[0]);
        str.append("_").append(swatch.g[1]);
        str.append("_").append(swatch.g[2]);
        return str.toString();
    }

    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }
}
