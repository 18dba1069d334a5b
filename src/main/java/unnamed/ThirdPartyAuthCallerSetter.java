package unnamed;

import android.os.Bundle;

final class ThirdPartyAuthCallerSetter implements StringCallback {
    private final Bundle bundle;

    ThirdPartyAuthCallerSetter(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void onResult(String callerId) {
        // reading the static field makes sure the class is initialized
        int i = ContextWrapperHelper.sentinel;
        // Replaces any earlier value under this key. A null caller id is stored as a null entry.
        this.bundle.putString("thirdPartyAuthCallerId", callerId);
    }
}
