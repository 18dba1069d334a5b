// Stand-in for Yandex Mobile Ads (not served here): a class of its bundled, minified media player copy.
// Its restore function: the player is not here, so nothing is restored.
package yads;

import android.os.Bundle;

public final class b53 {
    private b53() {
    }

    public static dq a(Bundle bundle) {
        return null;
    }
}
