/*
 * Builds the download events as EventConfig values. Each public factory fills a fresh
 * LinkedHashMap with its arguments in parameter order and passes it, with the event's name, to
 * event(). Nothing is checked or shared between calls, so a null string is stored as a null value
 * and every call returns a new map. Primitive arguments are boxed, so a long such as fileSize is
 * read back as a Long, an int such as chunkIndex as an Integer, and isChunked as a Boolean;
 * readers must cast to match.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The download tracking events DownloadTracker reports. Each event is named as DownloadTracker logs it
 * (download_start, download_chunk_success, ...), which is also its id, and carries its parameters
 * under their names (taskId first) as custom data.
 */
public final class TrackEventFactory {
    /**
     * Only the static factories are used; the class is never instantiated.
     */
    private TrackEventFactory() {
    }

    /**
     * Every factory goes through here, so the name passed is used for both of EventConfig's first
     * two arguments and the two cannot drift apart; for example, the pause event gets
     * "download_pause" in both places.
     */
    private static EventConfig event(String name, Map<String, Object> data) {
        return new EventConfig(name, name, data);
    }

    /**
     * The two speeds are stored as given, with no conversion or comparison, so they keep the units
     * the caller measured in.
     */
    public static EventConfig createCdnSwitchEvent(String taskId, String fromCdn, String toCdn, String reason, long beforeSpeed, long afterSpeed) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", taskId);
        data.put("fromCdn", fromCdn);
        data.put("toCdn", toCdn);
        data.put("reason", reason);
        data.put("beforeSpeed", beforeSpeed);
        data.put("afterSpeed", afterSpeed);
        return event("download_cdn_switch", data);
    }

    /**
     * The error code and type are separate strings, and the chunk's position is its int index.
     */
    public static EventConfig createChunkFailEvent(String taskId, int chunkIndex, String errorCode, String errorType) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", taskId);
        data.put("chunkIndex", chunkIndex);
        data.put("errorCode", errorCode);
        data.put("errorType", errorType);
        return event("download_chunk_fail", data);
    }

    public static EventConfig createChunkStartEvent(String taskId, int chunkIndex, int chunkCount, long chunkSize) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", taskId);
        data.put("chunkIndex", chunkIndex);
        data.put("chunkCount", chunkCount);
        data.put("chunkSize", chunkSize);
        return event("download_chunk_start", data);
    }

    public static EventConfig createChunkSuccessEvent(String taskId, int chunkIndex, int chunkCount, long chunkDuration, long chunkSpeed) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", taskId);
        data.put("chunkIndex", chunkIndex);
        data.put("chunkCount", chunkCount);
        data.put("chunkDuration", chunkDuration);
        data.put("chunkSpeed", chunkSpeed);
        return event("download_chunk_success", data);
    }

    /**
     * Here perRoundRetry and totalRetry are two separate keys, so a reader can tell the current
     * round's retries from the task's whole count.
     */
    public static EventConfig createFailEvent(String taskId, String errorCode, String errorType, long downloadedSize, int perRoundRetry, int totalRetry, String errorMsg) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", taskId);
        data.put("errorCode", errorCode);
        data.put("errorType", errorType);
        data.put("downloadedSize", downloadedSize);
        data.put("perRoundRetry", perRoundRetry);
        data.put("totalRetry", totalRetry);
        data.put("errorMsg", errorMsg);
        return event("download_fail", data);
    }

    public static EventConfig createPauseEvent(String taskId, String pauseReason) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", taskId);
        data.put("pauseReason", pauseReason);
        return event("download_pause", data);
    }

    /**
     * The map for this event holds just one entry, taskId.
     */
    public static EventConfig createResumeEvent(String taskId) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", taskId);
        return event("download_resume", data);
    }

    public static EventConfig createRetryEvent(String taskId, int retryCount, long delayTime, String errorType) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", taskId);
        data.put("retryCount", retryCount);
        data.put("delayTime", delayTime);
        data.put("errorType", errorType);
        return event("download_retry", data);
    }

    /**
     * The URL and the size go in exactly as the caller passes them.
     */
    public static EventConfig createStartEvent(String taskId, String url, long fileSize, String downloadMode, String chunkStrategy) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", taskId);
        data.put("url", url);
        data.put("fileSize", fileSize);
        data.put("downloadMode", downloadMode);
        data.put("chunkStrategy", chunkStrategy);
        return event("download_start", data);
    }

    /**
     * The success event repeats the fail event's two retry keys, so the same reader can handle
     * both outcomes.
     */
    public static EventConfig createSuccessEvent(String taskId, long duration, long avgSpeed, int perRoundRetry, int totalRetry, boolean isChunked) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", taskId);
        data.put("duration", duration);
        data.put("avgSpeed", avgSpeed);
        data.put("perRoundRetry", perRoundRetry);
        data.put("totalRetry", totalRetry);
        data.put("isChunked", isChunked);
        return event("download_success", data);
    }
}
