/*
 * Subtype of SignalSource that declares no members of its own.
 */
package unnamed;

public interface ExtendedSignalSource extends SignalSource {}
