/*
 * Animates a controller's width and height between timed key frames read from XML. parseElement
 * reads the delay and repeat attributes and collects each Size element's width and height
 * expressions, time and optional speed flag. It also keeps the largest time as the maximum time.
 * On each tick, onCurTime finds the first frame not yet passed and interpolates toward it from the
 * previous frame, or from size 0,0 at time 0. The result is eased by the previous frame's speed
 * flag when one is set, and the size is sent to the controller only when it differs from the last
 * size sent.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SizeAnimation
  extends PlaybackTimer
{
  public static final String TAG = "SizeAnimation";
  /**
   * Stays 0 unless the delay attribute parses to at least 1.
   */
  private long delay;
  private long maxTime;
  private int repeatCount2;
  /**
   * Start at -1 so the first computed size normally differs and gets sent to the controller.
   */
  private float lastWidth, lastHeight;
  private VarSpeedEasing speedCurve = new VarSpeedEasing();
  private AnimationController target;
  private ArrayList<KeyFrame> keyFrames;
  
  public SizeAnimation(AnimationController controller)
  {
    target = controller;
    keyFrames = new ArrayList();
    lastWidth = -1;
    lastHeight = -1;
  }
  
  private void addKeyFrame(Expression2 width, Expression2 height, long time, String varSpeedFlag)
  {
    KeyFrame keyFrame = new KeyFrame(width, height, time, varSpeedFlag);
    keyFrames.add(keyFrame);
  }
  
  /**
   * Empty values and values below 1 leave the fields unchanged; accepted values are truncated, so
   * a delay of 2.7 becomes 2 and a repeat of 3.9 becomes 3. A non-numeric string throws
   * NumberFormatException, which the catch blocks in parseElement do not handle.
   */
  private void setDelayAndRepeat(String delayValue, String repeatValue)
  {
    AbstractLogger.getInstance().d("SizeAnimation", "RotationAnimation delay:" + delayValue);
    if ((!TextUtils.isEmpty(delayValue)) && (Double.parseDouble(delayValue) >= 1.0D)) {
      this.delay = Double.valueOf(delayValue).longValue();
    }
    if ((!TextUtils.isEmpty(repeatValue)) && (Double.parseDouble(repeatValue) >= 1.0D)) {
      this.repeatCount2 = Double.valueOf(repeatValue).intValue();
    }
  }
  
  @Override
  public long delayTime()
  {
    return this.delay;
  }
  
  @Override
  public long maxTime()
  {
    return this.maxTime;
  }
  
  @Override
  public void onCurTime(long curTime)
  {
    ArrayList<KeyFrame> frames = this.keyFrames;
    int count = frames.size();
    int i = 0;
    // The starting point is time 0 with size 0,0, so before the first key frame the size grows out
    // of zero.
    long prevTime = 0L;
    String prevFlag = "";
    float prevWidth = 0.0F;
    float prevHeight = 0.0F;
    AnimationController controller;
    while (i < count)
    {
      KeyFrame keyFrame = frames.get(i);
      long frameTime = keyFrame.time;
      Expression2 heightExpression = keyFrame.height;
      Expression2 widthExpression = keyFrame.width;
      // Frames are walked in stored order, which is document order; each frame already passed only
      // becomes the new start point for interpolation.
      if (curTime > frameTime)
      {
        prevWidth = widthExpression.getValue();
        prevHeight = heightExpression.getValue();
        i += 1;
        prevTime = keyFrame.time;
        prevFlag = keyFrame.varSpeedFlag;
      }
      else
      {
        controller = this.target;
        // An exact hit on a key frame uses that frame's values directly, with no interpolation.
        if (curTime == frameTime)
        {
          if ((!Float.valueOf(widthExpression.getValue()).equals(Float.valueOf(lastWidth))) || (!Float.valueOf(heightExpression.getValue()).equals(Float.valueOf(lastHeight))))
          {
            controller.setAnimationSize(widthExpression.getValue(), heightExpression.getValue());
            lastWidth = widthExpression.getValue();
            lastHeight = heightExpression.getValue();
          }
          return;
        }
        // progress between the previous key frame and this one
        float progress = (float)(curTime - prevTime) / (float)(frameTime - prevTime);
        // Example: previous frame at time 100 with width 50, this frame at time 300 with width
        // 150, and curTime 200 give progress 0.5 and width 100.
        float width = (widthExpression.getValue() - prevWidth) * progress + prevWidth;
        float height = (heightExpression.getValue() - prevHeight) * progress + prevHeight;
        if (!prevFlag.equals(""))
        {
          // eased progress for the previous frame's speed flag
          float ratio = speedCurve.getRatio(prevFlag, progress);
          width = (widthExpression.getValue() - prevWidth) * ratio + prevWidth;
          height = (heightExpression.getValue() - prevHeight) * ratio + prevHeight;
        }
        // Float.equals is used, so NaN matches NaN and 0.0 differs from -0.0; the controller is
        // called only when a value actually changed.
        if ((!Float.valueOf(width).equals(Float.valueOf(lastWidth))) || (!Float.valueOf(height).equals(Float.valueOf(lastHeight))))
        {
          controller.setAnimationSize(width, height);
          lastWidth = width;
          lastHeight = height;
        }
        // Only the first frame not yet passed is used; if curTime is past every frame, the loop
        // ends without a call and the last size sent remains.
        break;
      }
    }
  }
  
  @Override
  public boolean parseElement(XmlPullParser parser)
  {
    AnimationController controller = target;
    try
    {
      setDelayAndRepeat(parser.getAttributeValue(null, "delay"), parser.getAttributeValue(null, "repeat"));
      // 1 = end of document, 2 = start tag, 3 = end tag
      for (int event = parser.next(); event != 1; event = parser.next())
      {
        if (event != 2)
        {
          // Reaching the closing SizeAnimation tag is the only success path; hitting the end of
          // the document or a parser or IO error returns false.
          if (event == 3 && "SizeAnimation".equalsIgnoreCase(parser.getName())) {
            return true;
          }
        }
        else if ("Size".equalsIgnoreCase(parser.getName()))
        {
          Expression2 widthExpression = new Expression2(controller.getEngineUtil(), null, parser.getAttributeValue(null, "w"), 0.0F, null, true);
          Expression2 heightExpression = new Expression2(controller.getEngineUtil(), null, parser.getAttributeValue(null, "h"), 0.0F, null, true);
          // The time attribute is required; if it is missing or not a whole number, Long.parseLong
          // throws NumberFormatException, which is not caught here.
          long time = Long.parseLong(parser.getAttributeValue(null, "time"));
          // The maximum time is the largest frame time, not necessarily the last frame's time,
          // because frames are not sorted.
          if (time > maxTime) {
            maxTime = time;
          }
          String varSpeedFlag = parser.getAttributeValue(null, "varSpeedFlag");
          if (varSpeedFlag == null) {
            // A missing flag becomes the empty string, which onCurTime treats as plain linear
            // interpolation.
            varSpeedFlag = "";
          }
          addKeyFrame(widthExpression, heightExpression, time, varSpeedFlag);
        }
      }
    }
    catch (XmlPullParserException e)
    {
      AbstractLogger.getInstance().e("SizeAnimation", "parseElement XmlPullParserException: " + AbstractLogger.printException(e));
    }
    catch (IOException e)
    {
      AbstractLogger.getInstance().e("SizeAnimation", "parseElement IOException: " + AbstractLogger.printException(e));
    }
    return false;
  }
  
  @Override
  public int repeatTime()
  {
    return this.repeatCount2;
  }
  
  /**
   * A single frame: target width and height expressions, read through getValue on each tick, plus
   * the frame's time and speed flag.
   */
  private static class KeyFrame
  {
    long time;
    String varSpeedFlag;
    Expression2 width, height;
    
    public KeyFrame(Expression2 width, Expression2 height, long time, String varSpeedFlag)
    {
      this.width = width;
      this.height = height;
      this.time = time;
      this.varSpeedFlag = varSpeedFlag;
    }
  }
}
