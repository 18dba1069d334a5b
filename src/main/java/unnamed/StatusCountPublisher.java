/*
 * Forwards missed-call and unread-message counts to the engine as string values of the variables
 * call_missed_count and sms_unread_count.
 */
package unnamed;

import com.quadetia.engine.EngineUtil;

public class StatusCountPublisher implements BadgeCountListener {

    private EngineUtil engine;

    public StatusCountPublisher(EngineUtil engine) {
        this.engine = engine;
    }

    @Override
    public void setMissedCall(int val) {
        // The engine takes strings, so the int is written in decimal; for example 3 becomes "3"
        // and -1 becomes "-1".
        StringBuilder sb = new StringBuilder();
        sb.append(val);
        String result =  sb.toString();
        engine.onVariableValueChange("call_missed_count", result);
    }

    @Override
    public void setUnreadMms(int val) {
        StringBuilder sb = new StringBuilder();
        sb.append(val);
        String result =  sb.toString();
        engine.onVariableValueChange("sms_unread_count", result);
    }

}
