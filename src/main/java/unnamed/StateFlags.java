/*
 * Two boolean queries, active and locked, for implementers to answer.
 */
package unnamed;

public interface StateFlags {
    boolean isActive();
    boolean isLocked();
}
