/*
 * A lazily created singleton that builds codeless tracking events for view clicks and activity
 * lifecycle changes and hands them to an EventStore2 through saveEvent. An event's id is the
 * override from setTrackEventId when that is non-empty; otherwise it is the view id from
 * ViewPathUtil for clicks or the activity's simple class name for lifecycle events. Until
 * setTrackingStorage is called, events are built but dropped with a debug log.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CodelessTrackingManager {

    private static CodelessTrackingManager instance;
    private String trackEventId;

    private EventStore2 trackingStorage;

    private CodelessTrackingManager() {

    }




    public static CodelessTrackingManager getInstance() {
        if (instance == null) {
            instance = new CodelessTrackingManager();
        }
        return instance;
    }


    /**
     * The map returned by ViewPathUtil gets the style marker added, and the same id is passed as
     * both EventConfig arguments.
     */
    public void sendTrackClick(View view) {
        Map<String, Object> properties = ViewPathUtil.getViewInformation(view);
        properties.put("codelessTrackingStyle", "trackingClick");
        String eventId = trackEventId;
        if (TextUtils.isEmpty(eventId)) {
            eventId = (String) properties.get(ViewPathUtil.VIEW_ID);
        }
        EventConfig eventConfig = new EventConfig(eventId, eventId, properties);
        if(trackingStorage == null){
            TrackingKitLog.d("CodelessTrackingUtil", "TrackingStorage is null or not initialized");
            return;
        }
        trackingStorage.saveEvent(eventConfig);
    }


    public void sendTrackLifecycle(Activity activity, String pageStatus) {
        // Passes -1 as lifecycleTime when the caller gives none.
        sendTrackLifecycle(activity, -1, pageStatus);
    }


    public void sendTrackLifecycle(Activity activity, long lifecycleTime, String pageStatus) {
        Map<String, Object> properties = new HashMap<>(16);
        properties.put("codelessTrackingStyle", "trackingLifecycle");
        properties.put("lifecycleTime", lifecycleTime);
        properties.put("pageStatus", pageStatus);
        String eventId = trackEventId;
        if (TextUtils.isEmpty(eventId)) {
            eventId = activity.getClass().getSimpleName();
        }
        EventConfig eventConfig = new EventConfig(eventId, eventId, properties);
        if(trackingStorage == null){
            TrackingKitLog.d("CodelessTrackingUtil", "TrackingStorage is null or not initialized");
            return;
        }
        trackingStorage.saveEvent(eventConfig);
        TrackingKitLog.d("CodelessTrackingUtil",
            "activityName:" + activity.getClass().getSimpleName() + ",lifecycleTime:" + lifecycleTime + ",pageStatus:" + pageStatus);
    }


    /**
     * The override applies to every later event until it is replaced; an empty value brings back
     * the per-event fallback.
     */
    public void setTrackEventId(String id) {
        trackEventId = id;
    }

    public void setTrackingStorage(EventStore2 trackingStorage) {
        this.trackingStorage = trackingStorage;
    }

}
