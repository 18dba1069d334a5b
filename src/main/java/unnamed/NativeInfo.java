package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.NativeParamModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapts a card's NativeParamModel to INativeInfo: the native card type is its service key, or ""
 * when there is none.
 */
public final class NativeInfo implements OperationResource.ICardInfo.INativeInfo {
    @Nullable
    public final NativeParamModel nativeParam;

    public NativeInfo(@Nullable NativeParamModel nativeParamModel) {
        this.nativeParam = nativeParamModel;
    }

    @Override
    @NotNull
    public final String getNativeCardType() {
        String serviceKey = nativeParam != null ? nativeParam.getServiceKey() : null;
        return serviceKey != null ? serviceKey : "";
    }
}
