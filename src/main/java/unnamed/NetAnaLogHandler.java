/*
 * Passes arg1 and arg2, each true when positive, to EngineConfig.setNetAnaLogEnabel; returns true.
 */
package unnamed;

import android.os.Message;

final class NetAnaLogHandler implements ElementParser<Message, Object> {
    @Override
    public Object apply(Message params) {
        EngineConfig.setNetAnaLogEnabel(params.arg1 > 0, params.arg2 > 0);
        return true;
    }
}
