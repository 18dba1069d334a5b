/*
 * Drains the custom events held by an EventStore2 and hands each one to a reporter. The listener
 * set on the base class is used if present; otherwise the event goes to TrackChannelManager.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

/**
 * 上报自定义事件
 */
public class EventReporter2 extends BaseReporter {

    public EventReporter2(Context context, EventStore2 eventStore) {
        super(context, eventStore);
    }

    /**
     * Each event is removed from the returned list right after it is sent, so the list ends empty.
     * A null or empty list returns early, so deleteEvent on the store runs only after at least one
     * event was sent.
     */
    @Override
    public void report() {
        EventStore2 storeManager = this.config;
        List<EventConfig> listDatas = storeManager.getEvents();
        if (listDatas == null || listDatas.size() == 0) {
            return;
        }

        Iterator<EventConfig> iterator = listDatas.iterator();
        while (iterator.hasNext()) {
            EventConfig data = iterator.next();
            OnEventListener customerReport = this.customerReport;
            if (customerReport != null) {
                customerReport.onEvent(data);
            } else {
                TrackChannelManager.onEvent(data);
            }
            iterator.remove();
        }
        // 删除已上报的事件
        storeManager.deleteEvent();
    }

    /**
     * @param databaseLimitPieces 活动数据库内记录数量的限制
     */
    public void setDatabaseLimitPieces(int databaseLimitPieces) {
        Math.max(databaseLimitPieces, 150);
    }

    /**
     *  @param fileLimitSize 单个日志文件大小的限制,单位：KB
     */
    public void setFileLimitSize(int fileLimitSize) {
        Math.max(fileLimitSize * 1024, 10 * 1024);
    }
}
