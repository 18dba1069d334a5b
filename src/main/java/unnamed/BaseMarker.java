package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Both this type and NestedMarker add nothing beyond KMappedMarker.
 */
public interface BaseMarker extends KMappedMarker {

    public interface NestedMarker extends KMappedMarker {
    }
}
