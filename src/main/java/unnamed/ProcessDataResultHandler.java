/*
 * Function1 that passes an ApiResult to ProcessDataService together with the stored service. Type
 * 0 goes to handleTaskResult, and any other type goes to handleSyncResult.
 */
package unnamed;

import com.misadex.ipspace.ipc.server.ProcessDataService;
import com.wx.desktop.api.ipc.ApiResult;

import kotlin.jvm.functions.Function1;

public final class ProcessDataResultHandler implements Function1 {
    public final ProcessDataService service;
    public final int type;

    /**
     * Only 0 selects the task handler; 1 or any other value behaves the same way.
     */
    public ProcessDataResultHandler(ProcessDataService processDataService, int i) {
        this.type = i;
        this.service = processDataService;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return ProcessDataService.handleTaskResult(this.service, (ApiResult) obj);
            default:
                return ProcessDataService.handleSyncResult(this.service, (ApiResult) obj);
        }
    }
}
