// Stand-in for Yandex Mobile Ads (not served here): a class of its bundled, minified media player copy.
// Restores a player object from a Bundle.
package yads;

import android.os.Bundle;

public interface cq {
    dq a(Bundle bundle);
}
