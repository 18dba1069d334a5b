/*
 * Static access point that returns whatever SchedulerSource.get() provides as an
 * OkHttpClientFactory.
 */
package unnamed;

public abstract class SchedulerProvider3 {
    /**
     * 获取Scheduler
     */
    public static OkHttpClientFactory getScheduler() {
        return SchedulerSource.get();
    }

    
    
}
