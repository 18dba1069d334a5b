package com.hihonor.mcs.intelligence.visionkit.data;

import android.os.Bundle;

/**
 * Data that crosses the vision service binder as a Bundle: written with convertToBundle and read
 * back from the service's answer with convertToVisionResult.
 */
public interface IDataProcessor<T> {
    Bundle convertToBundle();

    VisionResult<T> convertToVisionResult(Bundle bundle);
}
