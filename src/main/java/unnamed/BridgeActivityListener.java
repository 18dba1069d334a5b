/*
 * Callbacks that a bridge activity forwards: creation, key-up, configuration change, destruction,
 * activity results, plus the listener's own request code.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

public interface BridgeActivityListener {
    void onKeyUp(int keyCode, KeyEvent event);

    void onBridgeConfigurationChanged();

    void onBridgeActivityCreate(Activity activity);

    void onBridgeActivityDestroy();

    int getRequestCode();

    boolean onBridgeActivityResult(int requestCode, int resultCode, Intent data);
}
