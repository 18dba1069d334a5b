/*
 * Animates one engine variable by keyframes. parseElement must run first: it reads delay and
 * repeat, collects each child tag that has value and time attributes, and keeps the largest time.
 * The three timer hooks report those numbers. onCurTime takes a time in ms, finds the pair of
 * frames around it, interpolates between their values, and writes the result to the variable as
 * text only when that text changes. The frames are expected in ascending time order.
 */
package unnamed;

import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;
import com.quadetia.variable.Variable2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Drives a variable through keyframes: each child frame gives a value (an expression) and a time
 * in ms; between two frames the value moves linearly. delay, repeat and the largest frame time
 * drive the PlaybackTimer, as the position animation's do.
 */
public class VariableAnimation extends PlaybackTimer {
    public static final String TAG = "VariableAnimation";

    private final EngineUtil engine;

    private final Variable2 variable;

    private final List<Frame> frames = new ArrayList<>();

    private long delayMs;

    private int repeatCount;

    private long maxTimeMs;

    /**
     * Null until the first write, so the first onCurTime call with frames always sets the
     * variable.
     */
    private String lastValue;

    public VariableAnimation(EngineUtil engine, Variable2 variable) {
        this.engine = engine;
        this.variable = variable;
    }

    private static class Frame {
        final Expression2 value;
        final long time;

        Frame(Expression2 value, long time) {
            this.value = value;
            this.time = time;
        }
    }

    @Override
    public long delayTime() {
        return delayMs;
    }

    @Override
    public long maxTime() {
        return maxTimeMs;
    }

    @Override
    public int repeatTime() {
        return repeatCount;
    }

    @Override
    public void onCurTime(long curTimeMs) {
        if (frames.isEmpty()) {
            return;
        }
        // prevTime starts at 0 with the first frame's value on both sides, so before the first
        // frame's time the value holds at that frame's value.
        float prevValue = frames.get(0).value.getValue();
        long prevTime = 0;
        // Used when curTimeMs is past every frame, so after the last frame its value holds.
        float value = frames.get(frames.size() - 1).value.getValue();
        for (Frame frame : frames) {
            float frameValue = frame.value.getValue();
            // The search assumes ascending times; a frame listed out of order is either passed
            // over or ends the search early.
            if (curTimeMs > frame.time) {
                prevValue = frameValue;
                prevTime = frame.time;
                continue;
            }
            // The equal-time test avoids dividing by zero, e.g. two frames both at 500 ms give the
            // later frame's value directly.
            if (curTimeMs == frame.time || frame.time == prevTime) {
                value = frameValue;
            } else {
                // E.g. frames 0 ms→10 and 1000 ms→20 at 250 ms give p = 0.25 and a value of 12.5.
                float p = (float) (curTimeMs - prevTime) / (float) (frame.time - prevTime);
                value = prevValue + (frameValue - prevValue) * p;
            }
            break;
        }
        // A whole number is written without a fraction, so 20.0 becomes "20" while 12.5 stays
        // "12.5".
        String text = value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
        // Skipping unchanged text means a value that holds, such as after the last frame, is not
        // set again on every tick.
        if (!text.equals(lastValue)) {
            lastValue = text;
            variable.setValue(text);
        }
    }

    /** Reads the frames up to the closing VariableAnimation tag; true when it was reached. */
    @Override
    public boolean parseElement(XmlPullParser parser) {
        try {
            String delay = parser.getAttributeValue(null, "delay");
            String repeat = parser.getAttributeValue(null, "repeat");
            // A value below 1, including 0 or a negative one, keeps the default 0; "2.7" gives 2
            // ms, because longValue truncates.
            if (!TextUtils.isEmpty(delay) && Double.parseDouble(delay) >= 1) {
                delayMs = Double.valueOf(delay).longValue();
            }
            if (!TextUtils.isEmpty(repeat) && Double.parseDouble(repeat) >= 1) {
                repeatCount = Double.valueOf(repeat).intValue();
            }
            int type = parser.next();
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    String value = parser.getAttributeValue(null, "value");
                    String time = parser.getAttributeValue(null, "time");
                    if (value != null && !TextUtils.isEmpty(time)) {
                        // A fractional time truncates, e.g. "99.9" becomes 99 ms, and that value
                        // also raises maxTimeMs.
                        long timeMs = (long) Double.parseDouble(time);
                        maxTimeMs = Math.max(maxTimeMs, timeMs);
                        // The frame's expression is read through getValue on every onCurTime call,
                        // not once at parse time.
                        frames.add(new Frame(new Expression2(engine, null, value, 0f, null, false), timeMs));
                    }
                } else if (type == XmlPullParser.END_TAG && "VariableAnimation".equalsIgnoreCase(parser.getName())) {
                    // Reaching the closing tag with no frames gives false, even though parsing
                    // succeeded.
                    return !frames.isEmpty();
                }
                type = parser.next();
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            // Any frames read before the error stay in the list, yet the method returns false.
            AbstractLogger.getInstance().e(TAG, "parseElement error: " + AbstractLogger.printException(e));
        }
        return false;
    }
}
