/*
 * Adapts fragment callbacks to a Kotlin Function1. Kind 0 forwards the value as a List to
 * dispatchDataChanged, and any other kind forwards it as a Boolean to dispatchLoadMoreEnd.
 */
package unnamed;

import com.hihonor.android.thememanager.core.recommend.base.BaseCustomFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FragmentCallback2 implements Function1 {

  public final int kind;
  public final BaseCustomFragment fragment;

  public FragmentCallback2(BaseCustomFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object value) {
    switch (kind) {
      case 0:
        return BaseCustomFragment.dispatchDataChanged(
            this.fragment,
            (List) value);
      default:
        return BaseCustomFragment.dispatchLoadMoreEnd(
            this.fragment,
            (Boolean) value);
    }
  }
}
