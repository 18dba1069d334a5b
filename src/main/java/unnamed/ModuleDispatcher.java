package unnamed;

import android.content.Context;

import com.hihonor.adsdk.oversea.common.utils.h;
import com.hihonor.adsdk.oversea.common.video.OnVideoPlayListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;

/**
 * Shared callback implementation; {@link #mType} selects which target each method forwards to.
 * The callbacks into Yandex, AppMetrica and analytics internals stand in ModuleDispatcherLambdas
 * (left out of the build).
 */
public final class ModuleDispatcher implements h, GrsStrategy.RequestCallback {
    /**
     * Only the switch methods read mType. The other overrides ignore it and always call the same
     * target.
     */
    public final int mType;

    public ModuleDispatcher(int i) {
        this.mType = i;
    }

    @Override
    public void onSuccess(Request.Builder builder) {
        quaviZa.GrsManager.logRequestUrl(builder);
    }

    @Override
    public void hnadsa(Object obj) {
        ((OnVideoPlayListener) obj).onVideoResume();
    }

    public static String formatIoError(IOException e, StringBuilder builder) {
        // The builder is changed in place. A null message is appended as the text "null".
        builder.append(e.getMessage());
        return builder.toString();
    }

    public static String formatJsonError(JSONException e, StringBuilder builder) {
        builder.append(e.getMessage());
        return builder.toString();
    }

    public static void logResource(Context context, int resId) {
        // The click exit hook runs only after the message has been shown.
        com.hihonor.adsdk.common.util.ToastUtils2.showToast(context.getString(resId));
        NBSActionInstrumentation.onClickEventExit();
    }
}
