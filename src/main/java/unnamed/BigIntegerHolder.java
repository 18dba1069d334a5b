package unnamed;

import java.math.BigInteger;

public final class BigIntegerHolder {
  private final BigInteger value;

  private BigIntegerHolder(BigInteger value) {
    this.value = value;
  }

  // The access argument is required by the signature but not checked.
  public static BigIntegerHolder of(
      BigInteger value, Singleton s) {
    return new BigIntegerHolder(value);
  }

  /**
   * As with of, the argument is ignored, and the stored BigInteger is returned unchanged.
   */
  public final BigInteger getValue(Singleton s) {
    return value;
  }

}
