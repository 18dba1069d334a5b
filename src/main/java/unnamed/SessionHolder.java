/*
 * Mutable holder pairing a Format2 with an IndexedSeeker; both fields start as null.
 */
package unnamed;

final class SessionHolder {
    Format2 settings;
    IndexedSeeker tracker;

    public SessionHolder() {
    }
}
