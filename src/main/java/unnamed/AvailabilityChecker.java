/*
 * Returns 0 whenever the boolean setting stored under Flags.configKey is on, and otherwise returns
 * whatever DisplayCutoutHandler reports, targeting API 30.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;

import javax.annotation.ParametersAreNonnullByDefault;

@TargetApi(30)
@ParametersAreNonnullByDefault
public final class AvailabilityChecker extends DisplayCutoutHandler {

	/** {@inheritDoc} */
	@Override
	public final int getAvailability(final Context context) {
		final ConfigKey key = Flags.configKey;
		if (((Boolean) AdSettings.getThirdStore().get(key)).booleanValue()) {
			return 0;
		}
		return super.getAvailability(context);
	}

}
