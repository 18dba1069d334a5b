/*
 * Callable that configures WebSettings under NBS instrumentation. It points database storage at a
 * file resolved from the context and turns on database and DOM storage. It enables pinch zoom
 * without on-screen controls, optionally fixes the text zoom from a feature flag, and blocks
 * content access before returning TRUE.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebSettings;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class WebSettingsInitializer implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final WebSettings webSettings;
    private final Context context;

    WebSettingsInitializer(WebSettings webSettings, Context context) {
        this.webSettings = webSettings;
        this.context = context;
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        AdsRuntime runtime = AdsRuntimeHolder.runtime;
        // getDatabasePath resolves the name against the app's database directory, giving the
        // absolute path that setDatabasePath receives.
        String absolutePath = context.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath();
        WebSettings settings = this.webSettings;
        settings.setDatabasePath(absolutePath);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        // Built-in zoom is on while its on-screen buttons stay hidden, so only gestures zoom.
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // A fixed text zoom is only applied while this flag is on.
        FlagSetting textZoomFlag = FlagSettings.textZoomFlag;
        // The flag value must be a non-null Boolean, since the cast and unboxing happen without a
        // check.
        if ((Boolean) FlagRegistry.getReader().getValue(textZoomFlag)) {
            settings.setTextZoom(100);
        }
        settings.setAllowContentAccess(false);
        // The result is always TRUE, so callers get no signal about which settings took effect.
        Boolean result = Boolean.TRUE;
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
