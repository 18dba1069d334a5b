/*
 * Moves an AnimationController along a path of timed key frames read from XML. parseElement must
 * run first: it takes delay and repeat from the current tag, stores each Position child as a frame
 * and keeps the largest frame time as maxTime. onCurTime then maps elapsed milliseconds to a point
 * between the frames around that time and passes it to setExtraTranslate. lastX and lastY persist
 * across calls so that an unchanged position is not sent again.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PositionAnimation extends PlaybackTimer {
    public static final String TAG = "PositionAnimation";
    private ArrayList<KeyFrame> mKeyFrames;
    private AnimationController target;
    private long delayMs; // delay
    private int repeatCount; // repeat
    private float lastX, lastY; // 上次x,y坐标
    private long maxTimeMs; // 最大动画时间，毫秒
    private VarSpeedEasing speedCurve;

    public PositionAnimation(AnimationController animationController) {
        target = animationController;
        speedCurve = new VarSpeedEasing();
        mKeyFrames = new ArrayList();
        // -1 marks that nothing has been sent yet, so a first computed position of exactly (-1,
        // -1) is not sent.
        lastX = -1;
        lastY = -1;
    }

    private void addKeyFrame(Expression2 expression2, Expression2 expression22, long timeMs, String varSpeedFlag) {
        KeyFrame keyFrame = new KeyFrame(expression2, expression22, timeMs, varSpeedFlag);
        mKeyFrames.add(keyFrame);
    }

    /**
     * Values under 1, such as "0.5", leave the field at its prior value (0 by default); larger
     * ones are truncated, so "2.9" gives 2. Non-numeric text throws NumberFormatException, which
     * parseElement does not catch.
     */
    private void setDelayAndRepeat(String revealDelay, String animationRate) {
        AbstractLogger.getInstance().d(TAG, "PostionAnimaion delay:" + revealDelay);

        if (!TextUtils.isEmpty(revealDelay)) {
            if (Double.parseDouble(revealDelay) >= 1) {
                delayMs = Double.valueOf(revealDelay).longValue();
            }
        }

        if (!TextUtils.isEmpty(animationRate)) {
            if (Double.parseDouble(animationRate) >= 1) {
                repeatCount = Double.valueOf(animationRate).intValue();
            }
        }
    }

    /**
     * x and y are read through getValue each time they are used; varSpeedFlag names the easing for
     * the segment that starts at this frame, empty meaning linear.
     */
    private static class KeyFrame {
        long time;
        Expression2 x;
        Expression2 y;
        String varSpeedFlag;

        public KeyFrame(Expression2 expression2, Expression2 expression22, long timeMs, String varSpeedFlag) {
            x = expression2;
            y = expression22;
            time = timeMs;
            this.varSpeedFlag = varSpeedFlag;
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
    /**
     * Frames are scanned in the order parseElement added them and treated as ascending in time.
     */
    @Override
    public void onCurTime(long curTimeMs) {
        // 上一帧坐标
        float prevFrameX = 0;
        // Before the first frame the path starts from (0, 0) at time 0.
        float prevFrameY = 0;
        float x;
        float y;
        // 上个关键帧的时间
        long prevTime = 0;
        String prevFlag = "";
        // 找出上一帧坐标、下一帧坐标、差值
        for (KeyFrame kf : mKeyFrames) {
            long kfTimeMs = kf.time;//下一帧时间
            Expression2 kfY = kf.y;
            Expression2 kfX = kf.x;
            // Passed frames become the segment start; if curTimeMs is past every frame the loop
            // ends without a call, so the target keeps its last position.
            if (curTimeMs > kfTimeMs) {
                prevFrameX = kfX.getValue();
                prevFrameY = kfY.getValue();
                prevTime = kf.time;
                prevFlag = kf.varSpeedFlag;
                continue;
            }
            if (curTimeMs == kfTimeMs) {
                if (!Float.valueOf(kfX.getValue()).equals(lastX)
                        || !Float.valueOf(kfY.getValue()).equals(lastY)) {
                    target.setExtraTranslate(kfX.getValue(), kfY.getValue());
                    lastX = kfX.getValue();
                    lastY = kfY.getValue();
                }
                return;
            }
            // With frames at 100 ms (x 50) and 300 ms (x 150) and curTimeMs 200: p = 100 / 200 =
            // 0.5, so x = 50 + 100 * 0.5 = 100.
            float p = (float) (curTimeMs - prevTime) / (float) (kfTimeMs - prevTime);
            x = prevFrameX + (kfX.getValue() - prevFrameX) * p;
            y = prevFrameY + (kfY.getValue() - prevFrameY) * p;
            // The earlier frame's easing replaces the linear ratio p from VarSpeedEasing.
            if (!prevFlag.equals("")) {
                float update = this.speedCurve.getRatio(prevFlag, p);
                x = prevFrameX + (kfX.getValue() - prevFrameX) * update;
                y = prevFrameY + (kfY.getValue() - prevFrameY) * update;
            }

            // The target is updated only when at least one coordinate differs from the last one
            // sent.
            if (!Float.valueOf(x).equals(lastX)
                    || !Float.valueOf(y).equals(lastY)) {
                target.setExtraTranslate(x, y); // 设置x，y坐标
                lastX = x;
                lastY = y;
            }
            break;
        }
    }

    /**
     * Expects the parser on the PositionAnimation start tag, because delay and repeat are read
     * before advancing.
     */
    @Override
    public boolean parseElement(XmlPullParser xmlPullParser) {
        boolean result = false;
        AnimationController animationController = this.target;
        try {
            String delay = xmlPullParser.getAttributeValue(null, "delay");
            String repeat = xmlPullParser.getAttributeValue(null, "repeat");
            setDelayAndRepeat(delay, repeat);

            // Position tags are matched case-insensitively at any depth until the closing
            // PositionAnimation tag.
            int type = xmlPullParser.next();
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    if ("Position".equalsIgnoreCase(xmlPullParser.getName())) {
                        Expression2 x = new Expression2(animationController.getEngineUtil(), null, xmlPullParser.getAttributeValue(null, "x"), 0.0F, null, true);
                        Expression2 y = new Expression2(animationController.getEngineUtil(), null, xmlPullParser.getAttributeValue(null, "y"), 0.0F, null, true);
                        // The time attribute must be integer text; a missing or other value throws
                        // NumberFormatException, which is not caught here.
                        long time = Long.parseLong(xmlPullParser.getAttributeValue(null, "time"));
                        if (time > this.maxTimeMs) {
                            this.maxTimeMs = time;
                        }
                        String varSpeedFlag = xmlPullParser.getAttributeValue(null, "varSpeedFlag");
                        if (varSpeedFlag == null) {
                            varSpeedFlag = "";
                        }
                        addKeyFrame(x, y, time, varSpeedFlag);
                    }
                } else if (type == XmlPullParser.END_TAG && "PositionAnimation".equalsIgnoreCase(xmlPullParser.getName())) {
                    // Only the closing tag yields true; reaching the document end or a parser or
                    // IO exception returns false, keeping frames already added.
                    result = true;
                    break;
                }
                type = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            AbstractLogger.getInstance().e(TAG, "XmlPullParserException error: " + AbstractLogger.printException(e));
        } catch (IOException e2) {
            AbstractLogger.getInstance().e(TAG, "IOException error: " + AbstractLogger.printException(e2));
        }
        return result;
    }

    @Override
    public int repeatTime() {
        return this.repeatCount;
    }
}
