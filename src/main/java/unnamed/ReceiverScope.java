/*
 * Marker interface that adds nothing to ScopeBase.
 */
package unnamed;

public interface ReceiverScope extends ScopeBase {
}
