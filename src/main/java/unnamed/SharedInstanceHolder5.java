/*
 * Holds one SoaProvider, created when this class is initialised, in a static field for shared use.
 */
package unnamed;

final class SharedInstanceHolder5 {
    static final SoaProvider SHARED = new SoaProvider();
}
