/*
 * Handler for message id 13 that casts obj to String, logs it and returns true; a non-String obj
 * makes the cast fail.
 */
package unnamed;

import android.os.Message;

final class ThemeBehaviorHandler  implements ElementParser<Message, Object> {
    @Override
    public Object apply(Message msgFW) {
        String enableFlag = (String) msgFW.obj;
        AbstractLogger.getInstance().d("BaseMsgHandler", "enableThemeBehavior themeId =" + enableFlag);

        return true;
    }

}
