/*
 * Holds the qualified name of the experimental coroutines Continuation type as an FqName.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class CoroutineNames {

  @NotNull
  public static final FqName continuationFqName = new FqName(
      "kotlin.coroutines.experimental.Continuation");
}
