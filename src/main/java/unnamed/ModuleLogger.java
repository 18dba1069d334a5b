/*
 * Logger5 implementation that forwards each call unchanged to ModuleSharedComponents.logger: log
 * goes to i, debug to d and error to e, each with or without a Throwable.
 */
package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;

public class ModuleLogger implements Logger5 {
    @Override // unnamed.Logger5
    public void log(String tag, String msg) {
        // The plain log call maps to the info-level method, so these messages show up at info
        // priority.
        ModuleSharedComponents.logger.i(tag, msg);
    }

    @Override // unnamed.Logger5
    public void log(String tag, String msg, Throwable tr) {
        ModuleSharedComponents.logger.i(tag, msg, tr);
    }

    @Override // unnamed.Logger5
    public void debug(String tag, String msg) {
        ModuleSharedComponents.logger.d(tag, msg);
    }

    @Override // unnamed.Logger5
    public void debug(String tag, String msg, Throwable tr) {
        ModuleSharedComponents.logger.d(tag, msg, tr);
    }

    @Override // unnamed.Logger5
    public void error(String tag, String msg) {
        ModuleSharedComponents.logger.e(tag, msg);
    }

    @Override // unnamed.Logger5
    public void error(String tag, String msg, Throwable tr) {
        ModuleSharedComponents.logger.e(tag, msg, tr);
    }
}
