/*
 * Static registry of analytics trackers that forwards each call to the registered trackers:
 * events, page start and end, user id, and switches for auto tracking and crash reporting. The
 * list starts null, so every forwarding call does nothing until init or addTrackChannel creates
 * it. As a CopyOnWriteArrayList, it lets loops run on a snapshot while other threads add or
 * remove. Only add and remove are synchronized; init replaces the list without the lock.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TrackChannelManager {
    public static List<AnalyticsTracker> sChannels;

    public static void setAutoTrackEnabled(boolean enabled) {
        // Reading the field once into a local keeps the loop on one list even if init swaps it
        // meanwhile.
        List<AnalyticsTracker> channels = sChannels;
        if (channels != null) {
            for (AnalyticsTracker analyticsChannel : channels) {
                analyticsChannel.autoTrackEnabled(enabled);
            }
        }
    }

    public static void setCrashReportEnabled(boolean enabled) {
        List<AnalyticsTracker> channels = sChannels;
        if (channels != null) {
            for (AnalyticsTracker analyticsChannel : channels) {
                analyticsChannel.crashReportEnabled(enabled);
            }
        }
    }

    public static void setAutoTrackEnabled(Class<? extends AnalyticsTracker> cls, boolean enabled) {
        List<AnalyticsTracker> channels = sChannels;
        if (channels != null) {
            for (AnalyticsTracker analyticsChannel : channels) {
                // Exact class match: a subclass of cls is not affected.
                if (analyticsChannel.getClass() == cls) {
                    analyticsChannel.autoTrackEnabled(enabled);
                }
            }
        }
    }

    public static void setCrashReportEnabled(Class<? extends AnalyticsTracker> cls, boolean enabled) {
        List<AnalyticsTracker> channels = sChannels;
        if (channels != null) {
            for (AnalyticsTracker analyticsChannel : channels) {
                if (analyticsChannel.getClass() == cls) {
                    analyticsChannel.crashReportEnabled(enabled);
                }
            }
        }
    }

    /**
     * Null channels are ignored; the same tracker can be added twice and then receives each call
     * twice.
     */
    public static synchronized void addTrackChannel(AnalyticsTracker channel) {
        if (channel != null) {
            if (sChannels == null) {
                // Created on first add, so adding works without a prior init call.
                sChannels = new CopyOnWriteArrayList();
            }
            sChannels.add(channel);
        }
    }

    public static <T extends AnalyticsTracker> T getTrackChannel(Class<T> cls) {
        List<AnalyticsTracker> channels = sChannels;
        T t = null;
        // Gives the first tracker whose class equals cls exactly, or null when none matches, the
        // list is absent or cls is null.
        if (channels != null && cls != null) {
            Iterator<AnalyticsTracker> it = channels.iterator();
            while (true) {
                if (it.hasNext()) {
                    AnalyticsTracker analyticsChannel = it.next();
                    if (analyticsChannel.getClass() == cls) {
                        t = (T) analyticsChannel;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return t;
    }

    /**
     * Replaces the whole list, dropping channels added earlier. The copy into a
     * CopyOnWriteArrayList keeps later add and remove working. A null array gives an empty list.
     */
    public static void init(AnalyticsTracker... channels) {
        if (channels != null) {
            sChannels = new CopyOnWriteArrayList(Arrays.asList(channels));
        } else {
            sChannels = new CopyOnWriteArrayList();
        }
    }

    public static void onEvent(AnalyticsEvent2 event) {
        if (event != null && sChannels != null) {
            // A null class list means the event goes to every channel
            List channelClasses = event.getChannelClasses();
            for (AnalyticsTracker next : sChannels) {
                // Classes are matched exactly, so a subclass is skipped unless its own class is
                // listed; an empty class list reaches no tracker.
                if (channelClasses == null || channelClasses.contains(next.getClass())) {
                    next.onEvent(event);
                }
            }
        }
    }

    public static void onPageEnd(String appId, String page) {
        List<AnalyticsTracker> list = sChannels;
        if (list != null) {
            for (AnalyticsTracker analyticsChannel : list) {
                analyticsChannel.onPageEnd(appId, page);
            }
        }
    }

    public static void onPageStart(String appId, String page) {
        List<AnalyticsTracker> list = sChannels;
        if (list != null) {
            for (AnalyticsTracker analyticsChannel : list) {
                analyticsChannel.onPageStart(appId, page);
            }
        }
    }

    public static synchronized void removeTrackChannel(AnalyticsTracker channel) {
        // A null channel or an absent list is ignored; removal uses equals and drops only the
        // first match.
        if (!(channel == null || sChannels == null)) {
            sChannels.remove(channel);
        }
    }

    public static void setUserId(String userId) {
        List<AnalyticsTracker> list = sChannels;
        if (list != null) {
            for (AnalyticsTracker analyticsChannel : list) {
                analyticsChannel.setUserId(userId);
            }
        }
    }
}
