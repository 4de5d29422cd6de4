package com.mivorio.dev680484.app747245;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/*
Encodes the Palette into a stream using the serialization techniques that we implement using SerializablePalette
*/
public class SerializedPaletteEncoder implements com.bumptech.glide.load.f {

    /**
     * Returns false instead of throwing when writing fails.
     */
    private static boolean writeSerialized(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream stream) {
        SerializablePalette serializablePalette = new SerializablePalette(resource.a());
        boolean result = false;
        try {
            ObjectOutputStream objOut = new ObjectOutputStream(stream);
            objOut.writeObject(serializablePalette);
            // Flushed so the whole object reaches the underlying stream before it is returned.
            objOut.flush();
            result = true;
        } catch(IOException ex) {}
        return result;
    }

    @Override
    public final String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object source, OutputStream stream) {
        return writeSerialized((com.bumptech.glide.load.b.l<android.support.v7.d.b>)source, stream);
    }
}
