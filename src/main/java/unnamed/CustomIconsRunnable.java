/*
 * Runs one of two CustomIconsActivity static handlers as a Runnable, chosen by an index fixed at
 * construction.
 */
package unnamed;

import com.hihonor.android.thememanager.custom.ui.CustomIconsActivity;

public final class CustomIconsRunnable implements Runnable {
  public final int index;
  public final CustomIconsActivity activity;

  public CustomIconsRunnable(int i, CustomIconsActivity customIconsActivity) {
    index = i;
    activity = customIconsActivity;
  }

  @Override
  public final void run() {
    int i = index;
    CustomIconsActivity customIconsActivity = activity;
    // Index 0 runs handlePostedTask. Every other value, including negatives, falls to
    // handlePostedDefaultTask.
    switch (i) {
      case 0:
        CustomIconsActivity.handlePostedTask(customIconsActivity);
        return;
      default:
        CustomIconsActivity.handlePostedDefaultTask(customIconsActivity);
        return;
    }
  }
}
