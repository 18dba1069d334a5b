/*
 * A Function0 that picks one of two static UserWebInterface calls according to the kind it was
 * built with.
 */
package unnamed;

import com.wx.desktop.bathmos.js.UserWebInterface;

import kotlin.jvm.functions.Function0;

public final class UserWebInterfaceSupplier implements Function0 {
    public final int kind;
    public final UserWebInterface owner;

    public UserWebInterfaceSupplier(UserWebInterface userWebInterface, int kind) {
        this.kind = kind;
        this.owner = userWebInterface;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        UserWebInterface webInterface = this.owner;
        // Kind 0 returns isFragmentAdded. Any other value, such as 1 or -5, falls to the default
        // branch and calls invokeOpenOldTaskWall.
        switch (i) {
            case 0:
                return UserWebInterface.isFragmentAdded(webInterface);
            default:
                return UserWebInterface.invokeOpenOldTaskWall(webInterface);
        }
    }
}
