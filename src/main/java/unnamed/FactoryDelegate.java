/*
 * Defers one of three factory calls until get is invoked. The kind code picks the call, and the
 * stored value is its only argument.
 */
package unnamed;

import android.widget.TextView;

import com.yandex.android.beacon.SendBeaconConfiguration;
import com.yandex.div.core.DivKitConfiguration;
import com.yandex.div.core.dagger.DivStorageModule;
import com.yandex.div.core.view2.spannable.SpannedTextBuilder;
import com.yandex.div.histogram.DivParsingHistogramReporter;

public final class FactoryDelegate implements Provider3 {
    public final Object value;
    public final int kind;

    public FactoryDelegate(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Object obj = this.value;
        // The value must have the type that matches kind or the cast throws. Kind 0 expects a
        // beacon configuration, 1 a histogram reporter, and any other number a TextView.
        switch (i) {
            case 0:
                return DivKitConfiguration.Builder.b((SendBeaconConfiguration) obj);
            case 1:
                return DivStorageModule.a((DivParsingHistogramReporter) obj);
            default:
                return SpannedTextBuilder.b((TextView) obj);
        }
    }
}
