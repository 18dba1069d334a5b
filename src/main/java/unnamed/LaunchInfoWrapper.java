/*
 * Each call reads through to the wrapped model, so both getters reflect its state at call time.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.FrequencyCtrlInfoModel;
import com.hihonor.hos.api.operation.model.LaunchInfoModel;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts a nullable LaunchInfoModel to ILaunchInfo; both values are null when the model is.
 */
public final class LaunchInfoWrapper implements OperationResource.ILaunchInfo {
    @Nullable
    public final LaunchInfoModel launchInfo;

    public LaunchInfoWrapper(@Nullable LaunchInfoModel launchInfo) {
        this.launchInfo = launchInfo;
    }

    @Override
    @Nullable
    public final List<FrequencyCtrlInfoModel> getFrequencyCtrlInfoList() {
        List<FrequencyCtrlInfoModel> list = launchInfo != null ? launchInfo.getFrequencyCtrlInfoList() : null;
        // A fresh ArrayList on each call lets callers change the list without touching the model's
        // own; the copy is shallow, so the FrequencyCtrlInfoModel elements stay shared.
        return list != null ? new ArrayList<>(list) : null;
    }

    @Override
    @Nullable
    public final Object getReportInfo() {
        // Returned as the model holds it, without a copy.
        return launchInfo != null ? launchInfo.getReportInfo() : null;
    }
}
