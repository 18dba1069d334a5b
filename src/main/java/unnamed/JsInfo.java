/*
 * Each getter reads the wrapped model afresh when called, so changes made to that model after
 * construction show through, and passes the field through orEmpty before returning it.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.JSParamModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapts a card's JSParamModel to IJsInfo. Every getter returns "" when the model or the field is
 * null.
 */
public final class JsInfo implements OperationResource.ICardInfo.IJsInfo {
    @Nullable
    public final JSParamModel jsParam;

    public JsInfo(@Nullable JSParamModel jsParamModel) {
        this.jsParam = jsParamModel;
    }

    private static String orEmpty(@Nullable String value) {
        return value != null ? value : "";
    }

    @Override
    @NotNull
    public final String getJsUrl() {
        // The JS URL is taken from the model's showUrl.
        return orEmpty(jsParam != null ? jsParam.getShowUrl() : null);
    }

    @Override
    @NotNull
    public final String getVersionCode() {
        return orEmpty(jsParam != null ? jsParam.getVersionCode() : null);
    }

    @Override
    @NotNull
    public final String getMinPlatformVersion() {
        return orEmpty(jsParam != null ? jsParam.getMinPlatformVersion() : null);
    }

    @Override
    @NotNull
    public final String getPackageName() {
        // The package name likewise comes from showPackageName.
        return orEmpty(jsParam != null ? jsParam.getShowPackageName() : null);
    }

    @Override
    @NotNull
    public final String getPreload() {
        return orEmpty(jsParam != null ? jsParam.getPreload() : null);
    }
}
