/*
 * Function0 that defers one of three LandingPageActivity static factories, chosen by an index, so
 * a caller can run it later.
 */
package unnamed;

import com.hihonor.android.thememanager.LandingPageActivity;

import kotlin.jvm.functions.Function0;

public final class LandingPageFunction implements Function0 {
  public final int index;
  public final LandingPageActivity activity;

  public LandingPageFunction(LandingPageActivity landingPageActivity, int i) {
    index = i;
    activity = landingPageActivity;
  }

  @Override
  public final Object invoke() {
    int i = index;
    LandingPageActivity landingPageActivity = activity;
    // Each invoke calls the factory again; nothing is cached here. 0 returns createTopAdapter's
    // result, 1 returns lookupKeyguardManager's, and any other value returns inflateBinding's.
    switch (i) {
      case 0:
        return LandingPageActivity.createTopAdapter(landingPageActivity);
      case 1:
        return LandingPageActivity.lookupKeyguardManager(landingPageActivity);
      default:
        return LandingPageActivity.inflateBinding(landingPageActivity);
    }
  }
}
