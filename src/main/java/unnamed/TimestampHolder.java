package unnamed;

/**
 * Holder for a single long value.
 */
public final class TimestampHolder {
  /**
   * Mutable public field with no locking; it is 0 until assigned.
   */
  public long timestamp;
}
