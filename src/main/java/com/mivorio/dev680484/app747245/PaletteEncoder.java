/*
 * Writes a zero marker byte, then hands the palette resource to a wrapped encoder, so
 * PaletteBitmapDecoder can tell a palette apart from image data.
 */
package com.mivorio.dev680484.app747245;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

/*
Encodes a palette resource preceded by a zero marker byte.
 */
public class PaletteEncoder implements ResourceEncoder {

    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Returns the wrapped encoder's result, or false if writing the marker or encoding throws an
     * IOException; the marker may already be written when false comes back.
     */
    private boolean writePalette(Resource<Palette> resource, OutputStream stream) {
        try {
            stream.write(0);
            return paletteEncoder.encode(resource, stream);
        } catch(IOException ex) {}
        return false;
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object source, OutputStream stream) {
        return writePalette((Resource<Palette>)source, stream);
    }
}
