/*
 * Constant name strings for threads and handlers, grouped into main-thread names and business
 * thread names.
 */
package com.hihonor.adsdk.oversea.common.threadpool;

public interface ThreadNames {
    interface MainThreadNames {
        String MAIN_THREAD = "AdThreadMain";
        // 捕获异常的Handler使用的名称
        String EXCEPTION_THREAD = "AdException";

    }

    interface BizThreadNames {
        String BIZ_THREAD = "AdBiz";
        String CACHE_THREAD = "AdCache";
        String DB_CACHE_THREAD = "AdDbCacheThread";
    }

}
