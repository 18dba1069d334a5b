/*
 * Abstract IapClient base that only keeps the Context given to its constructor for subclasses.
 */
package unnamed;

import android.content.Context;

import com.hihonor.iap.sdk.IapClient;

public abstract class BaseIapClient implements IapClient {

    public final Context context;

    public BaseIapClient(Context context) {
        this.context = context;
    }
}
