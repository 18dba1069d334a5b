/*
 * Contract for initialization that can start from an Application or a plain Context.
 */
package com.hihonor.adsdk.oversea.base.init;

import android.app.Application;
import android.content.Context;

public interface Initializer {
    void initWithApplication(Application application);

    void initWithContext(Context context);
}
