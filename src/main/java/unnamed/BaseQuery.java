/*
 * Runs a subclass's query() between the listener's start and end notifications, stores the result
 * as the current model and returns this so calls can be chained.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public abstract class BaseQuery {
    protected QueryModel queryModel = new QueryModel();
    private BaseQueryListener listener = BaseQueryListener.NONE;
    protected ExecutorService executor = null;

    public final BaseQuery eventListener(BaseQueryListener baseQueryListener) {
        this.listener = baseQueryListener;
        return this;
    }

    public final BaseQuery execute() {
        QueryModel query;
        this.listener.queryStart(this.queryModel);
        QueryModel query2 = query(this.listener);
        this.queryModel = query2;
        // A null result is replaced by a new empty model, so queryEnd and later readers of
        // queryModel never see null.
        if (query2 == null) {
            query = new QueryModel();
        } else {
            query = query2;
        }
        this.queryModel = query;
        this.listener.queryEnd(query);
        return this;
    }

    public abstract QueryModel query(BaseQueryListener baseQueryListener);
}
