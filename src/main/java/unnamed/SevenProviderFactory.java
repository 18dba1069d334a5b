/*
 * Provider that builds a new AdRequestDispatcher on each get(). It takes the context from one
 * provider, the executor from ExecutorProvider, and five more dependencies from the stored
 * providers, cast to the types the constructor expects.
 */
package unnamed;

import android.content.Context;

/**
 * Factory for {@link AdRequestDispatcher}.
 */
public final class SevenProviderFactory implements Provider2 {
  /**
   * Must be a ke instance, because get() casts it and reads the context through zza().
   */
  private final Provider4 contextProvider;
  private final Provider4 secondProvider;
  private final Provider4 thirdProvider;
  private final Provider4 fourthProvider;
  private final Provider4 fifthProvider;
  private final Provider4 sixthProvider;

  // firstProvider is not kept; the executor comes from ExecutorProvider instead.
  private SevenProviderFactory(
      Provider4 contextProvider,
      Provider4 firstProvider,
      Provider4 secondProvider,
      Provider4 thirdProvider,
      Provider4 fourthProvider,
      Provider4 fifthProvider,
      Provider4 sixthProvider) {
    this.contextProvider = contextProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
  }

  @Override
  public AdRequestDispatcher get() {
    // The context is read through zza() rather than get().
    Context context = ((com.google.android.gms.internal.ads.ke) contextProvider).zza();
    ListeningScheduledExecutorService executor = ExecutorProvider.getExecutor();
    // Each call resolves the providers again and returns a new dispatcher. A provider holding the
    // wrong type fails here with a ClassCastException.
    return new AdRequestDispatcher(
        context,
        executor,
        (TaskExecutor) secondProvider.get(),
        (AdServiceClient) thirdProvider.get(),
        (EventLogger) fourthProvider.get(),
        (AdConfig4) fifthProvider.get(),
        (ClockSource) sixthProvider.get());
  }

  /**
   * The arguments are taken in the same order as the private constructor.
   */
  public static SevenProviderFactory create(
          Provider4 contextProvider,
      Provider4 firstProvider,
      Provider4 secondProvider,
      Provider4 thirdProvider,
      Provider4 fourthProvider,
      Provider4 fifthProvider,
      Provider4 sixthProvider) {
    return new SevenProviderFactory(
        contextProvider,
        firstProvider,
        secondProvider,
        thirdProvider,
        fourthProvider,
        fifthProvider,
        sixthProvider);
  }
}
