package androidx.core.app;

/**
 * The app's base for its job services (theme, statistics and download work). It sits in the
 * library's package to reach the package-private work queue: a work item that the platform
 * refuses to hand out after its job was stopped (SecurityException) ends the queue instead of
 * crashing the service.
 */
public abstract class ThemeJobIntentService extends JobIntentService {
    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
    }
}
