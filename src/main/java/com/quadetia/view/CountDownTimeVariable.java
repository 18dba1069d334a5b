package com.quadetia.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;

/**
 * The CountDownTime element: the time left until a moment (attribute "time": epoch ms, or
 * "yyyy-MM-dd HH:mm:ss" local time), published each second as the variable "name" (seconds left)
 * and "name.day", "name.hour", "name.minute", "name.second"; at the moment all stay 0.
 */
public class CountDownTimeVariable {
    public static final String TAG = "CountDownTime";
    private final EngineUtil engine;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String name;
    private long endTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            if (engine.destroyed) {
                return;
            }
            long left = Math.max(0L, (endTime - System.currentTimeMillis()) / 1000L);
            engine.onVariableValueChange(name, String.valueOf(left));
            engine.onVariableValueChange(name + ".day", String.valueOf(left / 86400L));
            engine.onVariableValueChange(name + ".hour", String.valueOf(left / 3600L % 24L));
            engine.onVariableValueChange(name + ".minute", String.valueOf(left / 60L % 60L));
            engine.onVariableValueChange(name + ".second", String.valueOf(left % 60L));
            if (left > 0) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public CountDownTimeVariable(EngineUtil engine) {
        this.engine = engine;
    }

    /** Starts counting once the end tag named tagName is reached with a name and a time. */
    public boolean parseElement(XmlPullParser parser, String tagName) {
        try {
            name = parser.getAttributeValue(null, "name");
            String time = parser.getAttributeValue(null, "time");
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(time)) {
                return false;
            }
            endTime = TextUtils.isDigitsOnly(time) ? Long.parseLong(time)
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && tagName.equalsIgnoreCase(parser.getName())) {
                    handler.post(tick);
                    return true;
                }
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().e(TAG, "parseElement error: " + AbstractLogger.printException(e));
        }
        return false;
    }
}
