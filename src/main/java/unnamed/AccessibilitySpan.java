/*
 * A clickable text span that, when clicked, asks its handler to perform the stored action id. It
 * passes a Bundle that holds this span's id under the SPAN_ID key.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.RestrictTo;

public final class AccessibilitySpan extends ClickableSpan {
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
  public static final String SPAN_ID = "ACCESSIBILITY_CLICKABLE_SPAN_ID";

  private final int spanId;

  private final int actionId;
  private final AccessibilityActionHandler actionHandler;

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
  public AccessibilitySpan(int spanId, AccessibilityActionHandler actionHandler, int actionId) {
    this.spanId = spanId;
    this.actionHandler = actionHandler;
    this.actionId = actionId;
  }

  @Override
  public void onClick(View view) {
    Bundle bundle = new Bundle();
    bundle.putInt(SPAN_ID, spanId);
    // The clicked view is not used, so the action depends only on the values fixed in the
    // constructor.
    actionHandler.performAction(actionId, bundle);
  }
}
