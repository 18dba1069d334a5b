/*
 * Immutable event wrapping a non-null View, with equality and hashing based only on that view.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

final class ViewAttachDetachedEventImpl extends ViewAttachEvent {
  private final View view;

  ViewAttachDetachedEventImpl(View view) {
    // Rejecting null up front means view, equals and hashCode never see a null field.
    if (view == null) {
      throw new NullPointerException("Null view");
    } else {
      this.view = view;
    }
  }

  @Override
  @NonNull
  public View view() {
    return this.view;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (other instanceof ViewAttachEvent) {
      ViewAttachEvent event = (ViewAttachEvent)other;
      return this.view.equals(event.view());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // XOR with 1000003 alters the view's hash but still gives equal hashes for equal views,
    // matching equals.
    return this.view.hashCode() ^ 1000003;
  }

  @Override
  public String toString() {
    return "ViewAttachDetachedEvent{view=" + this.view + "}";
  }
}
