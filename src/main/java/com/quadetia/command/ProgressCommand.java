/*
 * Changes one of five device settings by a signed amplitude, chosen by a mode expression.
 * parseElement builds the mode, change and amplitude expressions only for non-empty attributes and
 * leaves absent ones null, then builds the condition last. runCommand refreshes every expression
 * that exists. When the condition is 1, it posts progressRunnable to the main thread, which reads
 * the values and calls the matching DeviceSettingsUtil method.
 */
package com.quadetia.command;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.DeviceSettingsUtil;
import unnamed.Expression2;
import unnamed.MiscHelper;

public class ProgressCommand extends BaseCommand {
    public static final String TAG = "ProgressCommand";
    private Expression2 mode;
    private Expression2 change;
    private Expression2 amplitude;
    /**
     * Runs on the main thread after runCommand has already returned. Without mode it does nothing,
     * and a missing change or amplitude counts as 0. All three values are truncated to int.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mode != null) {
                int modeValue = (int)mode.getValue();
                int changeValue = 0;
                if (change != null) changeValue = (int)change.getValue();
                int amplitudeValue = 0;
                if (amplitude != null) amplitudeValue = (int)amplitude.getValue();
                // Mode values outside 0 to 4 reach default and change nothing.
                switch(modeValue) {
                    case 0: //音量Call
                        // The direction comes only from the sign of change. With amplitude=10,
                        // change=1 passes 10, while change=0 or any negative value passes -10.
                        DeviceSettingsUtil.setCallVolume(engine.context,
                            changeValue>0? amplitudeValue:-amplitudeValue);
                        break;
                    case 1://亮度
                        DeviceSettingsUtil.setScreenBrightness(engine.context,
                            changeValue>0? amplitudeValue:-amplitudeValue);
                        break;
                    case 2://铃声、通知
                        DeviceSettingsUtil.setNoticeVolume(engine.context,
                            changeValue>0? amplitudeValue:-amplitudeValue);
                        break;
                    case 3://音乐/媒体
                        // Music volume uses separate add and sub calls with the unsigned
                        // amplitude, passing false as the third argument where MediaCommand passes
                        // true.
                        if (changeValue>0) {
                            DeviceSettingsUtil.addMusicVolume(engine.context,
                                amplitudeValue, false);
                        } else {
                            DeviceSettingsUtil.subMusicVolume(engine.context,
                                amplitudeValue, false);
                        }
                        break;
                    case 4://闹钟
                        DeviceSettingsUtil.setAlarmClockVolume(engine.context,
                            changeValue>0? amplitudeValue:-amplitudeValue);
                        break;
                    default:break;
                }
            }
        }
    };

    public ProgressCommand(EngineUtil engine) {
        super(engine);
    }

    @Override
    public boolean parseElement(XmlPullParser parser, String packagePath) {
        // Any parse failure is logged, yet the method still returns true, so the element is
        // accepted with whatever expressions were built before the failure.
        try {
            String modeString = parser.getAttributeValue(null, "mode");
            if (!TextUtils.isEmpty(modeString)) {
                mode = new Expression2(engine, "mode", modeString, 0, null, false);
            }

            String changeString = parser.getAttributeValue(null, "change");
            if (!TextUtils.isEmpty(changeString)) {
                change = new Expression2(engine, "change", changeString, 0, null, false);
            }

            String amplitudeString = parser.getAttributeValue(null, "amplitude");
            if (!TextUtils.isEmpty(amplitudeString)) {
                amplitude = new Expression2(engine, null, amplitudeString, 0, null, false);
            }
            String strCondition = parser.getAttributeValue(null, "condition");
            condition = new Expression2(engine, null, strCondition, 1, null, false);
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            MiscHelper.logError(e, new StringBuilder("parseElement error: "), logger, TAG);
        }
        return true;
    }

    @Override
    public void runCommand() {
        if (mode != null) {
            mode.onVariableChange(null, null);
        }
        if (change != null) {
            change.onVariableChange(null, null);
        }
        if (amplitude != null) {
            amplitude.onVariableChange(null, null);
        }
        if (condition != null) {
            condition.onVariableChange(null, null);
        }
        // condition is assigned last in parseElement, so an earlier exception leaves it null; this
        // check then keeps the command from ever firing.
        if (condition != null && condition.getValue() == 1) {
            // Posting to the main Looper lets runCommand be called from any thread, and the
            // settings change happens asynchronously.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(progressRunnable);
        }
    }
}
