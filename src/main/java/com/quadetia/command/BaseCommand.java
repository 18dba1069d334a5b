/*
 * Parses a command from an XML element whose target attribute names an element and a property
 * joined by a dot, and runCommand later applies the value attribute to that element. The condition
 * expression gates execution. When the delay condition evaluates to 1 and the delay is nonzero,
 * the work is posted to a Handler instead of running at once. The runnable finds the element in
 * the engine's name map. It routes visibility, animation and clickable to dedicated trigger calls
 * and any other property to a numeric expression change.
 */
package com.quadetia.command;

import android.os.Handler;

import com.quadetia.engine.EngineUtil;
import com.quadetia.view.ElementView;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.Expression2;
import unnamed.TriggerListener;

public class BaseCommand {
    public static final String TAG = "Command";

    protected EngineUtil engine;
    protected Expression2 condition, delayCondition;
    protected int delay;
    private String targetProperty, value, targetElement;

    public BaseCommand(EngineUtil engine) {
        this.engine = engine;
    }


    /**
     * A target such as "clock.alpha" splits at the first dot into element "clock" and property
     * "alpha". A missing target attribute, or one with no dot, throws inside the try, is logged,
     * and yields false.
     */
    public boolean parseElement(XmlPullParser parser, String target) {
        try {
            String tagertString = parser.getAttributeValue(null, "target");
            int index = tagertString.indexOf('.');
            targetElement = tagertString.substring(0, index);
            targetProperty = tagertString.substring(index + 1);
            value = parser.getAttributeValue(null, "value");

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

    public void runCommand() {
        condition.onVariableChange(null, null);
        if (condition.getValue() != 0) {
            if (delayCondition.getValue() == 1 && delay != 0) {
                // new Handler() binds to the calling thread's Looper, so a delayed run has to be
                // requested from a thread that has one.
                new Handler().postDelayed(runnable, delay);
            } else {
                runnable.run();
            }
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            TriggerListener element = engine.elementsByName.get(targetElement);
            // An unknown element name makes the command do nothing.
            if (element != null) {
                if (targetProperty.equals("visibility")) {
                    element.onVisibilityTrigge(value);
                } else if (targetProperty.equals("animation")) {
                    element.onAnimationTrigge(value);
                } else if (targetProperty.equals("clickable")) {
                    element.onClickableTrigge(value);
                } else {
                    // A non-numeric value, or a matching element that is not an ElementView,
                    // throws here and is only logged.
                    try {
                        float fValue = Float.parseFloat(value);
                        ((ElementView) element).onExpressionChange(targetProperty, fValue);
                    } catch (Exception e) {
                        AbstractLogger.getInstance().error(TAG, "run error: " + AbstractLogger.printException(e));
                    }
                }
            }
        }
    };

}
