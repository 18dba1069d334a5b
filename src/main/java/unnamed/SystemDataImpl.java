/*
 * Receives system status callbacks and copies each value into an engine variable as a string.
 * Rotary and flashlight states are ints converted to text. The CPU callback also derives a
 * free-rate variable, rounded to the decimal count set on the processCpuRate variable.
 */
package unnamed;

import com.quadetia.variable.Variable2;

public class SystemDataImpl implements StatusReceiver {
    private com.quadetia.engine.EngineUtil engine = null;
    public SystemDataImpl(com.quadetia.engine.EngineUtil engineUtil) {
        engine = engineUtil;
    }

    @Override
    public void setAutomaticRotaryState(int state) {
        String stateText = state+"";
        engine.onVariableValueChange("automaticRotary", stateText);
        AbstractLogger.getInstance().d("SystemDataImpl", "-----callback set system data rotary state = " + state);
    }

    @Override
    public void setCpuUseRate(String rate) {
        try {
            AbstractLogger.getInstance().i("SystemDataImpl", "setCpuUseRate rate: " + rate);

            // The raw rate is stored before parsing. If parsing or formatting fails later,
            // processCpuRate keeps the new value while processCpuFree keeps its old one.
            engine.onVariableValueChange("processCpuRate", rate + "");

            // 使用率 -> 空闲率
            double useRate = CommonUtil2.parseDouble(rate);
            // Example: a rate of "37.5" gives a free rate of 62.5.
            double freeRate = 100.0 - useRate;

            Variable2 used = engine.variables.getVariable("processCpuRate");
            // The default of 0 decimals applies when the variable is missing. A negative setting
            // from getCpuRateBit is also clamped to 0.
            int valueBit = 0;
            if (used != null) {
                valueBit = CommonUtil2.parseInt(used.getCpuRateBit());
                valueBit = valueBit >= 0 ? valueBit : 0;
            }

            engine.onVariableValueChange(
                    "processCpuFree",
                    CommonUtil2.formatDoubleByBit(freeRate, valueBit) + "");
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            LogHelper.logError(e, new StringBuilder("setCpuUseRate error: "), logger, "SystemDataImpl");
        }
        AbstractLogger.getInstance().d("SystemDataImpl", "-----callback set system data cpu use rate = " + rate);
    }

    @Override
    public void setDeviceTime(String deviceTime) {
        engine.onVariableValueChange("deviceTime", deviceTime);
        AbstractLogger.getInstance().d("SystemDataImpl", "-----callback set system data device tiem deviceTime = " + deviceTime);
    }

    @Override
    public void setFlashlightState(int state) {
        String stateText = state+"";
        engine.onVariableValueChange("flashlight", stateText);
        AbstractLogger.getInstance().d("SystemDataImpl", "-----callback set system data flash state = " + state);
    }
}
