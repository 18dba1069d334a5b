/*
 * Adapts a nullable WidgetParamModel to IWidgetInfo. Each getter reads the model on every call,
 * mapping showClassName, minVersion and showPackageName to the interface names. An empty string is
 * returned when either the model or the value is null, so callers never receive null.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.WidgetParamModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WidgetInfoImpl implements OperationResource.ICardInfo.IWidgetInfo {

    @Nullable
    public final WidgetParamModel widgetParam;

    public WidgetInfoImpl(@Nullable WidgetParamModel widgetParamModel) {
        this.widgetParam = widgetParamModel;
    }

    @Override
    @NotNull
    public final String getClassName() {
        String showClassName;
        WidgetParamModel widgetParam = this.widgetParam;
        return (widgetParam == null || (showClassName = widgetParam.getShowClassName()) == null) ? "" : showClassName;
    }

    @Override
    @NotNull
    public final String getMinAppVersion() {
        String minVersion;
        WidgetParamModel widgetParam = this.widgetParam;
        return (widgetParam == null || (minVersion = widgetParam.getMinVersion()) == null) ? "" : minVersion;
    }

    @Override
    @NotNull
    public final String getPackageName() {
        String showPackageName;
        WidgetParamModel widgetParam = this.widgetParam;
        return (widgetParam == null || (showPackageName = widgetParam.getShowPackageName()) == null) ? "" : showPackageName;
    }
}
