/*
 * Function whose conversion is chosen by the int given at construction: 0 casts the input to
 * VisionDependency and returns its engine, and any other value hands it as a MethodDependency to
 * VisionKitDependencyAnalyzer.analyzeMethodDependency.
 */
package unnamed;

import com.hihonor.mcs.intelligence.visionkit.compatible.MethodDependency;
import com.hihonor.mcs.intelligence.visionkit.compatible.VisionDependency;
import com.hihonor.mcs.intelligence.visionkit.compatible.VisionKitDependencyAnalyzer;

import java.util.function.Function;

public final class DependencyMapper implements Function {
    public final int methodType;

    public DependencyMapper(int i) {
        this.methodType = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (methodType) {
            case 0:
                return ((VisionDependency) obj).getEngine();
            // Any nonzero methodType lands here, so the input must then be a MethodDependency or
            // the cast throws ClassCastException.
            default:
                return VisionKitDependencyAnalyzer.analyzeMethodDependency((MethodDependency) obj);
        }
    }
}
