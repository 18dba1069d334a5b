package unnamed;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;

import com.quamerel.app.logger.LoggerManager;
import com.hihonor.adsdk.oversea.common.utils.h;
import com.hihonor.adsdk.oversea.splash.view.BaseSplashAdView;
import com.wx.desktop.app.AppInterfaceImpl;
import com.yandex.div.internal.Assert;
import com.yandex.div.internal.AssertionErrorHandler;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.ParsingContext;

import java.util.function.Supplier;

import org.json.JSONObject;

/**
 * The callbacks of MultiTypeHandler that target internals this tree doesn't hold: another build of
 * the ads SDKs (BaseSplashAdView.e/j/k), DivKit's Assert and JSON property parser, the left-out
 * InstanceHolder and a LoggerManager.deleteOldLogs that AppInterfaceImpl now does in its own
 * lambda. Nothing in the tree creates such an instance; this file stays out of the build
 * (tools/left-out.txt).
 */
public final class MultiTypeHandlerLambdas
        implements AssertionErrorHandler, h, com.hihonor.adsdk.common.e.g, Supplier, EmitterSource {
    public final int kind;

    public MultiTypeHandlerLambdas(int i2) {
        this.kind = i2;
    }

    public void onInitialized(LoggerManager loggerManager) {
        AppInterfaceImpl.deleteOldLogs(loggerManager);
    }

    @Override
    public void handleError(AssertionError assertionError) {
        Assert.a(assertionError);
    }

    @Override
    public void hnadsa(Object obj) {
        // Kinds 15 and 16 expect a ViewGroup.MarginLayoutParams and any other kind an
        // ObjectAnimator; the wrong argument type throws ClassCastException.
        switch (this.kind) {
            case 15:
                BaseSplashAdView.e((ViewGroup.MarginLayoutParams) obj);
                return;
            case 16:
                com.hihonor.adsdk.splash.view.BaseSplashAdView.k((ViewGroup.MarginLayoutParams) obj);
                return;
            default:
                com.hihonor.adsdk.splash.view.BaseSplashAdView.j((ObjectAnimator) obj);
                return;
        }
    }

    @Override
    public Object get() {
        return new InstanceHolder();
    }

    /**
     * A fresh JSONObject on every call, holding only the written property.
     */
    public static JSONObject buildJsonProperty(ParsingContext parsingContext, String str, String str2) {
        JSONObject jSONObject = new JSONObject();
        JsonPropertyParser.write(parsingContext, jSONObject, str, str2);
        return jSONObject;
    }

    // MultiTypeHandler's single-emitter source (nothing creates one
    // for it; BathMosEventObserver has no such subscriber).
    @Override
    public void subscribe(io.reactivex.SingleEmitter it) {
        com.wx.desktop.bathmos.logic.observer.BathMosEventObserver.subscribeEvents(it);
    }
}
