// Stand-in for the vendor framework's activity notifier callback (com.hihonor.android.app).
package com.hihonor.android.app;

import android.os.Bundle;

public abstract class IHwActivityNotifierEx {
    public abstract void call(Bundle extras);
}
