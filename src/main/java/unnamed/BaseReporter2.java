/*
 * Holds debug and close-report flags, both false by default, and leaves report to subclasses.
 * active is protected and has no accessor here, so subclasses set and read it directly.
 */
package unnamed;

import java.util.Map;

public abstract class BaseReporter2 implements AnalyticsReporter {
    private boolean debug = false;
    private boolean closeReport = false;
    protected boolean active = false;

    public boolean isCloseReport() {
        return this.closeReport;
    }

    public boolean isDebug() {
        return this.debug;
    }

    @Override
    public abstract void report(String key, Map map);

    public void setDebug(boolean value) {
        this.debug = value;
    }

    public void setIsCloseReport(boolean value) {
        this.closeReport = value;
    }
}
