/*
 * Turns a nullable list of recall models into fresh IRecallInfo objects on each call, skipping
 * null models. Each RecallInfo reads its model on demand and wraps each of its three app infos in
 * an adapter only when that info is present.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.RecallListModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts the recall entries of a resource to IRecallList. A null list gives an empty one, and each
 * entry's app infos are handed out through their adapters (null where the entry has none).
 */
public final class RecallListWrapper implements OperationResource.IRecallList {
    @Nullable
    public final List<RecallListModel> recallList;

    public RecallListWrapper(@Nullable List<RecallListModel> recallList) {
        this.recallList = recallList;
    }

    @Override
    @NotNull
    public final List<OperationResource.IRecallInfo> getRecallList() {
        // A new list is built per call, so callers may change it without touching recallList or
        // earlier results.
        List<OperationResource.IRecallInfo> result = new ArrayList<>();
        if (recallList != null) {
            for (RecallListModel model : recallList) {
                if (model != null) {
                    // Null entries are dropped, so the result can be shorter than recallList:
                    // three models with one null give two infos.
                    result.add(new RecallInfo(model));
                }
            }
        }
        return result;
    }

    static final class RecallInfo implements OperationResource.IRecallInfo {
        private final RecallListModel model;

        RecallInfo(RecallListModel model) {
            this.model = model;
        }

        @Override
        @Nullable
        public String getRecallType() {
            return model.getRecallType();
        }

        @Override
        @Nullable
        public OperationResource.IAGSdkAppInfo getAppInfoForAGSdk() {
            // Each call builds a new wrapper, so two calls give distinct objects around the same
            // model data; a missing info gives null, not an empty wrapper.
            return model.getAppInfoForAGSdk() != null ? new AGSdkAppInfoWrapper(model.getAppInfoForAGSdk()) : null;
        }

        @Override
        @Nullable
        public OperationResource.IRecallAppInfo getAppInfoForPreload() {
            return model.getAppInfoForPreload() != null ? new PreloadRecallAppInfo(model.getAppInfoForPreload()) : null;
        }

        @Override
        @Nullable
        public OperationResource.IDownloadAppInfo getAppInfoForUpdater() {
            return model.getAppInfoForUpdater() != null ? new DownloadAppInfoAdapter(model.getAppInfoForUpdater()) : null;
        }
    }
}
