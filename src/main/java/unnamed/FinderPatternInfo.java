package unnamed;

import com.google.zxing.qrcode.detector.FinderPattern;

/**
 * Encapsulates information about finder patterns in an image, including the location of
 * the three finder patterns.
 */
public final class FinderPatternInfo {

  private final FinderPattern bottomLeft;
  private final FinderPattern topLeft;
  private final FinderPattern topRight;

  /**
   * Needs at least three entries in the order bottom-left, top-left, top-right. Extra entries are
   * ignored and fewer throw.
   */
  public FinderPatternInfo(FinderPattern[] patternCenters) {
    this.bottomLeft = patternCenters[0];
    this.topLeft = patternCenters[1];
    this.topRight = patternCenters[2];
  }

  public FinderPattern getBottomLeft() {
    return bottomLeft;
  }

  public FinderPattern getTopLeft() {
    return topLeft;
  }

  public FinderPattern getTopRight() {
    return topRight;
  }
}
