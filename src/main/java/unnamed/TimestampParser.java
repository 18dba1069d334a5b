/*
 * Parses colon-separated time strings to microseconds and CSS percentages to fractions.
 */
package unnamed;

public final class TimestampParser {

  public static long parseTimestampUs(String s)  {
    String emptyString = ArrayUtil2.emptyString;
    String[] parts = s.split("\\.", 2);
    String[] arr = parts[0].split(":", -1);
    int len = arr.length;
    long timeSeconds = 0L;
    // Each colon field is folded in base 60. "1:02:03.456" gives 3723 seconds, then 3723456 ms,
    // and is returned as 3723456000 µs. An empty field, as in "1:", makes Long.parseLong throw.
    for (int i = 0; i < len; i++) {
      timeSeconds = timeSeconds * 60L + Long.parseLong(arr[i]);
    }
    long timeMillis = timeSeconds * 1_000L;
    if (parts.length == 2) {
      String fraction = parts[1].trim();
      // After trimming, the fraction must be exactly three digits, and it is read as milliseconds.
      if (fraction.length() != 3) {
        throw new IllegalArgumentException("Expected 3 decimal places, got: ".concat(fraction));
      }
      timeMillis += Long.parseLong(fraction);
    }
    return timeMillis * 1_000L;
  }


  public static float parsePercentage(String cssPercentage) throws NumberFormatException {
    if (!cssPercentage.endsWith("%")) {
      throw new NumberFormatException("Percentages must end with %");
    }
    String percentageWithoutSign =
        cssPercentage.substring(0, cssPercentage.length() - 1);
    // "50%" gives 0.5f.
    return Float.parseFloat(percentageWithoutSign) / 100f;
  }

}
