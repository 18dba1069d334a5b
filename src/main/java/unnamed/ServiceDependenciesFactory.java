/*
 * Provider that assembles a ServiceDependencies object from its collaborators. create takes
 * thirteen providers by position and keeps ten of them. get() reads each kept provider in turn,
 * some through casts to concrete provider types, while the task executor and supplied value come
 * from static calls. Every get() call builds a new ServiceDependencies from twelve values, in the
 * order they were obtained.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceDependenciesFactory implements Provider2 {
	private final Provider4 adsProvider;
	private final Provider4 contextProvider;
	private final Provider4 parcelProvider;
	private final Provider4 configProvider;
	private final Provider4 stringProvider;
	private final Provider4 dataResultProvider;
	private final Provider4 environmentProvider;
	private final Provider4 executorProvider;
	private final Provider4 dispatcherProvider;
	private final Provider4 setValueProvider;

	// taskExec, supplied and simple are not kept: their values are obtained statically in get()
	private ServiceDependenciesFactory(Provider4 ads, Provider4 ctx, Provider4 parcel,
		Provider4 config, Provider4 taskExec, Provider4 str, Provider4 dataResult,
		Provider4 env, Provider4 supplied, Provider4 simple,
		Provider4 exec, Provider4 dispatcher, Provider4 setValue) {
		this.adsProvider = ads;
		this.contextProvider = ctx;
		this.parcelProvider = parcel;
		this.configProvider = config;
		this.stringProvider = str;
		this.dataResultProvider = dataResult;
		this.environmentProvider = env;
		this.executorProvider = exec;
		this.dispatcherProvider = dispatcher;
		this.setValueProvider = setValue;
	}

	/**
	 * All parameters share the type Provider4, so swapping two arguments still compiles and can
	 * fail only as a ClassCastException when get() runs.
	 */
	public static ServiceDependenciesFactory create(
		Provider4 ads, Provider4 ctx, Provider4 parcel,
		Provider4 config, Provider4 taskExec, Provider4 str,
		Provider4 dataResult, Provider4 env, Provider4 supplied,
		Provider4 simple,
		Provider4 exec, Provider4 dispatcher, Provider4 setValue) {
		return new ServiceDependenciesFactory(
			ads, ctx, parcel, config, taskExec, str, dataResult, env, supplied, simple, exec, dispatcher, setValue);
	}

	@Override
	public final ServiceDependencies get() {
		com.google.android.gms.internal.ads.fe ads = (com.google.android.gms.internal.ads.fe) this.adsProvider.get();
		// The context and parcel providers are cast to concrete types and read with zza() instead
		// of get(); the config and set-value providers are likewise cast and read through
		// provide() and a typed get().
		Context ctx = ((com.google.android.gms.internal.ads.ke) this.contextProvider).zza();
		VersionInfoParcel parcel = ((com.google.android.gms.internal.ads.oe) this.parcelProvider).zza();
		ConfigSource2 s = ((ConfigSource4) this.configProvider).provide();
		TaskExecutor d = DefaultProvider.getCheckedValue();
		String str = (String) this.stringProvider.get();
		// The data-result, environment, executor and dispatcher providers are read through plain
		// get() and a cast, so a wrong element type shows up only here.
		DataResult dr = (DataResult) this.dataResultProvider.get();
		Environment2 env = (Environment2) this.environmentProvider.get();
		SuppliedValue supplied = InstanceSupplier2.create();
		SimpleFactory.newInstance();
		ScheduledExecutorService exec = (ScheduledExecutorService) this.executorProvider.get();
		AdRequestDispatcher disp = (AdRequestDispatcher) this.dispatcherProvider.get();
		SetValue sv = ((SetFactory2) this.setValueProvider).get();
		return new ServiceDependencies(
			ads, ctx, parcel, s, d, str, dr, env, supplied, exec, disp, sv);
	}
}
