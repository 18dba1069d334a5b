/*
 * Supplies a StateMatcher for a view, registered per class through registerViewBinding.
 */
package com.hihonor.adsdk.base.template;

import android.view.View;

public interface ViewBindingProvider {
    StateMatcher createBinding(View view);
}
