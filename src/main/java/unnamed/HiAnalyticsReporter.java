/*
 * Reports analytics events through a HiAnalyticsInstance bound to one service tag. The constructor
 * reuses an instance already registered for the tag, or else builds one with the given collect
 * URL. If that fails the instance stays null, and every later reporting call does nothing. Event
 * custom data is turned into a string map and sent as either a buffered or a stream event.
 * submitNow asks the instance to report.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HiAnalyticsReporter
{

	HiAnalyticsReporter(Context context, String serviceTag, String collectUrl)
	{
		this.serviceTag = serviceTag;
		instance = HiAnalyticsManager.getInstanceByTag(serviceTag);
		if(instance == null)
		{
			HiAnalyticsConfig operConf = (new com.hihonor.hianalytics.process.HiAnalyticsConfig.Builder())
					.setCollectURL(collectUrl)
					.build();
			instance = (new com.hihonor.hianalytics.process.HiAnalyticsInstance.Builder(context))
					.setOperConf(operConf)
					.create(serviceTag);
			// The app id is set only on an instance created here, never on one reused for the tag.
			if(instance != null)
				instance.setAppid("YOUR_APP_ID");
		}
	}

	@NonNull
    private LinkedHashMap<String, String> convertToHaData(Map<String, ?> data) {
        LinkedHashMap<String, String> ret = new LinkedHashMap();
        // A null map gives an empty result. Each value is turned into text with String.valueOf, so
        // a null value becomes the text null, and key order follows the source map.
        if (data == null) {
            return ret;
        }
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            ret.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return ret;
    }

	final void updateCollectUrl(String newUrl)
	{
		try
		{
			HiAnalyticsConfig newConf = (new HiAnalyticsConfig.Builder())
					.setCollectURL(newUrl)
					.build();
			// The config is built before this check, so it is thrown away when there is no
			// instance. Any exception is logged and swallowed, not passed to the caller.
			if(instance == null)
				return;
			CommonLog.d("TrackReporter", (new StringBuilder("updateCollectUrl: ")).append("service_tag=").append(serviceTag).append(", newUrl=").append(newUrl).toString());
			instance.refresh(0, newConf);
		}
		catch(Exception e)
		{
			CommonLog.d("TrackReporter", (new StringBuilder("updateCollectUrl exception, ")).append("newUrl=").append(newUrl).toString());
			e.printStackTrace();
		}
	}

	public void onEvent(@NonNull AnalyticsEvent analyticsEvent)
	{
		if(instance != null)
			instance.onEvent(0, analyticsEvent.getEventId(), convertToHaData(analyticsEvent.getCustomData()));
	}

	public void onEventNow(@NonNull AnalyticsEvent analyticsEvent)
	{
		if(instance != null)
			instance.onStreamEvent(0, analyticsEvent.getEventId(), convertToHaData(analyticsEvent.getCustomData()));
	}

	public void submitNow()
	{
		if(instance != null)
			instance.onReport(0);
	}

	private HiAnalyticsInstance instance;
	private final String serviceTag;
}
