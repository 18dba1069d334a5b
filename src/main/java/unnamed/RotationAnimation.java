/*
 * Parses a RotationAnimation XML element into key frames and then, each time the timer reports the
 * current time, interpolates the three angles between the two frames around that time and passes
 * them to the AnimationController. Until parseElement runs, keyFrames is empty and onCurTime
 * applies nothing. parseElement also sets the delay, the repeat count and maxTime, which the
 * PlaybackTimer getters report. apply remembers the last angles it sent, so repeated calls with
 * the same time do not set them again.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Key-frame animation of the target's extra rotation (angle, and angleX / angleY about the x and
 * y axes). Key frames come from Rotation child elements and are interpolated by the elapsed time,
 * as SizeAnimation does for the size.
 */
public class RotationAnimation extends PlaybackTimer {
    public static final String TAG = "RotationAnimation";
    private long delay;
    private long maxTime;
    private int repeatCount2;
    /**
     * NaN is the starting value because Float.equals treats NaN as equal only to NaN, so the first
     * apply call always sends all three angles.
     */
    private float lastAngle = Float.NaN, lastAngleX = Float.NaN, lastAngleY = Float.NaN;
    private VarSpeedEasing speedCurve = new VarSpeedEasing();
    private AnimationController target;
    private ArrayList<KeyFrame> keyFrames = new ArrayList<>();

    public RotationAnimation(AnimationController controller) {
        target = controller;
    }

    @Override
    public long delayTime() {
        return delay;
    }

    @Override
    public long maxTime() {
        return maxTime;
    }

    @Override
    public int repeatTime() {
        return repeatCount2;
    }

    /**
     * Frames are in ascending time order; before the first frame the angles come from 0 at time
     * 0; past the last frame nothing is applied.
     */
    @Override
    public void onCurTime(long curTime) {
        long prevTime = 0L;
        String prevFlag = "";
        float prevAngle = 0, prevAngleX = 0, prevAngleY = 0;
        // Each frame whose time is below curTime becomes the previous frame, so the loop stops at
        // the first frame at or after curTime.
        for (KeyFrame frame : keyFrames) {
            if (curTime > frame.time) {
                prevAngle = frame.angle.getValue();
                prevAngleX = frame.angleX.getValue();
                prevAngleY = frame.angleY.getValue();
                prevTime = frame.time;
                prevFlag = frame.varSpeedFlag;
                continue;
            }
            // Example: previous frame at 100 with angle 0, next frame at 300 with angle 90,
            // curTime 200 gives progress 0.5 and angle 45. A curTime equal to the frame time gives
            // exactly 1, which also avoids a zero divisor when a frame sits at time 0 and curTime
            // is 0.
            float progress = curTime == frame.time ? 1f : (float) (curTime - prevTime) / (float) (frame.time - prevTime);
            // The easing is taken from the frame being left, not the one being approached; an
            // empty flag keeps the progress linear.
            if (!prevFlag.equals("")) {
                progress = speedCurve.getRatio(prevFlag, progress);
            }
            // getValue is called on every onCurTime call, not once at parse time.
            apply(prevAngle + (frame.angle.getValue() - prevAngle) * progress,
                    prevAngleX + (frame.angleX.getValue() - prevAngleX) * progress,
                    prevAngleY + (frame.angleY.getValue() - prevAngleY) * progress);
            return;
        }
    }

    /** Only the angles that changed are passed on. */
    private void apply(float angle, float angleX, float angleY) {
        if (!Float.valueOf(angle).equals(lastAngle)) {
            target.setExtraRotation(angle);
            lastAngle = angle;
        }
        if (!Float.valueOf(angleX).equals(lastAngleX)) {
            target.setExtraRotationX(angleX);
            lastAngleX = angleX;
        }
        if (!Float.valueOf(angleY).equals(lastAngleY)) {
            target.setExtraRotationY(angleY);
            lastAngleY = angleY;
        }
    }

    /**
     * True on the closing RotationAnimation tag; the end of the document or a parser error gives
     * false.
     */
    @Override
    public boolean parseElement(XmlPullParser parser) {
        try {
            String delayValue = parser.getAttributeValue(null, "delay");
            String repeatValue = parser.getAttributeValue(null, "repeat");
            // Only values of at least 1 are kept, cut to whole numbers: "2.7" gives 2, and "0.5"
            // leaves the default 0. A value that is not a number throws NumberFormatException, and
            // parsing ends with false.
            if (!TextUtils.isEmpty(delayValue) && Double.parseDouble(delayValue) >= 1.0D) {
                delay = Double.valueOf(delayValue).longValue();
            }
            if (!TextUtils.isEmpty(repeatValue) && Double.parseDouble(repeatValue) >= 1.0D) {
                repeatCount2 = Double.valueOf(repeatValue).intValue();
            }
            // Rotation tags anywhere before the closing tag are collected in document order, and
            // onCurTime relies on that order being ascending by time.
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && TAG.equalsIgnoreCase(parser.getName())) {
                    return true;
                }
                if (event == XmlPullParser.START_TAG && "Rotation".equalsIgnoreCase(parser.getName())) {
                    KeyFrame frame = new KeyFrame();
                    frame.angle = new Expression2(target.getEngineUtil(), null, parser.getAttributeValue(null, "angle"), 0, null, false);
                    frame.angleX = new Expression2(target.getEngineUtil(), null, parser.getAttributeValue(null, "angleX"), 0, null, false);
                    frame.angleY = new Expression2(target.getEngineUtil(), null, parser.getAttributeValue(null, "angleY"), 0, null, false);
                    // A missing or non-integer time throws NumberFormatException; the catch logs
                    // it and returns false, but the frames already added are kept.
                    frame.time = Long.parseLong(parser.getAttributeValue(null, "time"));
                    // maxTime ends up as the largest frame time, whatever order the tags come in.
                    maxTime = Math.max(maxTime, frame.time);
                    String flag = parser.getAttributeValue(null, "varSpeedFlag");
                    frame.varSpeedFlag = flag == null ? "" : flag;
                    keyFrames.add(frame);
                }
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            AbstractLogger.getInstance().e(TAG, "parseElement error: " + AbstractLogger.printException(e));
        }
        // Reached when the document ends without the closing tag, or after a caught error.
        return false;
    }

    /**
     * One Rotation element: its time, its easing flag ("" for linear) and its three angle
     * expressions.
     */
    private static class KeyFrame {
        long time;
        String varSpeedFlag;
        Expression2 angle, angleX, angleY;
    }
}
