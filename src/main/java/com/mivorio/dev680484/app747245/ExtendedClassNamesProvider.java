/*
 * Marker subtype of ClassNamesProvider that adds no methods of its own.
 */
package com.mivorio.dev680484.app747245;

public interface ExtendedClassNamesProvider extends ClassNamesProvider {
}
