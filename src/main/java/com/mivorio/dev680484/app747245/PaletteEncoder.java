package com.mivorio.dev680484.app747245;

import java.io.IOException;
import java.io.OutputStream;

/*
Encodes a palette resource preceded by a zero marker byte.
 */
public class PaletteEncoder implements com.bumptech.glide.load.f {

    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean writePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream stream) {
        try {
            // Any write failure, including of this marker, is reported as false rather than
            // thrown.
            stream.write(0);
            return paletteEncoder.a(resource, stream);
        } catch(IOException ex) {}
        return false;
    }

    @Override
    public final String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object source, OutputStream stream) {
        return writePalette((com.bumptech.glide.load.b.l<android.support.v7.d.b>)source, stream);
    }
}
