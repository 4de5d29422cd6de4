/*
 * Writes a palette resource with Java serialization through a SerializablePalette wrapper, in the
 * form PaletteDecoder reads back.
 */
package com.mivorio.dev680484.app747245;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/*
Encodes the Palette into a stream using the serialization techniques that we implement using SerializablePalette
*/
public class SerializedPaletteEncoder implements ResourceEncoder {

    private static boolean writeSerialized(Resource<Palette> resource, OutputStream stream) {
        SerializablePalette serializablePalette = new SerializablePalette(resource.get());
        boolean result = false;
        try {
            // The object stream is flushed but not closed, so its buffered bytes reach the
            // underlying stream while that stream stays open for the caller.
            ObjectOutputStream objOut = new ObjectOutputStream(stream);
            objOut.writeObject(serializablePalette);
            objOut.flush();
            result = true;
        } catch(IOException ex) {}
        // True only when both the write and the flush completed; any IOException yields false.
        return result;
    }

    @Override
    public final String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object source, OutputStream stream) {
        return writeSerialized((Resource<Palette>)source, stream);
    }
}
