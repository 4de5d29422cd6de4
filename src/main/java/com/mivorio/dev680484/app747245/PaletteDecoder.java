/*
 * Reads a Java-serialized SerializablePalette from a stream and returns its rebuilt palette as a
 * resource, ignoring the requested width and height.
 */
package com.mivorio.dev680484.app747245;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteDecoder implements ResourceDecoder {

    private static Resource<Palette> readPalette(InputStream stream) throws IOException {
        Resource<Palette> decoded;
        // Any failure, including a missing class, a wrong object type at the cast or a stream
        // error, is rethrown as one IOException that keeps the cause.
        try {
            ObjectInputStream objStream = new ObjectInputStream(stream);
            SerializablePalette serializablePalette = (SerializablePalette) objStream.readObject();
            decoded = new SimpleResource<Palette>(serializablePalette.palette);
        } catch(Exception ex) {
            throw new IOException("Cannot read palette", ex);
        }
        return decoded;
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return readPalette((InputStream)source);
    }

    @Override
    public final String getId() {
        return PaletteDecoder.class.getSimpleName();
    }
}
