/*
 * Reads a sensor binding from layout XML and registers it with the platform. parseElement first
 * turns the vibrate, shakeTime and delay attributes into expressions whose values
 * onExpressionChange stores as variables. It then walks child events, collecting Variable names by
 * index, until the element closes, when the sensor type and names are registered.
 */
package com.quadetia.variable;

import org.xmlpull.v1.XmlPullParser;

import com.quadetia.engine.EngineUtil;

import unnamed.AbstractLogger;
import unnamed.Expression2;

public class SensorBinder implements Expression2.ExpressionListener {
    public static final String TAG = "SensorBinder";
    private EngineUtil engine;
    /**
     * Holds at most three names, filled by position from Variable children; it is never cleared,
     * so a second parse on the same instance keeps earlier names.
     */
    private String[] variableNames;

    public SensorBinder(EngineUtil engine) {
        this.engine = engine;
        this.variableNames = new String[3];
    }

    @Override
    public String getExpressionName(Expression2 expression, String name) {
        return null;
    }

    @Override
    public void onExpressionChange(String varName, float val) {
        VariableStore vStore = this.engine.variables;
        // Only the three vibration names are stored, as text such as "200.0" for a value of 200;
        // nothing is written when the store is null.
        if (("sensor_vibrate".equals(varName) || "vibrate_time".equals(varName) || "vibrate_delay".equals(varName)) && vStore != null) {
            vStore.setValue(varName, val + "");
        }

    }

    public boolean parseElement(XmlPullParser parser, String tagName) {
        String sensorType = parser.getAttributeValue((String) null, "type");
        String vibrate = parser.getAttributeValue((String) null, "vibrate");
        String shakeTime = parser.getAttributeValue((String) null, "shakeTime");
        String vibrateDelay = parser.getAttributeValue((String) null, "delay");
        // The three expressions are created only when "vibrate" is present; shakeTime and delay
        // may then be null.
        if (vibrate != null) {
            new Expression2(this.engine, "sensor_vibrate", vibrate, 0.0F, this, false);
            new Expression2(this.engine, "vibrate_time", shakeTime, 0.0F, this, false);
            new Expression2(this.engine, "vibrate_delay", vibrateDelay, 0.0F, this, false);
        }

        try {
            // 1, 2 and 3 are XmlPullParser's END_DOCUMENT, START_TAG and END_TAG; reaching the
            // document end without the closing tag returns false.
            for (int xmlType = parser.next(); xmlType != 1; xmlType = parser.next()) {
                String[] variableNames = this.variableNames;
                switch (xmlType) {
                    case 2:
                        if ("Variable".equalsIgnoreCase(parser.getName())) {
                            // A missing or non-numeric index, or one outside 0 to 2, throws and
                            // ends parsing through the catch with false.
                            int index = Integer.parseInt(parser.getAttributeValue((String) null, "index"));
                            String variableName = parser.getAttributeValue((String) null, "name");
                            variableNames[index] = variableName;
                        }
                        break;
                    default:
                        // Only the end tag matching tagName, ignoring case, completes the binding;
                        // other end tags are skipped.
                        if (xmlType == 3 && parser.getName() != null && parser.getName().equalsIgnoreCase(tagName)) {
                            this.engine.platform.registSensorBinder(sensorType, variableNames);
                            return true;
                        }
                }
            }

            return false;
        } catch (Exception e) {
            AbstractLogger.getInstance().e(TAG, "parseElement error: " + e.toString());
            return false;
        }
    }
}
