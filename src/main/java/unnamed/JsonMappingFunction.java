package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.thememanager.vip.data.VipState;
import com.hihonor.mcs.intelligence.visionkit.api.ImageColorEnhanceClient;

import java.util.function.Function;

/**
 * Mapping function whose conversion is selected by {@link #mappingType}. The types nothing
 * creates stand in JsonMappingFunctionLambdas (out of the build).
 */
public final class JsonMappingFunction implements Function {
    /**
     * Fixed at construction. Any value not listed uses parseSavedAmount.
     */
    public final int mappingType;

    public JsonMappingFunction(int i) {
        mappingType = i;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must match the cast of the chosen case, else ClassCastException. A mismatched
        // type index therefore fails only when apply runs, not when this function is built.
        return switch (mappingType) {
            case 9 -> ImageColorEnhanceClient.getEnhancedImage((JsonObject) obj);
            // Cases 10 and 17 use Gson accessors, which throw when the element cannot be read as
            // that type.
            case 10 -> ((JsonElement) obj).getAsInt();
            case 11 -> ImageColorEnhanceClient.getTimeCost((JsonObject) obj);
            case 12 -> ImageColorEnhanceClient.getColorEnhanceData((JsonObject) obj);
            case 17 -> ((JsonElement) obj).getAsString();
            case 27 -> ((VipState) obj).getVipStatus();
            // Type 28 and every out-of-range type: the input is treated as a String.
            default -> VipAccountItemProvider.parseSavedAmount((String) obj);
        };
    }
}
