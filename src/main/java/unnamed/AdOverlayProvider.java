package unnamed;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;

import java.util.List;

public interface AdOverlayProvider {
  /** Returns the {@link ViewGroup} that will show any ad UI, or {@code null}. */
  @Nullable
  ViewGroup getAdViewGroup();

  /** Returns the ad overlay infos; empty by default. */
  default List<Object> getAdOverlayInfos() {
    // A shared immutable empty list; callers that try to add to it get an exception.
    return ImmutableList.of();
  }
}
