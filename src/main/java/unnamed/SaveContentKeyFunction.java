/*
 * Carries the key and callback of one save-content-key request into a Function1. Index 0 treats
 * the argument as a result Pair for handleSaveContentKeyResult; any other index treats it as a
 * Throwable for onSaveContentKeyFailure.
 */
package unnamed;

import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class SaveContentKeyFunction implements Function1 {
    public final /* synthetic */ int index;
    public final /* synthetic */ String key;
    public final /* synthetic */ ThemesKeyStoreManager.SaveContentKeyCallBack callback;

    public /* synthetic */ SaveContentKeyFunction(String key, ThemesKeyStoreManager.SaveContentKeyCallBack callback, int index) {
        this.index = index;
        this.key = key;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (index) {
            case 0: {
                Pair pair = (Pair) arg;
                return ThemesKeyStoreManager.handleSaveContentKeyResult(key, callback, pair);
            }
            default: {
                // A non-Throwable argument throws ClassCastException.
                Throwable throwable = (Throwable) arg;
                return ThemesKeyStoreManager.onSaveContentKeyFailure(key, callback, throwable);
            }
        }
    }
}
