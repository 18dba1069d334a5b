/*
 * Converts camera-algorithm inputs and results to and from Android Bundles under fixed string
 * keys. Each public put method has a get counterpart that reads the same keys: an input carries a
 * frame id, two timestamp parts, a YUV byte buffer and the image size, while a result holds a
 * nested quality Bundle, a nested mirror Bundle, lists of per-face and per-subject Bundles and
 * three cost times. Null sub-results are written as empty Bundles, lists or arrays, and Bundle
 * getters return 0 or null for absent keys, so renaming a key on one side silently yields
 * defaults.
 */
package com.hihonor.mcs.intelligence.visionkit.data.cameraalgowrap.util;

import android.graphics.Rect;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.hihonor.mcs.intelligence.visionkit.data.cameraalgowrap.CameraAlgoWrapInput;
import com.hihonor.mcs.intelligence.visionkit.data.cameraalgowrap.CameraAlgoWrapResult;
import com.hihonor.mcs.intelligence.visionkit.data.cameraalgowrap.data.FaceResult;
import com.hihonor.mcs.intelligence.visionkit.data.cameraalgowrap.data.MirrorResult;
import com.hihonor.mcs.intelligence.visionkit.data.cameraalgowrap.data.QualityResult;
import com.hihonor.mcs.intelligence.visionkit.data.cameraalgowrap.data.SubjectResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.ArrayList;
import java.util.List;

/**
 * util to trans object to bundle
 */
public class TransObjectBundleUtil {
    private static final String TAG = "TransObjectBundleUtil";

    /**
     * Private so the class stays a holder of static helpers and cannot be instantiated from
     * outside.
     */
    private TransObjectBundleUtil() {
    }

    /**
     * Unboxes each Float into a primitive array of equal size, e.g. [0.2, 0.8] gives {0.2f, 0.8f};
     * a null element throws NullPointerException during unboxing. Used for subject action
     * confidences.
     */
    private static float[] convertListToArray(@NonNull List<Float> list) {
        float[] array = new float[list.size()];
        int index = 0;
        for (Float data : list) {
            array[index] = data;
            index++;
        }
        return array;
    }

    /**
     * get algorithm input from bundle, copy image buffer
     *
     * @param bundle input bundle
     * @return get algorithm input
     */
    @Nullable
    public static CameraAlgoWrapInput getCameraMoveInput(Bundle bundle) {
        // A null bundle gives null rather than an empty input, so callers must check the result.
        if (bundle == null) {
            VisionLog.error(TAG, "current bundle is null, get nothing");
            return null;
        }
        CameraAlgoWrapInput algoInput = new CameraAlgoWrapInput();
        // Keys absent from the bundle read as 0 for longs and ints and null for the byte array, so
        // an incomplete bundle still yields an input object holding those defaults.
        algoInput.setFrameId(bundle.getLong("bundle_key_frame_id_input"));
        algoInput.setSecond(bundle.getLong("bundle_key_timestamp_second_input"));
        algoInput.setMicrosecond(
                bundle.getLong("bundle_key_timestamp_microsecond_input"));
        algoInput.setImageBuffer(bundle.getByteArray("bundle_key_image_buffer_yuv"));
        algoInput.setImageWidth(bundle.getInt("bundle_key_image_width"));
        algoInput.setImageHeight(bundle.getInt("bundle_key_image_height"));
        return algoInput;
    }

    /**
     * get algorithm result from bundle
     *
     * @param bundle trans bundle
     * @return algorithm result
     */
    @Nullable
    public static CameraAlgoWrapResult getCameraMoveResultFromBundle(Bundle bundle) {
        // Null in gives null out; otherwise every field is filled, with absent scalar keys read as
        // 0.
        if (bundle == null) {
            VisionLog.error(TAG, "current bundle is null, get nothing");
            return null;
        }
        CameraAlgoWrapResult cameraAlgoWrapNewResult = new CameraAlgoWrapResult();
        cameraAlgoWrapNewResult
                .setFrameId(bundle.getLong("bundle_key_frame_id_result"));
        cameraAlgoWrapNewResult
                .setTimeStamp(bundle.getLong("bundle_key_timestamp_result"));
        // getQualityResult and getMirrorResult never return null and the list helpers return empty
        // lists, so these four result fields are always non-null after this method.
        cameraAlgoWrapNewResult.setQualityResult(getQualityResult(
                bundle.getBundle("bundle_key_quality_result")));
        cameraAlgoWrapNewResult.setFaceResults(getFaceResult(
                bundle.getParcelableArrayList("bundle_key_face_result")));
        cameraAlgoWrapNewResult
                .setFaceTime(bundle.getLong("bundle_key_face_cost_time"));
        cameraAlgoWrapNewResult.setSubjectResults(getSubjectResult(
                bundle.getParcelableArrayList("bundle_key_subject_result")));
        cameraAlgoWrapNewResult
                .setSubjectTime(bundle.getLong("bundle_key_subject_cost_time"));
        cameraAlgoWrapNewResult.setMirrorResult(getMirrorResult(
                bundle.getBundle("bundle_key_mirror_result")));
        cameraAlgoWrapNewResult
                .setMirrorTime(bundle.getLong("bundle_key_mirror_cost_time"));
        VisionLog.info(TAG, "get cameraAlgoWrapResult finish");
        return cameraAlgoWrapNewResult;
    }

    /**
     * Rebuilds one FaceResult per bundle in list order; a null or empty list yields a new empty
     * list rather than null.
     */
    private static List<FaceResult> getFaceResult(ArrayList<Bundle> faceResult) {
        if (faceResult == null || faceResult.isEmpty()) {
            VisionLog.debug(TAG, "current bundle is null");
            return new ArrayList<>();
        }
        List<FaceResult> list = new ArrayList<>();
        for (Bundle resultBundle : faceResult) {
            FaceResult result = new FaceResult();
            // An absent key leaves the face rect null.
            result
                    .setFaceRect((Rect) resultBundle.getParcelable("bundle_key_face_rect"));
            result.setEmotion(resultBundle.getInt("bundle_key_face_emotion"));
            // putFaceResult always writes an array under this key, empty when the sender had none,
            // so a FaceResult sent with null emotion confidences arrives with a zero-length array
            // instead.
            result.setEmotionConf(
                    resultBundle.getFloatArray("bundle_key_emotion_conf"));
            result.setFaceAge(resultBundle.getInt("bundle_key_face_age"));
            result.setLookBackState(resultBundle.getInt("bundle_key_look_back_state"));
            result.setLookBackFrameId(resultBundle.getInt("bundle_key_look_back_frame"));
            list.add(result);
        }
        return list;
    }

    /**
     * A null bundle yields a default-constructed MirrorResult rather than null; since
     * putMirrorResult writes an empty Bundle for a null mirror result, that case arrives here
     * non-null and reads type 0 and timestamp 0.
     */
    private static MirrorResult getMirrorResult(Bundle bundle) {
        if (bundle == null) {
            VisionLog.debug(TAG, " current bundle is null");
            return new MirrorResult();
        }
        MirrorResult mirrorResult = new MirrorResult();
        mirrorResult.setCameraMoveType(bundle.getInt("bundle_key_mirror_type"));
        mirrorResult.setTimeStamp(bundle.getLong("bundle_key_mirror_timestamp"));
        return mirrorResult;
    }

    /**
     * Same shape as getMirrorResult: no bundle gives a default QualityResult, and an empty one
     * gives clarity 0.0 and cost time 0.
     */
    private static QualityResult getQualityResult(Bundle bundle) {
        if (bundle == null) {
            VisionLog.error(TAG, "current bundle is null");
            return new QualityResult();
        }
        QualityResult qualityResult = new QualityResult();
        qualityResult.setClarity(bundle.getFloat("bundle_key_quality_clarity"));
        qualityResult
                .setClarityCostTime(bundle.getLong("bundle_key_quality_clarity_time"));
        return qualityResult;
    }

    /**
     * Rebuilds one SubjectResult per bundle; action types and confidences are copied from
     * primitive arrays into boxed lists.
     */
    private static List<SubjectResult> getSubjectResult(ArrayList<Bundle> subjectResult) {
        if (subjectResult == null || subjectResult.isEmpty()) {
            VisionLog.debug(TAG, "current bundle is null");
            return new ArrayList<>();
        }
        List<SubjectResult> list = new ArrayList<>();
        for (Bundle result : subjectResult) {
            SubjectResult subjectResultData = new SubjectResult();
            subjectResultData.setSubjectRect(
                    (Rect) result.getParcelable("bundle_key_subject_rect"));
            subjectResultData.setConfidence(
                    result.getFloat("bundle_key_subject_confidence"));
            subjectResultData.setSubjectClass(
                    result.getInt("bundle_key_subject_class"));
            // An absent or empty array skips setActionType, so the field keeps what the
            // SubjectResult constructor gave it; since putSubjectResult writes int[0] for a null
            // or empty list, a subject sent with no actions takes this branch.
            int[] actionArray = result.getIntArray("bundle_key_subject_action");
            if (actionArray == null || actionArray.length == 0) {
                VisionLog.debug(TAG, "actionType list is null");
            } else {
                List<Integer> actionList = new ArrayList<>();
                for (int action : actionArray) {
                    actionList.add(action);
                }
                subjectResultData.setActionType(actionList);
            }
            // Read independently of the action types, with the same skip-on-empty rule.
            float[] actionConfArray =
                    result.getFloatArray("bundle_key_subject_action_confidence");
            if (actionConfArray == null || actionConfArray.length == 0) {
                VisionLog.debug(TAG, "action confidence list is null");
            } else {
                List<Float> actionConfList = new ArrayList<>();
                for (float actionConf : actionConfArray) {
                    actionConfList.add(actionConf);
                }
                subjectResultData.setActionConfidence(actionConfList);
            }
            list.add(subjectResultData);
        }
        return list;
    }

    /**
     * Unboxes through the enhanced for loop, so a null element throws NullPointerException; e.g.
     * [3, 7] gives {3, 7}.
     */
    private static int[] intListToArray(@NonNull List<Integer> list) {
        int[] array = new int[list.size()];
        int index = 0;
        for (int data : list) {
            array[index] = data;
            index++;
        }
        return array;
    }

    /**
     * put algorithm result to bundle
     *
     * @param cameraAlgoWrapResult algorithm result
     * @return trans bundle
     */
    @Nullable
    public static Bundle putCameraAlgoWrapResultToBundle(CameraAlgoWrapResult cameraAlgoWrapResult) {
        // A null result yields null instead of an empty bundle.
        if (cameraAlgoWrapResult == null) {
            VisionLog.error(TAG, "current cameraAlgoWrapResult is null, return null");
            return null;
        }
        // The whole result is serialized with Gson and logged on every call, before any bundle is
        // built.
        VisionLog.error(TAG,
                "final result output: " + new Gson().toJson(cameraAlgoWrapResult));

        Bundle bundle = new Bundle();
        bundle.putLong("bundle_key_frame_id_result",
                cameraAlgoWrapResult.getFrameId());
        bundle.putLong("bundle_key_timestamp_result",
                cameraAlgoWrapResult.getTimeStamp());

        // putQualityResult and putMirrorResult return an empty Bundle for null, so these keys are
        // always present and the reader gets zero-valued objects instead of nulls.
        bundle.putBundle("bundle_key_quality_result",
                putQualityResult(cameraAlgoWrapResult.getQualityResult()));

        // Lists are written as ArrayList of Bundle, empty when the source list is null or empty,
        // matching what getFaceResult and getSubjectResult read back.
        bundle.putParcelableArrayList("bundle_key_face_result",
                putFaceResult(cameraAlgoWrapResult.getFaceResults()));
        bundle.putLong("bundle_key_face_cost_time",
                cameraAlgoWrapResult.getFaceTime());

        bundle.putParcelableArrayList("bundle_key_subject_result",
                putSubjectResult(cameraAlgoWrapResult.getSubjectResults()));
        bundle.putLong("bundle_key_subject_cost_time",
                cameraAlgoWrapResult.getSubjectTime());

        bundle.putBundle("bundle_key_mirror_result",
                putMirrorResult(cameraAlgoWrapResult.getMirrorResult()));
        bundle.putLong("bundle_key_mirror_cost_time",
                cameraAlgoWrapResult.getMirrorTime());

        return bundle;
    }

    /**
     * put algorithm input to bundle
     *
     * @param cameraAlgoWrapInput algorithm input
     * @return trans bundle
     */
    @Nullable
    public static Bundle putCameraMoveInput(CameraAlgoWrapInput cameraAlgoWrapInput) {
        // Writes exactly the six keys getCameraMoveInput reads; a null input gives null.
        if (cameraAlgoWrapInput == null) {
            VisionLog.error(TAG, "current cameraAlgoWrapInput is null, return null");
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("bundle_key_frame_id_input",
                cameraAlgoWrapInput.getFrameId());
        bundle.putLong("bundle_key_timestamp_second_input",
                cameraAlgoWrapInput.getSecond());
        bundle.putLong("bundle_key_timestamp_microsecond_input",
                cameraAlgoWrapInput.getMicrosecond());
        // The byte array is put as is and may be null, which getCameraMoveInput then reads back as
        // null.
        bundle.putByteArray("bundle_key_image_buffer_yuv",
                cameraAlgoWrapInput.getImageBuffer());
        bundle.putInt("bundle_key_image_width",
                cameraAlgoWrapInput.getImageWidth());
        bundle.putInt("bundle_key_image_height",
                cameraAlgoWrapInput.getImageHeight());

        return bundle;
    }

    /**
     * Each FaceResult becomes its own Bundle in list order; a null element in the list throws
     * NullPointerException at getFaceRect.
     */
    private static ArrayList<Bundle> putFaceResult(List<FaceResult> faceResults) {
        VisionLog.info(TAG, "start to put face result to bundle");
        if (faceResults == null || faceResults.isEmpty()) {
            VisionLog.debug(TAG, "current faceResult is null");
            return new ArrayList<>();
        }
        ArrayList<Bundle> resultBundle = new ArrayList<>();
        for (FaceResult faceResult : faceResults) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_key_face_rect", faceResult.getFaceRect());
            bundle.putInt("bundle_key_face_emotion", faceResult.getEmotion());
            // Null and empty both store a zero-length array, so the emotion-confidence key is
            // always present for the reader.
            if (faceResult.getEmotionConf() == null || faceResult.getEmotionConf().length == 0) {
                VisionLog.debug(TAG, "current face conf list is null");
                bundle.putFloatArray("bundle_key_emotion_conf", new float[0]);
            } else {
                VisionLog.info(TAG, "current emotion conf should be update");
                bundle.putFloatArray("bundle_key_emotion_conf",
                        faceResult.getEmotionConf());
            }
            bundle.putInt("bundle_key_face_age", faceResult.getFaceAge());
            bundle.putInt("bundle_key_look_back_state", faceResult.getLookBackState());
            bundle.putInt("bundle_key_look_back_frame", faceResult.getLookBackFrameId());
            resultBundle.add(bundle);
        }
        return resultBundle;
    }

    /**
     * A null mirror result still produces a Bundle, just an empty one, so the nested key is never
     * absent.
     */
    private static Bundle putMirrorResult(MirrorResult mirrorResult) {
        VisionLog.info(TAG, "start to put mirror result to bundle");
        if (mirrorResult == null) {
            VisionLog.debug(TAG, "current mirror result is null");
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_mirror_type", mirrorResult.getCameraMoveType());
        bundle.putLong("bundle_key_mirror_timestamp", mirrorResult.getTimeStamp());
        return bundle;
    }

    /**
     * Same rule as putMirrorResult: null gives an empty Bundle, otherwise clarity and its cost
     * time are stored.
     */
    private static Bundle putQualityResult(QualityResult qualityResult) {
        VisionLog.info(TAG, "start to put quality result to bundle");
        if (qualityResult == null) {
            VisionLog.debug(TAG, "current quality result is null");
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        bundle.putFloat("bundle_key_quality_clarity", qualityResult.getClarity());
        bundle.putLong("bundle_key_quality_clarity_time",
                qualityResult.getClarityCostTime());
        return bundle;
    }

    /**
     * Each SubjectResult becomes one Bundle; action types and confidences are unboxed into
     * primitive arrays because Bundle stores int and float arrays directly.
     */
    private static ArrayList<Bundle> putSubjectResult(List<SubjectResult> subjectResults) {
        VisionLog.info(TAG, "start to put subject result to bundle");
        if (subjectResults == null || subjectResults.isEmpty()) {
            VisionLog.debug(TAG, "current subjectResult is null");
            return new ArrayList<>();
        }
        ArrayList<Bundle> resultBundle = new ArrayList<>();
        for (SubjectResult subjectResult : subjectResults) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_key_subject_rect",
                    subjectResult.getSubjectRect());
            bundle.putFloat("bundle_key_subject_confidence",
                    subjectResult.getConfidence());
            bundle.putInt("bundle_key_subject_class",
                    subjectResult.getSubjectClass());
            // A null or empty list becomes int[0] so the key always exists; getSubjectResult
            // treats that zero length the same as absence.
            List<Integer> actionList = subjectResult.getActionType();
            if (actionList == null || actionList.isEmpty()) {
                VisionLog.debug(TAG, "current subject not have action type");
                bundle.putIntArray("bundle_key_subject_action", new int[0]);
            } else {
                VisionLog.debug(TAG, "current subject update action type");
                bundle
                        .putIntArray("bundle_key_subject_action",
                                intListToArray(actionList));
            }
            // Same rule as the action types: null or empty confidences become float[0], otherwise
            // convertListToArray unboxes them.
            List<Float> actionConfList = subjectResult.getActionConfidence();
            if (actionConfList == null || actionConfList.isEmpty()) {
                VisionLog.debug(TAG, "current subject not have action confidence");
                bundle
                        .putFloatArray("bundle_key_subject_action_confidence",
                                new float[0]);
            } else {
                VisionLog.debug(TAG, "current subject update action confidence");
                bundle
                        .putFloatArray("bundle_key_subject_action_confidence",
                                convertListToArray(actionConfList));
            }
            resultBundle.add(bundle);
        }
        return resultBundle;
    }
}
