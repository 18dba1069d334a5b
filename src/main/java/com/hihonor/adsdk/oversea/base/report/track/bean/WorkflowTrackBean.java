/*
 * Base for workflow reports: subclasses fill adRequest and then call fillRequest, which adds the
 * app id and SDK version, wraps the envelope in a one-element list and stores its JSON as a POST
 * body in params. Sending happens only while the remote workflow switch is on.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.LogMessages;
import com.hihonor.adsdk.oversea.base.RemoteConfigs;
import com.hihonor.adsdk.oversea.base.net.request.TrackAdReqBase;
import com.hihonor.adsdk.oversea.base.net.request.TrackAdRequest;
import com.hihonor.adsdk.oversea.base.utils.JsonUtils;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作流媒体上报抽象类
 */
public abstract class WorkflowTrackBean extends BaseTrackBean {
    private static final String TAG = "WorkFlowTrack";

    protected TrackAdReqBase<TrackAdRequest> adRequest = new TrackAdReqBase<>();

    protected void fillRequest(@NonNull TrackAdRequest request) {
        adRequest.setMediaId(HnAds.get().getCfg().getAppId());
        adRequest.setSdkVersion("1.0.1.300");
        adRequest.setData(request);
        List<TrackAdReqBase<?>> adReqs = new ArrayList<>(1);
        adReqs.add(adRequest);
        // Serialized now, so fields set on adRequest after this call are not in the body.
        params.put("__REQ_BODY__", JsonUtils.toJson(adReqs));
        params.put("__TRACK_METHOD__", "POST");
    }

    @Override
    public void track(String adContentId, String url) {
        // Read on every track call, so the remote switch takes effect without rebuilding beans.
        boolean enableReportWorkflow = RemoteConfigs.TRACK_REPORT_WORKFLOW.getValue().booleanValue();
        Logger2.log(TAG, LogMessages.buildMessage("enableTrackReportWorkflow: ",
                enableReportWorkflow));
        if (!enableReportWorkflow) {
            return;
        }
        super.track(adContentId, url);
    }

    @Override
    protected int getPriority() {
        return 1;
    }
}
