/*
 * Subclass of the ads library class that adds the TouchSource interface and hands its
 * configuration object to the parent constructor.
 */
package unnamed;

public final class AdapterBuilder extends com.google.android.gms.internal.ads.f20 implements TouchSource {
	private AdapterBuilder() {
		super(null);
		throw null;
	}

	public AdapterBuilder(com.google.android.gms.internal.ads.k20 configuration) {
		super(configuration);
	}
}
