/*
 * Reports how long a named task waited and ran, together with its limits and its thread name, as
 * an analytics event with code 8817000078, event type 1 and channel type 1. Callers pass plain
 * values only, and the constructor writes all six of them into params.
 */
package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;

public class TaskStatEvent extends BaseHiAnalyticsEvent {

    @Override
    public String getEventCode() {
        return "8817000078";
    }

    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getChannelType() {
        return 1;
    }

    /**
     * TaskStatEvent
     *
     * @param taskName          taskName
     * @param taskWaitTime      taskWaitTime
     * @param taskExecuteTime   taskExecuteTime
     * @param taskWaitLimit     taskWaitLimit
     * @param taskExecuteLimit  taskExecuteLimit
     * @param threadName        threadName
     */
    public TaskStatEvent(String taskName, long taskWaitTime, long taskExecuteTime, long taskWaitLimit,
                         long taskExecuteLimit, String threadName) {
        // No tag or ReportEvent comes from the caller: the tag is empty and the base event comes
        // from MainEventFactory.buildDefaultEvent.
        super("", MainEventFactory.buildDefaultEvent());

        params.put("task_name", taskName);
        // Times and limits are sent as decimal strings and are not compared here. For example, a
        // wait of 120 against a limit of 100 is sent as task_wait_time=120 and
        // task_wait_limit=100.
        params.put("task_wait_time", String.valueOf(taskWaitTime));
        params.put("task_execute_time", String.valueOf(taskExecuteTime));
        params.put("task_wait_limit", String.valueOf(taskWaitLimit));
        params.put("task_execute_limit", String.valueOf(taskExecuteLimit));
        params.put("thread_name", threadName);
    }

}
