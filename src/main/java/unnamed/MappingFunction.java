package unnamed;

import com.hihonor.android.thememanager.vip.data.VipState;

import java.nio.file.Path;
import java.util.function.Function;

/**
 * Mapping function whose conversion is selected by kind. The kinds nothing creates stand in
 * MappingFunctionLambdas (out of the build).
 */
public final class MappingFunction implements Function {

    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object jsonObject) {
        // The argument is cast to the type the chosen case expects, so a mismatched input throws
        // ClassCastException.
        switch (kind) {
            case 9:
                return ((Path) jsonObject).getFileName();
            case 10:
                return ((VipState) jsonObject).getTotalSavedAmount();
            // Kind 11 and any other value: the input is a String.
            default:
                return ((String) jsonObject).trim();
        }
    }
}
