/*
 * Holds one monitor model, fixed at construction, and reads both track lists from it on every call
 * without caching them, so each call sees whatever the model holds at that moment.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.MonitorInfoModel;
import com.hihonor.hos.api.operation.model.TrackListModel;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts a nullable MonitorInfoModel to IMonitorInfo; both lists are null when the model is.
 */
public final class MonitorInfoWrapper implements OperationResource.IMonitorInfo {
    @Nullable
    public final MonitorInfoModel monitorInfo;

    public MonitorInfoWrapper(@Nullable MonitorInfoModel monitorInfo) {
        this.monitorInfo = monitorInfo;
    }

    @Override
    @Nullable
    public final List<TrackListModel> getTrackList() {
        return monitorInfo != null ? monitorInfo.getTrackList() : null;
    }

    @Override
    @Nullable
    public final List<String> getAdCommonTracks() {
        List<String> tracks = monitorInfo != null ? monitorInfo.getAdCommonTracks() : null;
        // The ad tracks are copied into a new ArrayList, so a caller that edits the result leaves
        // the model's list unchanged; getTrackList hands back the model's list as is, with no
        // copy.
        return tracks != null ? new ArrayList<>(tracks) : null;
    }
}
