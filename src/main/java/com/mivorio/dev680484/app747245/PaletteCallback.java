/*
 * Callback that receives a palette when a PaletteTarget load succeeds.
 */
package com.mivorio.dev680484.app747245;

public interface PaletteCallback {
    public void onPaletteGenerated(android.support.v7.graphics.Palette palette);
}
