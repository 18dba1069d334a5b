package com.hihonor.mcs.intelligence.visionkit.core;

/**
 * The vision service's sub-services: a client names the one its engine runs in under the
 * "serviceNameKey" of its parameters.
 */
public final class ServiceManager {
    private ServiceManager() {
    }

    public enum VisionSubService {
        VISION_FACE_ENHANCE_SERVICE,
        VISION_FACE_FRAUD_SERVICE,
        VISION_FEATURE_EXTRACT_SERVICE,
        VISION_FOCUS_OCR_SERVICE,
        VISION_QUALITY_SERVICE,
        VISION_SCENE_CLASSIFY_SERVICE,
        VISION_VLM_SERVICE
    }
}
