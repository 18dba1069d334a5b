package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.mcs.intelligence.visionkit.api.ImageColorEnhanceClient;

import java.util.function.Function;

/**
 * Mapping function whose conversion is selected by type, for the callers that build it: the DIY
 * screen's module order (15) and the color-enhance response fields (19 to 23). The input must
 * match the cast of the chosen case.
 */
public final class ResponseCodeMapper implements Function {
    public final int type;

    public ResponseCodeMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object obj) {
        return switch (type) {
            case 15 -> ((ModuleInfo) obj).getOrderIndex();
            case 19 -> ImageColorEnhanceClient.getCode((JsonObject) obj);
            case 20 -> ImageColorEnhanceClient.getEnhanceType((JsonObject) obj);
            case 21 -> ImageColorEnhanceClient.getMessage((JsonObject) obj);
            case 22 -> ImageColorEnhanceClient.getColorEnhanceRsp((JsonObject) obj);
            // Type 23 and any other value: the element read as an array (Gson throws when it is
            // not one).
            default -> ((JsonElement) obj).getAsJsonArray();
        };
    }
}
