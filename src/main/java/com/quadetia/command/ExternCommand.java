/*
 * Parses a named external command that uses the same condition and delay gating as BaseCommand
 * and, when run, passes it to the engine's platform. The command "unlock" calls vibrate(50L),
 * pauses the engine and then asks the platform to unlock. Any other non-empty string goes to
 * doExtraCommand unchanged.
 */
package com.quadetia.command;

import android.os.Handler;
import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.Expression2;

public class ExternCommand extends BaseCommand {
    public final static String TAG = "ExternCommand";
    private String command;

    public ExternCommand(EngineUtil engine) {
        super(engine);
    }

    @Override
    public boolean parseElement(XmlPullParser parser, String target) {
        try {
            // No target attribute is read, so the inherited element-property runnable never runs
            // for this class.
            command = parser.getAttributeValue(null, "command");
            condition = new Expression2(engine, null, parser.getAttributeValue(null, "condition"), 1, null, false);
            String delayString = parser.getAttributeValue(null, "delay");
            if (delayString != null) {
                delay = Integer.parseInt(delayString);
            }
            delayCondition = new Expression2(engine, null, parser.getAttributeValue(null, "delayCondition"), 1, null, false);

            return true;
        } catch (Exception e) {
            AbstractLogger.getInstance().error(TAG, "parseElement error: " + AbstractLogger.printException(e));
        }
        return false;
    }


    @Override
    public void runCommand() {
        condition.onVariableChange(null, null);
        if (condition.getValue() != 0) {
            if (delayCondition.getValue() == 1 && delay != 0) {
                // The Handler binds to the calling thread's Looper, so a delayed command needs one
                // on that thread.
                new Handler().postDelayed(runnable2, delay);
            } else {
                runnable2.run();
            }
        }

    }



    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // A null or empty command does nothing.
            if (!TextUtils.isEmpty(command)) {
                if (command.equals("unlock")) {
                    engine.vibrate(50L);
                    engine.onPause();
                    engine.platform.unlock();
                } else {
                    engine.platform.doExtraCommand(command);
                }
            }
        }
    };
}
