/*
 * Gathers touch measurements for a target object. invokeMethod calls the reflectively supplied
 * static method and a second one looked up through tracker, each with the MotionEvent stored under
 * nv and the display metrics, and copies the non-null Long results into a builder and into the
 * target. Under a lock on the target it also copies positive event counts and density-scaled
 * distances and offsets from the TouchTracker under oe. It adds one scaled coordinate pair per
 * TouchPoint under ro. Pixel values become dp by dividing by metrics.density and rounding.
 */
package unnamed;

final class TouchSignalCollector extends ReflectiveTask {
    private final ConfigEntry tracker;
    /**
     * Holds the inputs by key: a MotionEvent under nv, a TouchTracker under oe and a TouchPoint
     * array under ro. Any of them may be absent.
     */
    private final java.util.Map values;
    /**
     * May be null, and hasDensity guards every scaled value.
     */
    private final android.util.DisplayMetrics metrics;

    TouchSignalCollector(com.google.android.gms.internal.ads.y0 target, ConfigEntry tracker, java.util.Map values, android.util.DisplayMetrics metrics, ActionTracer tracer) {
        // Passes the tracer's new span and the two strings to ReflectiveTask unchanged, and
        // tracker is kept for the second lookup.
        super("NA8MUX6rAUjCGKx9rUTFgjSSf1DpiINd+YP0doYNDEALs4TN457k8C363dzqTadK", "PCTMQTCazx8vfwOeADWxex3OghCCVOE2mHUnvo6dfs0=", target, tracker, tracer.newSpan(123));
        this.tracker = tracker;
        this.values = values;
        this.metrics = metrics;
    }

    /**
     * Rounds half up, so 25 px at density 2.0 gives 12.5, rounded to 13, and 30 px gives 15.
     */
    private static long toDp(double value, android.util.DisplayMetrics metrics) {
        return java.lang.Math.round(value / metrics.density);
    }

    /**
     * False for null metrics or zero density, which keeps toDp from dividing by zero.
     */
    private static boolean hasDensity(android.util.DisplayMetrics metrics) {
        return metrics != null && metrics.density != 0.0F;
    }

    @Override
    protected final void invokeMethod(java.lang.reflect.Method method, com.google.android.gms.internal.ads.y0 target) throws java.lang.IllegalAccessException, java.lang.reflect.InvocationTargetException {
        java.lang.Object[] args = new java.lang.Object[2];
        args[0] = (android.view.MotionEvent) values.get("nv");
        args[1] = metrics;
        // An empty-string receiver works only for a static method, whose receiver Method.invoke
        // ignores. The result must hold at least nine slots, and null slots are skipped.
        java.lang.Object[] results = (java.lang.Object[]) method.invoke("", args);
        // Throws NullPointerException on a null array before any index is read.
        results.getClass();
        com.google.android.gms.internal.ads.m1 builder = com.google.android.gms.internal.ads.n1.zza();
        int i = 0;
        java.lang.Object value0 = results[0];
        // Slots 0 and 1 are copied only as a pair: both or neither.
        if (value0 != null && results[1] != null) {
            builder.zza((Long) value0);
            builder.zzb((Long) results[1]);
        }
        java.lang.Object value2 = results[2];
        if (value2 != null) {
            builder.zzh((Long) value2);
        }
        java.lang.Object value3 = results[3];
        if (value3 != null) {
            builder.zzf((Long) value3);
        }
        java.lang.Object value4 = results[4];
        if (value4 != null) {
            builder.zzc((Long) value4);
        }
        java.lang.Object value5 = results[5];
        if (value5 != null) {
            // Slots 5 and 8 become 2 when nonzero and 1 when zero, rather than being copied.
            builder.zzs(((Long) value5).longValue() != 0 ? 2 : 1);
        }
        java.lang.Object value6 = results[6];
        if (value6 != null) {
            builder.zzj((Long) value6);
        }
        java.lang.Object value7 = results[7];
        if (value7 != null) {
            builder.zzi((Long) value7);
        }
        java.lang.Object value8 = results[8];
        if (value8 != null) {
            builder.zzt(((Long) value8).longValue() != 0 ? 2 : 1);
        }
        // Holding the target's lock keeps these writes from interleaving with other code that
        // synchronizes on the same target.
        synchronized (target) {
            java.lang.reflect.Method method1 = tracker.findMethod("SaLZ3PI3KLapk3KjH7eYd5dku98p0WUh1tO4AoGsvQWwGEzdQ/QHR0bfanvgjofQ", "8QFXbwj4inrmnmsgVXbyBGfJiwZrfjD5+4f07YDIg1Y=");
            if (method1 == null) {
                // throw null raises NullPointerException, which aborts the whole call when the
                // lookup or the invocation yields nothing.
                throw null;
            }
            java.lang.Object[] lateResults = (java.lang.Object[]) method1.invoke("", (android.view.MotionEvent) values.get("nv"), metrics);
            if (lateResults == null) {
                throw null;
            }
            java.lang.Object lateValue0 = lateResults[0];
            if (lateValue0 != null) {
                target.zzh((Long) lateValue0);
            }
            java.lang.Object lateValue1 = lateResults[1];
            if (lateValue1 != null) {
                target.zzi((Long) lateValue1);
            }
            java.lang.Object lateValue2 = lateResults[2];
            if (lateValue2 != null) {
                target.zzj((Long) lateValue2);
            }
            java.lang.Object lateValue3 = lateResults[3];
            if (lateValue3 != null) {
                target.zzv((Long) lateValue3);
            }
            java.lang.Object lateValue4 = lateResults[4];
            if (lateValue4 != null) {
                target.zzw((Long) lateValue4);
            }
            TouchTracker stats = (TouchTracker) values.get("oe");
            // Only positive counts are written, so zero counts leave the target untouched.
            if (stats != null) {
                long downCount = stats.downCount;
                if (downCount > 0L) {
                    target.zzz(downCount);
                }
                long moveCount = stats.moveCount;
                if (moveCount > 0L) {
                    target.zzy(moveCount);
                }
                long upCount = stats.upCount;
                if (upCount > 0L) {
                    target.zzx(upCount);
                }
                long cancelCount = stats.cancelCount;
                if (cancelCount > 0L) {
                    target.zzA(cancelCount);
                }
            }
            TouchTracker statsAgain = (TouchTracker) values.get("oe");
            // The scaled fields need at least one recorded down event and a usable density.
            if (statsAgain != null && (statsAgain.downCount != 0L && hasDensity(metrics))) {
                double totalDistance = statsAgain.totalDistance;
                if (metrics == null) {
                    throw null;
                }
                builder.zzl(toDp(totalDistance, metrics));
                // The raw-minus-local difference at down time is the view's offset on screen,
                // scaled to dp.
                builder.zzm(toDp(statsAgain.downRawX - statsAgain.downX, metrics));
                builder.zzn(toDp(statsAgain.downRawY - statsAgain.downY, metrics));
                builder.zzq(toDp(statsAgain.downX, metrics));
                builder.zzr(toDp(statsAgain.downY, metrics));
                android.view.MotionEvent event = (android.view.MotionEvent) values.get("nv");
                if (event != null) {
                    // Compares the raw-minus-local offset of the current event with the one at
                    // down time. Down at raw 110 and local 100, now at raw 140 and local 120,
                    // gives 100 - 110 + 140 - 120 = 10 px, or 5 at density 2.0. A zero difference
                    // is not written.
                    long offsetX = toDp(statsAgain.downX - statsAgain.downRawX + event.getRawX() - event.getX(), metrics);
                    if (offsetX != 0L) {
                        builder.zzo(offsetX);
                    }
                    long offsetY = toDp(statsAgain.downY - statsAgain.downRawY + event.getRawY() - event.getY(), metrics);
                    if (offsetY != 0L) {
                        builder.zzp(offsetY);
                    }
                }
            }
            // The builder goes to the target after its fields are set, whether or not tracker data
            // was present.
            target.zzJ(builder);
            TouchPoint[] points = (TouchPoint[]) values.get("ro");
            if (points != null && hasDensity(metrics)) {
                // Stops at length - 2, so the last point is never added, and arrays of zero or one
                // point add nothing. Each added point gets its own builder.
                for (; i <= points.length - 2; i++) {
                    TouchPoint point = points[i];
                    com.google.android.gms.internal.ads.m1 builder2 = com.google.android.gms.internal.ads.n1.zza();
                    double touchX = point.x;
                    if (metrics == null) {
                        throw null;
                    }
                    builder2.zza(toDp(touchX, metrics));
                    builder2.zzb(toDp(point.y, metrics));
                    target.zzK((com.google.android.gms.internal.ads.n1) builder2.zzbm());
                }
            }
        }
    }
}
