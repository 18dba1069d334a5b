/*
 * Takes a Boolean switch state and forwards it to one of two NotificationAC handlers, chosen by
 * the stored action code.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.NotificationAC;

import kotlin.jvm.functions.Function1;

public final class NotificationToggleAction implements Function1 {
    public final int action;
    public final NotificationAC notification;

    public NotificationToggleAction(NotificationAC notificationAC, int i) {
        this.action = i;
        this.notification = notificationAC;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        NotificationAC notificationAC = this.notification;
        Boolean bool = (Boolean) obj;
        switch (i) {
            case 0:
                return NotificationAC.onPushSwitchChanged(notificationAC, bool);
            // Every action other than 0, not just 1, goes to the mail handler.
            default:
                return NotificationAC.onMailSwitchChanged(notificationAC, bool);
        }
    }
}
