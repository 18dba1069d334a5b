/*
 * Returns, on each get, an object chosen by the type code given at construction. The choices are
 * Guava immutable-collection builders, mutable Guava or JDK collections, or results of static
 * factories on the vision-kit and network-meter classes. The builder and collection cases create a
 * new object on every call, so one instance can act as a factory for many of them.
 */
package unnamed;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.LinkedHashMultiset;
import com.hihonor.intellianalytics.unifiedaccess.http.NetworkMeterEventListener;
import com.hihonor.mcs.intelligence.visionkit.api.ImageToImageClient;
import com.hihonor.mcs.intelligence.visionkit.api.TextToImageClient;
import com.hihonor.mcs.intelligence.visionkit.tool.CommandEraserCloudTool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.function.Supplier;

public final class MultiSupplier implements Supplier {
    public final int type;

    public MultiSupplier(int type) {
        this.type = type;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Codes 0 to 16 each have their own case.
        switch (this.type) {
            case 0:
                return ImmutableList.builder();
            case 1:
                return ImmutableRangeMap.builder();
            case 2:
                return ImmutableRangeSet.builder();
            case 3:
                return LinkedHashMultiset.create();
            case 4:
                // Case 4 and case 13 both produce an ImmutableMap.Builder, one through the
                // constructor and one through the static builder() method.
                return new ImmutableMap.Builder();
            case 5:
                return ImmutableListMultimap.builder();
            case 6:
                return ImmutableSetMultimap.builder();
            case 7:
                return new LinkedHashMap();
            case 8:
                return new ImmutableBiMap.Builder();
            case 9:
                return CommandEraserCloudTool.newInstance();
            case 10:
                return CommandEraserCloudTool.newDefaultInstance();
            case 11:
                return new ArrayList();
            case 12:
                return ImageToImageClient.parseFailureResult();
            case 13:
                return ImmutableMap.builder();
            case 14:
                return NetworkMeterEventListener.createNetMeterForCallStart();
            case 15:
                return NetworkMeterEventListener.createNetMeter();
            case 16:
                return new ImmutableTable.Builder();
            // Catches 17 and every code outside 0 to 16, including negative values.
            default:
                return TextToImageClient.parseFailureResult();
        }
    }
}
