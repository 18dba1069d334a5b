/*
 * Adds enabled, count, size and a second active query to TouchSource, with getState returning
 * ProtoMessage.
 */
package unnamed;

public interface OptionalProtoMessage extends TouchSource {
  boolean isEnabled();

  int getCount();

  @Override
  boolean isActive();

  @Override
  ProtoMessage getState();

  boolean isActive3();

  int getSize();
}
