/*
 * Holds the list of detected object regions plus a result code, and converts them to and from a
 * Bundle. convertToBundle turns each ObjectRegionInfo into its own Bundle and stores them in one
 * list under a single key. convertToVisionResult reads the result code and that list back,
 * rebuilding one ObjectRegionInfo per entry. Both directions use the same key string, so it must
 * stay the same in each. The list is shared by reference through the getter and setters, never
 * copied.
 */
package com.hihonor.mcs.intelligence.visionkit.data.multiobjectsdetect;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.KindDispatcher;

/**
 * Results of object detection.
 */
public class ObjectDetectResults implements IDataProcessor<ObjectDetectResults> {
    private static final String TAG = "ObjectDetectResults";

    /**
     * Null until set, or until convertToVisionResult finds a list in its Bundle; toString and
     * convertToBundle both handle null.
     */
    private List<ObjectRegionInfo> objectRegionInfoArrayList;

    /**
     * Defaults to 0; only setResultCode and convertToVisionResult change it, and convertToBundle
     * does not write it out.
     */
    private int resultCode;

    /**
     * Get regions list where objects are recognized
     *
     * @return regions list
     */
    public List<ObjectRegionInfo> getObjectRegionInfoArrayList() {
        return objectRegionInfoArrayList;
    }

    /**
     * Get result code
     *
     * @return result code
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * Set region of objects for ObjectRegionInfo List
     *
     * @param objectRegionInfoArrayList regions list
     */
    public void setObjectRegionInfoArrayList(List<ObjectRegionInfo> objectRegionInfoArrayList) {
        this.objectRegionInfoArrayList = objectRegionInfoArrayList;
    }

    /**
     * Set objects region containers
     *
     * @param results results whose regions list is taken
     */
    public void setObjectsDetectResults(ObjectDetectResults results) {
        // Takes only the region list from the other object, sharing its reference; resultCode is
        // left unchanged, and a null argument throws NullPointerException.
        this.objectRegionInfoArrayList = results.getObjectRegionInfoArrayList();
    }

    /**
     * Set result when getting result back or catching error
     *
     * @param resultCode result code
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Create convert {@code ObjectDetectResults} to {@link Bundle}
     *
     * @return Bundle contains ObjectDetectResults info
     */
    @Nullable
    @Override
    public Bundle convertToBundle() {
        // Null and empty lists are treated alike: the method logs and returns null rather than an
        // empty Bundle, so callers must handle null.
        if (objectRegionInfoArrayList == null || objectRegionInfoArrayList.size() == 0) {
            VisionLog.error(TAG, "objectRegionInfoArrayList is empty when convertToBundle");
            return null;
        }
        int visionRectsSize = objectRegionInfoArrayList.size();
        final Bundle bundle = new Bundle();
        // Sized to the list so that adding one Bundle per region needs no regrowth.
        ArrayList<Bundle> bundleArrayList = new ArrayList<>(visionRectsSize);

        for (int i = 0; i < visionRectsSize; i++) {
            ObjectRegionInfo visionRect = objectRegionInfoArrayList.get(i);
            // Every element must be non-null here; each region becomes a Bundle holding its eight
            // corner coordinates.
            Bundle visionRectBundle = visionRect.convertToBundle();
            bundleArrayList.add(visionRectBundle);
        }
        // The key must match the one read in convertToVisionResult; for example, three regions
        // give a list of three Bundles under this key.
        bundle.putParcelableArrayList("multi_objects_info_bundle_list", bundleArrayList);
        return bundle;
    }

    /**
     * Create convert ResultCode of ObjectDetectResults to {@link VisionResult}
     *
     * @return VisionResult contains ObjectDetectResults and ResultCode info
     */
    @Override
    public VisionResult<ObjectDetectResults> convertToVisionResult(Bundle objectsInfoBundle) {
        if (objectsInfoBundle != null) {
            // Overwrites this object's resultCode; when the Bundle is null the old value is kept
            // and returned instead.
            resultCode = KindDispatcher.getBundleInt(objectsInfoBundle, "resultCode", ObjectDetectResults.class);
            VisionLog.info(TAG, "resultCode=" + resultCode + "when convertToVisionResult");
            List<Parcelable> blocks =
                    objectsInfoBundle.getParcelableArrayList("multi_objects_info_bundle_list");
            if (blocks != null) {
                // A fresh list replaces any previous one, so earlier regions are dropped; when
                // blocks is null the old list is kept.
                objectRegionInfoArrayList = new ArrayList<>();
                for (Parcelable parcelable : blocks) {
                    // Entries that are not Bundles are passed on as null; ObjectRegionInfo then
                    // sets code 101 and keeps its corners at (0,0). The per-region code is not
                    // checked here, so such an entry is still added.
                    Bundle bundle = null;
                    if (parcelable instanceof Bundle) {
                        bundle = (Bundle) parcelable;
                    }
                    ObjectRegionInfo regionInfo = new ObjectRegionInfo();
                    VisionResult<ObjectRegionInfo> convertedBundle =
                            regionInfo.convertToVisionResult(bundle);
                    objectRegionInfoArrayList.add(convertedBundle.getResult());
                }
            } else {
                VisionLog.error(TAG, "blocks=null when convertToVisionResult");
            }
        } else {
            VisionLog.error(TAG, "bundle=null when convertToVisionResult");
        }
        // Always wraps this object with the current resultCode, even after a null Bundle or list;
        // in that case the failure shows only in the log and in the unchanged fields.
        return new VisionResult<>(resultCode, this);
    }

    @Override
    public String toString() {
        // Each region is followed by ';', so two regions print as {A;B;}, a null element as null;
        // and a null list as {}.
        StringBuilder objectRegionInfoArrayListBuilder = new StringBuilder("{");
        if (objectRegionInfoArrayList != null) {
            for (ObjectRegionInfo regionInfo : objectRegionInfoArrayList) {
                if (regionInfo == null) {
                    objectRegionInfoArrayListBuilder.append("null");
                } else {
                    objectRegionInfoArrayListBuilder.append(regionInfo.toString());
                }
                objectRegionInfoArrayListBuilder.append(";");
            }
        }
        objectRegionInfoArrayListBuilder.append("}");
        // resultCode is not included in the text.
        return "ObjectDetectResults{" + "objectRegionInfoArrayList="
                + objectRegionInfoArrayListBuilder + '}';
    }

}
