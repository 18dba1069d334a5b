/*
 * Builds a new ApplicationService on each provideValue() call. It takes an Application, a
 * ConsentInfoLoader and a ServiceDependency from three value sources, plus an executor from
 * SharedExecutorSource.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.Executor;

public final class ApplicationServiceFactory implements ServiceFactory {
    private final ValueSource secondProvider;
    private final ValueSource thirdProvider;
    private final ValueSource applicationProvider;

    /**
     * Binding is by position: the first argument supplies the Application, the second the
     * ConsentInfoLoader, and the third the ServiceDependency.
     */
    private ApplicationServiceFactory(ValueSource provider1, ValueSource provider2, ValueSource provider3, ValueSource provider4) {
        this.applicationProvider = provider1;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    public static ApplicationServiceFactory create(ValueSource provider1, ValueSource provider2, ValueSource provider3, ValueSource provider4) {
        return new ApplicationServiceFactory(provider1, provider2, provider3, provider4);
    }

    @Override
    public final ApplicationService provideValue() {
        Application application = (Application) applicationProvider.provideValue();
        ConsentInfoLoader consentInfoLoader = (ConsentInfoLoader) secondProvider.provideValue();
        ServiceDependency dependency = (ServiceDependency) thirdProvider.provideValue();
        // The executor comes from a static source, not a field, and nothing is cached between
        // calls.
        return new ApplicationService(application, consentInfoLoader, dependency, (Executor) SharedExecutorSource.getExecutor());
    }
}
