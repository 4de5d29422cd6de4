/*
 * Contract for supplying an array of class names from a context.
 */
package com.mivorio.dev680484.app747245;

import android.content.Context;

public interface ClassNamesProvider {
    public String[] getClassNamesArray(Context ctx);
}
