/*
 * Subclass of BaseRequestBuilder that passes all seven dependencies unchanged to the superclass.
 * Its createRequest takes a fresh builder from the inherited builderFactory, sets the request's
 * startup info and the filter config as the timeout config, and returns it.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.Executor;

public final class AdRequestBuilder3 extends BaseRequestBuilder {
	public AdRequestBuilder3(Context context, Executor executor, com.google.android.gms.internal.ads.fe feVar, RequestHandler2 requestHandler2, SignalCallback signalCallback, SignalConfig signalConfig, VersionInfoParcel versionInfo) {
		super(context, executor, feVar, requestHandler2, signalCallback, signalConfig, versionInfo);
	}

	@Override
	protected final SignalsResponseBuilder createRequest(AdRequest2 adRequest, SetFilterConfig filterConfig) {
		SignalsResponseBuilder builder = builderFactory.newBuilder();
		builder.setStartupInfo(adRequest);
		builder.setTimeoutConfig(filterConfig);
		return builder;
	}
}
