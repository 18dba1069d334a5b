/*
 * Reports a request whose body was empty. The constructor stores the given map as JSON under
 * __REQ_BODY__. submitReportTask runs the send on AdThreadPool, going through triggerEmptyReport
 * to the private sendEmptyEvents. The report uses mode 3 and event type 0.
 */
package com.hihonor.adsdk.oversea.base.report.track.bean;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.grs.GrsManager;
import com.hihonor.adsdk.oversea.base.utils.JsonUtils;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;

import java.util.Collections;
import java.util.Map;

/**
 * 发送请求包为空的事件
 *
 */
public class EmptyEventsTrack extends BaseTrackBean {

    public EmptyEventsTrack(@NonNull Map<String, Object> params) {
        this.params.put("__REQ_BODY__", JsonUtils.toJson(params));
    }

    public static void triggerEmptyReport(EmptyEventsTrack emptyEventsTrack) {
        emptyEventsTrack.sendEmptyEvents();
    }

    private void sendEmptyEvents() {
        // The three leading arguments are empty strings. The single target is the emptyevents path
        // appended to the GrsManager ads address, which is read at send time, not at construction.
        sendReport("", "", "",
                Collections.singletonList(GrsManager.getInstance().getAdsAddress() + "/api/ad-tracking/v1/emptyevents"));
    }

    @Override
    protected int getReportMode() {
        return 3;
    }

    @Override
    public int getEventType() {
        return 0;
    }

    public void submitReportTask() {
        // Hands the send to AdThreadPool.execute instead of running it on the calling thread.
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                triggerEmptyReport(EmptyEventsTrack.this);
            }
        });
    }
}
