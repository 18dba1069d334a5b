package unnamed;

/**
 * Both this type and NestedMarker add nothing beyond AnnotationsHolder.
 */
public interface BaseMarker extends AnnotationsHolder {

    public interface NestedMarker extends AnnotationsHolder {
    }
}
