/*
 * Thread whose name is built from "WorkThread-" and the given name. It catches any Exception from
 * its target and logs it instead of leaving it uncaught; Errors still propagate.
 */
package quaviZa;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

import unnamed.ComponentAdapter;

/**
 * 自定义线程类
 *
 */
public class WorkThread extends Thread {

    public WorkThread(Runnable target, String name) {
        super(target, ComponentAdapter.concatStrings("WorkThread-", name));
    }

    @Override
    public void run() {
        try {
            CloudLog.d("WorkThread->", "%s , run", getName());
            super.run();
        } catch (Exception e) {
            CloudLog.e("WorkThread->", e);
        }
    }
}
