/*
 * Sends each web log message to the shared logger at debug level under a fixed tag.
 */
package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;

public class WebLogInterceptor extends PrintLogApi {
    @Override
    public void printLog(String msg) {
        ModuleSharedComponents.logger.d("WebLogInterceptor", msg);
    }
}
