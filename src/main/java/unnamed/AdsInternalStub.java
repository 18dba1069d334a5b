package unnamed;

import com.google.android.gms.internal.ads.f20;
import com.google.android.gms.internal.ads.k20;

public final class AdsInternalStub extends f20 implements TouchSource{
	// Never meant to be used; always fails.
	private AdsInternalStub() {
		super(null);
		throw null;
	}

	/**
	 * The only usable constructor; the delegate goes straight to the superclass.
	 */
	public AdsInternalStub(k20 delegate) {
		super(delegate);
	}
}
