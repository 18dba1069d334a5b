/*
 * Base for reporters that keeps the Context and EventStore2 given at construction, plus an
 * optional OnEventListener set later, and leaves report() for subclasses to implement.
 */
package unnamed;

import android.content.Context;

public abstract class BaseReporter implements TrackingReporter{
    protected Context context;

    protected EventStore2 config;
    protected OnEventListener customerReport;

    public BaseReporter(Context context, EventStore2 config){
        this.context = context;
        this.config = config;
    }

    @Override
    public abstract void report();

    public void setCustomerReport(OnEventListener customerReport) {
        this.customerReport = customerReport;
    }
}
