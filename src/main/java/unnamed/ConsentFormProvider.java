/*
 * Builds the consent-form object graph once, in the constructor. An application source is wrapped
 * from the component's context factory, and a loader is built over the handler, executor,
 * preferences, package and shared-state sources. A holder is then initialized with a wrapped
 * factory made from these pieces. get returns whatever that holder yields, cast to the SDK form
 * type.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.d;
import com.google.android.gms.internal.consent_sdk.e;
import com.google.android.gms.internal.consent_sdk.l;

final class ConsentFormProvider implements ConsentFormSource {
  final ValueSource cachedSource;
  final ServiceFactory formFactory;
  final OnceValueHolder formHolder;

  ConsentFormProvider(ConsentSdkComponent component, ConsentForm3 consentForm3) {
    // The same wrapped source is handed to both the loader and the form factory below.
    this.cachedSource = CachedSources.wrap(ApplicationSourceFactory.create(component.contextFactory));
    this.formFactory = InstanceSupplier.of(consentForm3);
    // The holder is created empty first because the loader below takes a reference to it before it
    // is initialized at the end of the constructor.
    this.formHolder = new OnceValueHolder();
    MainHandlerProvider mainHandlerProvider = MainHandlerProviderHolder.instance;
    ExecutorProvider2 executorProvider2 = ExecutorProviderHolder.instance;
    ServiceFactory serviceFactory = component.contextFactory;
    ValueSource valueSource = component.preferencesSource;
    ApplicationServiceFactory packageName2 = component.applicationServiceFactory;
    ValueSource valueSource2 = component.sharedStateSource;
    FormLoader formLoader = FormLoader.create(this.cachedSource, mainHandlerProvider,
            l.zzc(serviceFactory, this.cachedSource, mainHandlerProvider, executorProvider2, valueSource, packageName2, this.formHolder, valueSource2));

    // Initialization must follow the loader's creation, since the factory passed here takes that
    // loader as an input.
    OnceValueHolder.initialize(this.formHolder,
            CachedSources.wrap(
                    e.zza(component.contextFactory,
                            component.applicationSource, this.cachedSource, valueSource2, this.formFactory, formLoader, component.formSettingsSource)));
  }

  @Override
  public final d get() {
    return (d) this.formHolder.provideValue();
  }
}
