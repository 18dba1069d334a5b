/*
 * Defers a call on a stored u2 target and Throwable. apply() takes no argument and forwards both
 * to static u2.o when mode is 0, or to static u2.u for any other mode, returning that method's
 * result.
 */
package unnamed;

import com.hihonor.hianalytics.threads.Function1;

public final class FailureCallback2 implements Function1 {
	public final int mode;
	public final com.hihonor.hianalytics.hnha.u2 target;
	public final Throwable error;

	public FailureCallback2(com.hihonor.hianalytics.hnha.u2 target, Throwable error, int mode) {
		this.mode = mode;
		this.target = target;
		this.error = error;
	}

	@Override
	public final Object apply() {
		switch (this.mode) {
			case 0: {
					Throwable error = this.error;
					return com.hihonor.hianalytics.hnha.u2.o(this.target, error);
				}
			default: {
					Throwable error = this.error;
					return com.hihonor.hianalytics.hnha.u2.u(this.target, error);
				}
		}
	}
}
