package unnamed;

import android.os.Parcelable;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.thememanager.vip.data.VipState;
import com.hihonor.intellianalytics.unifiedaccess.MultipartTransferClient;
import com.hihonor.intellianalytics.unifiedaccess.http.NetworkMeterEventListener;
import com.hihonor.mcs.intelligence.visionkit.api.BKBlurClient;
import com.hihonor.mcs.intelligence.visionkit.api.ImageColorEnhanceClient;
import com.hihonor.mcs.intelligence.visionkit.api.ImageOldPhotoEnhancer;
import com.hihonor.mcs.intelligence.visionkit.api.TextRiskDetector;
import com.hihonor.mcs.intelligence.visionkit.data.faceenhance.FaceData;
import com.hihonor.mcs.intelligence.visionkit.data.greetingvideo.util.GreetingCloudService;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.ImageStyleItem;
import com.hihonor.mcs.intelligence.visionkit.tool.CommandEraserCloudTool;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.updater.installsdk.api.TraceUrlData;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import okhttp3.Request;

/**
 * The conversions of JsonMappingFunction that nothing creates (types other than 9, 10, 11, 12,
 * 17, 27 and 28, the ones its callers build): they name members of the vision kit, the analytics
 * SDK and the updater SDK that the tree doesn't hold. This file stays out of the build
 * (tools/left-out.txt).
 */
/**
 * Mapping function whose conversion is selected by {@link #mappingType}.
 */
public final class JsonMappingFunctionLambdas implements Function {
    /**
     * Fixed at construction. Values 0 to 27 pick a case; any other value, including a negative
     * one, uses parseAmount.
     */
    public final int mappingType;

    public JsonMappingFunctionLambdas(int i) {
        mappingType = i;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must match the cast of the chosen case, else ClassCastException. A mismatched
        // type index therefore fails only when apply runs, not when this function is built.
        return switch (mappingType) {
            case 0 -> BKBlurClient.parseResponse((JsonObject) obj);
            case 1 -> BKBlurClient.parseResult((JsonObject) obj);
            case 2 -> BKBlurClient.parseBody((JsonObject) obj);
            case 3 -> ((ImmutableList.Builder) obj).build();
            // Cases 4 and 21 copy into Guava immutable collections, which throw
            // NullPointerException on null keys, values or elements.
            case 4 -> ImmutableSetMultimap.copyOf((Multimap<?, ?>) obj);
            case 5 -> CommandEraserCloudTool.parseArray((JsonArray) obj);
            case 6 -> FaceData.fromParcelable((Parcelable) obj);
            case 7 -> GreetingCloudService.parseResponse((JsonObject) obj);
            case 8 -> HwWidgetCompat.convertValue((Integer) obj);
            case 9 -> ImageColorEnhanceClient.parseResponse((JsonObject) obj);
            // Cases 10 and 17 use Gson accessors, which throw when the element cannot be read as
            // that type.
            case 10 -> ((JsonElement) obj).getAsInt();
            case 11 -> ImageColorEnhanceClient.parseResult((JsonObject) obj);
            case 12 -> ImageColorEnhanceClient.parseBody((JsonObject) obj);
            case 13 -> ImageOldPhotoEnhancer.parseResponse((JsonObject) obj);
            case 14 -> ImageOldPhotoEnhancer.parseResult((JsonObject) obj);
            case 15 -> ImageOldPhotoEnhancer.parseBody((JsonObject) obj);
            case 16 -> ImageStyleItem.fromEntry((Map.Entry) obj);
            case 17 -> ((JsonElement) obj).getAsString();
            // listFiles returns null when the path is not a readable directory, so callers may
            // receive null.
            case 18 -> ((File) obj).listFiles();
            case 19 -> ((ImmutableMap.Builder) obj).build();
            case 20 -> ((ImmutableBiMap.Builder) obj).build();
            case 21 -> ImmutableList.copyOf((List<?>) obj);
            case 22 -> MultipartTransferClient.parseResponse((JsonObject) obj);
            case 23 -> NetworkMeterEventListener.fromRequest((Request) obj);
            // A null input becomes the four-character string "null"; any other string comes back
            // unchanged.
            case 24 -> String.valueOf((String) obj);
            case 25 -> TextRiskDetector.parseResponse((JsonObject) obj);
            case 26 -> new TraceUrlData.ReportUrl((String) obj);
            case 27 -> ((VipState) obj).getVipStatus();
            // Also reached by every out-of-range type, so the input is then treated as a String.
            default -> VipAccountItemProvider.parseAmount((String) obj);
        };
    }


}
