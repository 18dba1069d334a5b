/*
 * Receives either a FontInfo through showData or a no-argument getDataFailed call.
 */
package unnamed;

import com.hihonor.android.thememanager.common.FontInfo;

public interface FontDataCallback {
    void getDataFailed();

    void showData(FontInfo fontInfo);
}
