/*
 * Preferences wrapper whose constructors are private. get builds an instance over the fixed file
 * webpro_sp_file, while getDefault uses the one-argument BaseSharedPreferences constructor. Each
 * call returns a new object.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public class WebProPreferences extends BaseSharedPreferences {
    private WebProPreferences(@NonNull Context context, String spFileName) {
        super(context, spFileName);
    }

    private WebProPreferences(@NonNull Context context) {
        super(context);
    }
    public static WebProPreferences get(@NonNull Context context) {
        return new WebProPreferences(context, "webpro_sp_file");
    }
    public static WebProPreferences getDefault(@NonNull Context context) {
        return new WebProPreferences(context);
    }

}
