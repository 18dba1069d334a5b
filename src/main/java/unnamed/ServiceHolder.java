/*
 * Holds one hh8, created when this class is initialized, for every reader of instance.
 */
package unnamed;

final class ServiceHolder {
    static final hh8 instance = new hh8();
}
