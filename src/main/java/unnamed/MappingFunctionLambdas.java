package unnamed;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableTable;
import com.google.gson.JsonObject;
import com.hihonor.android.thememanager.vip.data.VipState;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.MultipartTransferClient;
import com.hihonor.intellianalytics.unifiedaccess.http.NetworkMeterEventListener;
import com.hihonor.mcs.intelligence.visionkit.api.TextRiskDetector;
import com.hihonor.mcs.intelligence.visionkit.api.TextToImageClient;
import com.hihonor.mcs.intelligence.visionkit.compatible.DependencyPair;
import com.hihonor.mcs.intelligence.visionkit.compatible.VisionKitDependencyAnalyzer;
import com.hihonor.mcs.intelligence.visionkit.data.texttoimage.TextToImageResult;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import okhttp3.Call;

/**
 * The conversions of MappingFunction that nothing creates (kinds other than 9, 10 and 11, the
 * ones its callers build): they name members of the vision kit and the analytics SDK that the tree
 * doesn't hold. This file stays out of the build (tools/left-out.txt).
 */
/**
 * One instance serves many call sites; kind picks the conversion when it is built.
 */
public final class MappingFunctionLambdas implements Function {

    public final int kind;

    public MappingFunctionLambdas(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object jsonObject) {
        // The argument is cast to the type the chosen case expects, so a mismatched input throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return IntelligentAccessService.getCode((JsonObject) jsonObject);
            case 1:
                return IntelligentAccessService.getMessage((JsonObject) jsonObject);
            case 2:
                return ImmutableSet.copyOf((List) jsonObject);
            case 3:
                return MultipartTransferClient.getResponseMessage((JsonObject) jsonObject);
            case 4:
                return NetworkMeterEventListener.getRequest((Call) jsonObject);
            case 5:
                return ((ImmutableTable.Builder) jsonObject).build();
            case 6:
                return TextRiskDetector.extractCode((JsonObject) jsonObject);
            case 7:
                return TextRiskDetector.extractIdentifyCode((JsonObject) jsonObject);
            case 8:
                TextToImageResult textToImageResult = (TextToImageResult) jsonObject;
                return TextToImageClient.successResult(textToImageResult);
            case 9:
                return ((Path) jsonObject).getFileName();
            case 10:
                return ((VipState) jsonObject).getTotalSavedAmount();
            case 11:
                return ((String) jsonObject).trim();
            // Any kind outside 0 to 11, including negative values, falls through to the
            // dependency-pair conversion.
            default:
                return VisionKitDependencyAnalyzer.convertPair((DependencyPair) jsonObject);
        }
    }
}
