// Stand-in for the account SDK's helper that AccountIdProvider creates with its context (sign-in
// service; the account app is not on this host). It only takes the context: nothing reads it back.
package unnamed;

import android.content.Context;

public class AccountHelper {
    public AccountHelper(Context context) {
    }
}
