/*
 * Query listener bound to a Handler that passes every event to BaseQueryListener and also calls
 * reportData when a query ends.
 */
package unnamed;

import android.os.Handler;

public class HandlerStatsListener extends BaseQueryListener {
    public HandlerStatsListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void queryEnd(QueryModel queryModelBean) {
        super.queryEnd(queryModelBean);
        // reportData runs only after super.queryEnd, receiving the inherited queryData.
        reportData(this.queryData);
    }

    @Override
    public void queryStart(QueryModel queryModelBean) {
        super.queryStart(queryModelBean);
    }

    @Override
    public void updateCode(int errorCode, String errorDes) {
        super.updateCode(errorCode, errorDes);
    }

    @Override
    public void updateModel(int realModel) {
        super.updateModel(realModel);
    }
}
