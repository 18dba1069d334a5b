/*
 * Holds a batch of URLs and a listener until a check succeeds, then passes both to H5Container. A
 * type of 0 predownloads the batch with a DownloadResListener, and any other type preloads it with
 * a PreloadListener.
 */
package com.hihonor.hm.h5.container;

import com.hihonor.hm.h5.container.preload.DownloadResListener;
import com.hihonor.hm.h5.container.preload.PreloadListener;

import java.util.List;

public final class ResourceTask implements H5Container.CheckCallback {
    public final List items;
    public final Object listener;
    public final int type;

    public ResourceTask(List items, Object listener, int type) {
        this.type = type;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final void checkSuccessProcess() {
        int i = this.type;
        Object obj = this.listener;
        List list = this.items;
        // The listener is cast according to type, so a listener of the wrong kind for the type
        // throws ClassCastException here.
        switch (i) {
            case 0:
                H5Container.preDownLoadUrlList(list, (DownloadResListener) obj);
                return;
            default:
                H5Container.preLoadUrlList(list, (PreloadListener) obj);
                return;
        }
    }
}
