/*
 * Kotlin Function0 that returns the result of FragmentsHolder's static delegate lambda, applied to
 * the holder passed in at construction, on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** @noinspection OverrideOnly*/
class FragmentsDelegateFunction implements Function0 {
  private final FragmentsHolder owner;

  public FragmentsDelegateFunction(FragmentsHolder th) {
    owner = th;
  }

  @Override
  public Object invoke() {
    return FragmentsHolder.fragments_delegate$lambda$0(owner);
  }
}
