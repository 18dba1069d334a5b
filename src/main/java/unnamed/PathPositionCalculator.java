/*
 * Maps a scalar offset onto a polyline read from XML and reports the resulting position.
 * parseElement reads x and y offset expressions, collects one point per nested Position tag, and
 * picks the axis along which the endpoints lie farther apart. calcPosOnPath then interpolates
 * along that axis, clamping to the endpoints or extending the end segments when cycling, and
 * stores the result for getPosX and getPosY. Point coordinates are expressions re-evaluated on
 * every calculation.
 */
package unnamed;

import com.quadetia.engine.EngineUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PathPositionCalculator {

  private static class PathPoint {
    Expression2 x;
    Expression2 y;

    public PathPoint(Expression2 x, Expression2 y) {
      this.x = x;
      this.y = y;
    }
  }

  /**
   * Points in the order their Position tags appear; consecutive entries form the segments.
   */
  private ArrayList<PathPoint> points;
  private float posX;
  private float posY;
  /**
   * True when the endpoints differ more in y than in x, which makes calcPosOnPath use calcBaseY.
   */
  private boolean useYAxis;
  /**
   * Offsets taken from the element's own x and y attributes and added to every computed position.
   */
  private Expression2 xExpression;
  private Expression2 yExpression;
  private EngineUtil engine;

  public PathPositionCalculator(EngineUtil engine) {
    this.engine = engine;
    points = new ArrayList<>();
  }

  /**
   * Interpolates along x. The requested x is the first point's x plus rangePos, for example 10 +
   * 25 = 35, and y comes from the segment spanning that x. Any exception, such as an empty point
   * list or a failing expression, leaves posX and posY as they were.
   */
  private void calcBaseX(float rangePos, boolean cycle) {
    try {
      float x = points.get(0).x.getValue() + rangePos;

      PathPoint sPoint = points.get(0);
      float minX = sPoint.x.getValue();
      PathPoint ePoint = points.get(points.size() - 1);
      float maxX = ePoint.x.getValue();
      // For a path running from x 100 down to x 0, the swap makes minX 0 and sPoint the last
      // point, so the clamps pick the correct end whichever way the path runs.
      if (minX > maxX) {
        PathPoint temp = sPoint;
        sPoint = ePoint;
        ePoint = temp;
        float temp2 = minX;
        minX = maxX;
        maxX = temp2;
      }
      if (x <= minX && !cycle) {  // x is beyond start pos, set position to start pos
        posX = sPoint.x.getValue() + xExpression.getValue();
        posY = sPoint.y.getValue() + yExpression.getValue();
        return;
      } else if (x >= maxX && !cycle) { // x is beyond end pos, set pos to end pos
        posX = ePoint.x.getValue() + xExpression.getValue();
        posY = ePoint.y.getValue() + yExpression.getValue();
        return;
      }

      PathPoint sourcePoint = null;
      PathPoint targetPoint = null;
      // When cycling, x below minX extends the end segment at the minX end, and x above maxX
      // extends the end segment at the maxX end, instead of clamping.
      if (x <= minX && cycle) {
        // reversed means the swap happened, so the minX end is the list's last point and its final
        // segment is extended instead of the first.
        boolean reversed = sPoint != points.get(0);
        sourcePoint = points.get(reversed ? points.size() - 2 : 0);
        targetPoint = points.get(reversed ? points.size() - 1 : 1);
      } else if (x >= maxX && cycle) {
        // After a swap the maxX end is the list's first point, so the first segment is extended.
        boolean reversed = ePoint != points.get(points.size() - 1);
        sourcePoint = points.get(reversed ? 0 : points.size() - 2);
        targetPoint = points.get(reversed ? 1 : points.size() - 1);
      } else {
        // Stops at the first segment whose ends lie on opposite sides of x or touch it, where the
        // product of the two differences is zero or negative. Example: with points at x 0, 20 and
        // 40 and x = 30, the first segment gives 30 × 10 > 0 and the second gives 10 × -10 < 0, so
        // the search stops at the second.
        for (int i = 0; i < points.size() - 1; i++) {
          sourcePoint = points.get(i);
          targetPoint = points.get(i + 1);
          float deltaX = x - sourcePoint.x.getValue();
          float deltaTarget = x - targetPoint.x.getValue();
          if (deltaX * deltaTarget <= 0) {
            break;
          }
        }
      }
      
      // Null only when the search loop never ran, which needs fewer than two points.
      if (sourcePoint == null) {
          return;
      }
      Expression2 px = sourcePoint.x;
      Expression2 py = sourcePoint.y;
      if (targetPoint != null) {
        // scalePos is the fraction of the way from source to target. Example: source (0, 0),
        // target (20, 10) and x = 5 give 0.25 and a y offset of 2.5. When cycling past an end, it
        // falls outside 0 to 1 and extrapolates.
        float scalePos = (x - px.getValue()) / (targetPoint.x.getValue() - px.getValue());
        float offsetY = (targetPoint.y.getValue() - py.getValue()) * scalePos;
        posX = x + xExpression.getValue();
        posY = py.getValue() + offsetY + yExpression.getValue();
      }
    } catch (Exception e) {
      // The position stays unchanged when the path cannot be evaluated.
    }
  }

  /**
   * Mirror of calcBaseX with the axes exchanged: the requested y is the first point's y plus
   * rangePos, x is interpolated from the segment spanning it, and the same clamping, cycling and
   * exception rules apply.
   */
  private void calcBaseY(float rangePos, boolean cycle) {
    try {
      float y = points.get(0).y.getValue() + rangePos;

      PathPoint sPoint = points.get(0);
      float minY = sPoint.y.getValue();
      PathPoint ePoint = points.get(points.size() - 1);
      float maxY = ePoint.y.getValue();
      if (minY > maxY) {
        PathPoint temp = sPoint;
        sPoint = ePoint;
        ePoint = temp;
        float temp2 = minY;
        minY = maxY;
        maxY = temp2;
      }
      if (y <= minY && !cycle) {  // y is beyond start pos, set position to start pos
        posX = sPoint.x.getValue() + xExpression.getValue();
        posY = sPoint.y.getValue() + yExpression.getValue();
        return;
      } else if (y >= maxY && !cycle) { // y is beyond end pos, set pos to end pos
        posX = ePoint.x.getValue() + xExpression.getValue();
        posY = ePoint.y.getValue() + yExpression.getValue();
        return;
      }

      PathPoint sourcePoint = null;
      PathPoint targetPoint = null;
      if (y <= minY && cycle) {
        boolean reversed = sPoint != points.get(0);
        sourcePoint = points.get(reversed ? points.size() - 2 : 0);
        targetPoint = points.get(reversed ? points.size() - 1 : 1);
      } else if (y >= maxY && cycle) {
        boolean reversed = ePoint != points.get(points.size() - 1);
        sourcePoint = points.get(reversed ? 0 : points.size() - 2);
        targetPoint = points.get(reversed ? 1 : points.size() - 1);
      } else {
        for (int i = 0; i < points.size() - 1; i++) {
          sourcePoint = points.get(i);
          targetPoint = points.get(i + 1);
          float deltaY = y - sourcePoint.y.getValue();
          float deltaTarget = y - targetPoint.y.getValue();
          if (deltaY * deltaTarget <= 0) {
            break;
          }
        }
      }
      
      if (sourcePoint == null) {
          return;
      }
      Expression2 px = sourcePoint.x;
      Expression2 py = sourcePoint.y;
      if (targetPoint != null) {
        // Example: source (0, 0), target (10, 40) and y = 30 give scalePos 0.75 and an x offset of
        // 7.5.
        float scalePos = (y - py.getValue()) / (targetPoint.y.getValue() - py.getValue());
        float offsetX = (targetPoint.x.getValue() - px.getValue()) * scalePos;
        posX = px.getValue() + offsetX + xExpression.getValue();
        posY = y + yExpression.getValue();
      }
    } catch (Exception e) {
      // The position stays unchanged when the path cannot be evaluated.
    }
  }

  /**
   * xrp must sit on the element's start tag, because the offset attributes are read before
   * advancing. value is that element's name, and its end tag, matched case-insensitively, stops
   * the scan. Returns false when the document ends first or parsing fails. Points are appended, so
   * a second call adds to the existing path.
   */
  public boolean parseElement(XmlPullParser xrp, String value) {
    try {
      xExpression = new Expression2(engine, null, xrp.getAttributeValue(null, "x"), 0.0F, null, true);
      yExpression = new Expression2(engine, null, xrp.getAttributeValue(null, "y"), 0.0F, null, true);
      int eventType = xrp.next();
      while (eventType != XmlPullParser.END_DOCUMENT) {
        if (eventType == XmlPullParser.START_TAG) {
          // Only Position start tags add points; any other tags in between are skipped.
          if ("Position".equalsIgnoreCase(xrp.getName())) {
            PathPoint point = new PathPoint(
                new Expression2(engine, null, xrp.getAttributeValue(null, "x"), 0.0F, null, true),
                new Expression2(engine, null, xrp.getAttributeValue(null, "y"), 0.0F, null, true));
            points.add(point);
          }
        } else if (eventType == XmlPullParser.END_TAG) {
          if (xrp.getName() != null && xrp.getName().equalsIgnoreCase(value)) {
            break;
          }
        }
        eventType = xrp.next();
      }
      // The document ended before the closing tag of this element.
      if (eventType == XmlPullParser.END_DOCUMENT) {
        return false;
      }
      // Compares endpoint spans: from (0, 0) to (10, 50), 10 < 50 selects the y axis, and a tie
      // leaves the choice unchanged. An empty list throws here, and the catch lets parsing still
      // succeed.
      try {
        PathPoint sp = points.get(0);
        PathPoint ep = points.get(points.size() - 1);
        if (Math.abs(sp.x.getValue() - ep.x.getValue()) < Math
            .abs(sp.y.getValue() - ep.y.getValue())) {
          useYAxis = true;
        }
      } catch (Throwable t) {

      }
      return true;
    } catch (XmlPullParserException e) {
      AbstractLogger.getInstance()
          .e("Path", "parseElement XmlPullParserException: " + AbstractLogger.printException(e));
      return false;
    } catch (IOException e) {
      AbstractLogger.getInstance()
          .e("Path", "parseElement IOException: " + AbstractLogger.printException(e));
      return false;
    }
  }

  /**
   * Only the offset for the chosen axis is used; read the result through getPosX and getPosY
   * afterwards.
   */
  public void calcPosOnPath(float rangPosX, float rangPosY, boolean cycle) {
    if (!useYAxis) {
      calcBaseX(rangPosX, cycle);
    } else {
      calcBaseY(rangPosY, cycle);
    }
  }

  public float getPosX() {
    return posX;
  }

  public float getPosY() {
    return posY;
  }
}
