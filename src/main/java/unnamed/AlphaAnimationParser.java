/*
 * Reads an alpha key-frame animation from XML and, during playback, sends the alpha value for the
 * current time to an AnimationController. parseElement must run first: it fills keyFrames in
 * document order, records the largest key time as the duration, and reads the delay and repeat
 * counts. The PlaybackTimer superclass then reads delayTime, maxTime and repeatTime, and calls
 * onCurTime with the current time. onCurTime walks keyFrames from the start, so key times are
 * expected in ascending order. lastAlpha is shared between calls so that an unchanged value is not
 * sent again.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AlphaAnimationParser extends PlaybackTimer {
    public static final String TAG = "AlphaAnimation";
    private long delay;
    private VarSpeedEasing easing;
    /**
     * Largest "time" attribute among the parsed key frames; it stays 0 until parseElement has read
     * one.
     */
    private long duration;
    private ArrayList<KeyFrame> keyFrames;
    /**
     * Last value passed to setExtraAlpha. It starts at -1, so the first computed alpha is always
     * sent unless it is itself -1.
     */
    private float lastAlpha;
    /**
     * Stays 0 unless a "repeat" attribute of at least 1 was parsed.
     */
    private int repeatCount3;
    private AnimationController target;

    private static class KeyFrame {
        Expression2 alpha;
        long time;
        String speedFlag;

        public KeyFrame(Expression2 alpha, long time, String speedFlag) {
            this.alpha = alpha;
            this.time = time;
            this.speedFlag = speedFlag;
        }
    }

    public AlphaAnimationParser(AnimationController animationController) {
        this.easing = new VarSpeedEasing();
        this.target = animationController;
        this.keyFrames = new ArrayList<>();
        this.lastAlpha = -1.0f;
    }

    private void addKeyFrame(Expression2 alpha, long time, String speedFlag) {
        this.keyFrames.add(new KeyFrame(alpha, time, speedFlag));
    }

    /**
     * A missing value, an empty value or a value below 1 leaves the field at 0. Fractional values
     * are truncated, so "2.7" gives 2. A non-numeric value throws NumberFormatException, which
     * parseElement does not catch.
     */
    private void setDelayAndRepeat(String delayValue, String repeatValue) {
        AbstractLogger.getInstance().d(TAG, "RotationAnimation delay:" + delayValue);
        if (!TextUtils.isEmpty(delayValue) && Double.parseDouble(delayValue) >= 1.0d) {
            this.delay = Double.valueOf(delayValue).longValue();
        }
        if (!TextUtils.isEmpty(repeatValue) && Double.parseDouble(repeatValue) >= 1.0d) {
            this.repeatCount3 = Double.valueOf(repeatValue).intValue();
        }
    }

    @Override // unnamed.PlaybackTimer
    public long delayTime() {
        return this.delay;
    }

    @Override // unnamed.PlaybackTimer
    public long maxTime() {
        return this.duration;
    }

    /**
     * Frames earlier than curTime become the start of the segment, and the first frame at or after
     * curTime ends the loop. Before the first frame, the segment starts at time 0 with alpha 0. If
     * curTime is past the last frame, nothing is sent. Example: with frames (0, a=0) and (1000,
     * a=1), curTime 250 gives progress 0.25 and alpha 0.25.
     */
    @Override // unnamed.PlaybackTimer
    public void onCurTime(long curTime) {
        ArrayList<KeyFrame> frames = this.keyFrames;
        int size = frames.size();
        long prevTime = 0;
        float prevAlpha = 0.0f;
        String prevSpeedFlag = "";
        for (int i = 0; i < size; i++) {
            KeyFrame keyFrame = frames.get(i);
            long frameTime = keyFrame.time;
            Expression2 expression = keyFrame.alpha;
            if (curTime > frameTime) {
                prevTime = keyFrame.time;
                prevAlpha = expression.getValue();
                prevSpeedFlag = keyFrame.speedFlag;
            } else if (curTime == frameTime) {
                // Float.equals compares bit patterns, so NaN counts as equal to NaN, and 0.0 and
                // -0.0 count as different.
                if (!Float.valueOf(expression.getValue()).equals(Float.valueOf(this.lastAlpha))) {
                    AnimationController animationController = this.target;
                    animationController.setExtraAlpha(expression.getValue());
                    this.lastAlpha = expression.getValue();
                    return;
                }
                return;
            } else {
                // interpolate between the previous key frame and this one
                float elapsed = (float) (curTime - prevTime);
                float progress = (elapsed / ((float) (frameTime - prevTime))) + 0.0f;
                float value = expression.getValue();
                float alpha = (progress * (value - prevAlpha)) + prevAlpha;
                // The speed flag of the earlier frame picks the easing curve for the whole
                // segment. An empty flag keeps the linear value.
                if (!prevSpeedFlag.equals("")) {
                    alpha = ((expression.getValue() - prevAlpha) * this.easing.getRatio(prevSpeedFlag, elapsed / ((float) (frameTime - prevTime)))) + prevAlpha;
                }
                if (!Float.valueOf(alpha).equals(Float.valueOf(this.lastAlpha))) {
                    this.target.setExtraAlpha(alpha);
                    this.lastAlpha = alpha;
                    return;
                }
                return;
            }
        }
    }

    /**
     * Event codes are XmlPullParser constants: 1 is END_DOCUMENT, 2 is START_TAG and 3 is END_TAG.
     * Returns true only at the closing AlphaAnimation tag. It returns false if the document ends
     * first or parsing fails, and any frames already added stay in the list.
     */
    @Override // unnamed.PlaybackTimer
    public boolean parseElement(XmlPullParser xmlPullParser) {
        try {
            setDelayAndRepeat(xmlPullParser.getAttributeValue(null, "delay"), xmlPullParser.getAttributeValue(null, "repeat"));
            for (int next = xmlPullParser.next(); next != 1; next = xmlPullParser.next()) {
                if (next != 2) {
                    if (next == 3 && TAG.equalsIgnoreCase(xmlPullParser.getName())) {
                        return true;
                    }
                } else if ("Alpha".equalsIgnoreCase(xmlPullParser.getName())) {
                    Expression2 expression = new Expression2(this.target.getEngineUtil(), null, xmlPullParser.getAttributeValue(null, "a"), 0.0f, null, false);
                    // A missing "time" attribute makes parseLong throw NumberFormatException,
                    // which is not among the caught exceptions.
                    long parseLong = Long.parseLong(xmlPullParser.getAttributeValue(null, "time"));
                    if (parseLong > this.duration) {
                        this.duration = parseLong;
                    }
                    String attributeValue = xmlPullParser.getAttributeValue(null, "varSpeedFlag");
                    if (attributeValue == null) {
                        attributeValue = "";
                    }
                    addKeyFrame(expression, parseLong, attributeValue);
                }
            }
            return false;
        } catch (XmlPullParserException e) {
            AbstractLogger.getInstance().e(TAG, "parseElement XmlPullParserException: " + AbstractLogger.printException(e));
            return false;
        } catch (IOException e) {
            AbstractLogger.getInstance().e(TAG, "parseElement IOException: " + AbstractLogger.printException(e));
            return false;
        }
    }

    @Override // unnamed.PlaybackTimer
    public int repeatTime() {
        return this.repeatCount3;
    }
}
