package com.mivorio.dev680484.app747245;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a SerializablePalette written by SerializedPaletteEncoder from the stream.
 */
public class PaletteDecoder implements com.bumptech.glide.load.e {

    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream stream) throws IOException {
        com.bumptech.glide.load.b.l<android.support.v7.d.b> decoded;
        try {
            ObjectInputStream objStream = new ObjectInputStream(stream);
            SerializablePalette serializablePalette = (SerializablePalette) objStream.readObject();
            decoded = new c_2<android.support.v7.d.b>(serializablePalette.palette);
        } catch(Exception ex) {
            // Class and cast errors are also wrapped, so callers only ever see an IOException.
            throw new IOException("Cannot read palette", ex);
        }
        return decoded;
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return readPalette((InputStream)source);
    }

    @Override
    public final String a() {
        return PaletteDecoder.class.getSimpleName();
    }
}
