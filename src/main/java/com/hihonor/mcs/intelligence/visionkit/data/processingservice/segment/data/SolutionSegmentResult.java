package com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data;

import android.os.Bundle;

import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The segment engine's answer: its result code, the input's image type and the output images.
 */
public class SolutionSegmentResult {
    private int resultCode;
    private int imageType;
    private final List<SolutionOutImageResult> outImageResults = new ArrayList<>();

    public int getResultCode() {
        return resultCode;
    }

    public int getImageType() {
        return imageType;
    }

    public List<SolutionOutImageResult> getOutImageResults() {
        return outImageResults;
    }

    /**
     * A null bundle is reported as code 101; otherwise the engine's own code is the result's code.
     */
    public VisionResult<SolutionSegmentResult> convertToVisionResult(Bundle bundle) {
        if (bundle == null) {
            return new VisionResult<>(101, null);
        }
        resultCode = bundle.getInt("result_code");
        imageType = bundle.getInt("image_type");
        ArrayList<Bundle> outImages = bundle.getParcelableArrayList("out_image_results");
        if (outImages != null) {
            for (Bundle outImage : outImages) {
                outImageResults.add(SolutionOutImageResult.fromBundle(outImage));
            }
        }
        return new VisionResult<>(resultCode, this);
    }
}
