/*
 * Builds a ScheduledTask from five providers. On each get it reads a request processor, a request
 * header, a clock, a listener and a scheduled executor, then passes them to the ScheduledTask
 * constructor in that order.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class TmFactory implements Provider2 {

    private final Provider4 sessionProvider;
    private final Provider4 clockProvider;
    private final Provider4 scoreProvider;
    private final Provider4 valueProvider;
    private final Provider4 executorProvider;

    private TmFactory(Provider4 sessionProvider, Provider4 clockProvider, Provider4 scoreProvider, Provider4 valueProvider, Provider4 executorProvider) {
        this.sessionProvider = sessionProvider;
        this.clockProvider = clockProvider;
        this.scoreProvider = scoreProvider;
        this.valueProvider = valueProvider;
        this.executorProvider = executorProvider;
    }

    public static TmFactory create(Provider4 sessionProvider, Provider4 clockProvider, Provider4 scoreProvider, Provider4 valueProvider, Provider4 executorProvider) {
        return new TmFactory(sessionProvider, clockProvider, scoreProvider, valueProvider, executorProvider);
    }

    @Override
    public final Object get() {
        // sessionProvider supplies the processor through a cast to ProviderFactory30 and
        // clockProvider supplies the header through ProviderFactoryKt. scoreProvider yields the
        // Clock3 and valueProvider the Listener. Either cast fails for a provider of another
        // class.
        RequestProcessor requestProcessor = ((ProviderFactory30) sessionProvider).provideProcessor();
        PoAdRequestHeader header = ((ProviderFactoryKt) clockProvider).provideHeader();
        Clock3 clock3 = (Clock3) scoreProvider.provide();
        Listener listener = (Listener) valueProvider.provide();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) executorProvider.provide();
        return new ScheduledTask(requestProcessor, header, clock3, listener, scheduledExecutorService);
    }
}
