/*
 * Checks a zo item against the current value from a Supplier2 and against a minimum remaining
 * time, and reports each rejection case to an ActionTracer with its own code. accepts returns true
 * when the item is null or equals zo.zzg(), when item.zzc() differs from the supplier's value, or
 * when too little time is left. isReady makes the first two checks with the opposite result and
 * adds no time check.
 */
package unnamed;

import com.google.android.gms.internal.ads.zo;

final class AdResponseValidator implements CreativeFilter {
    private final Supplier2 supplier;
    private final ActionTracer tracer;
    /**
     * Margin in milliseconds compared with the time left before the item's value times 1000.
     */
    private final long minRemainingMillis;

    AdResponseValidator(Supplier2 supplier, ActionTracer modelLogger, long minRemainingMillis) {
        this.supplier = supplier;
        this.tracer = modelLogger;
        this.minRemainingMillis = minRemainingMillis;
    }

    @Override
    public final boolean accepts(zo item) {
        ActionTracer modelLogger = this.tracer;
        if (item == null || item.equals(zo.zzg())) {
            modelLogger.logSuccess(15104);
            return true;
        } else if (item.zzc() != this.supplier.get()) {
            modelLogger.logSuccess(15105);
            return true;
        } else if (item.zza().zzc() * 1000L - System.currentTimeMillis() <= this.minRemainingMillis) {
            modelLogger.logSuccess(15106);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isReady(zo item) {
        ActionTracer modelLogger = this.tracer;
        if (item == null || item.equals(zo.zzg())) {
            modelLogger.logSuccess(15102);
            return false;
        } else if (item.zzc() != this.supplier.get()) {
            modelLogger.logSuccess(15103);
            return false;
        } else {
            return true;
        }
    }
}
