/*
 * Carries one photo's sensitive-content detection result and converts it to and from a Bundle
 * under the same five keys, so toBundle followed by fromBundle restores every field. The setters
 * and getters hold and return the arrays by reference, without copying.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.smartpicker;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Arrays;

public class SensitiveDetectResult {
    /**
     * Id of the photo
     */
    private String photoId;

    /**
     * Does this pic have sensitive contents
     */
    private boolean hasSensitive;

    /**
     * Ids of sensitive categories according to general criteria
     */
    private int[] generalSensitiveIds;

    /**
     * Ids of sensitive categories according to country's criteria
     */
    private int[] countrySensitiveIds;

    /**
     * Result code
     */
    private int resultCode;

    /**
     * Returns null only for a null bundle. Missing keys take Bundle defaults: null for the id and
     * both arrays, false for the flag and 0 for the result code.
     */
    @Nullable
    public static SensitiveDetectResult fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        SensitiveDetectResult detectResult = new SensitiveDetectResult();
        detectResult.setPhotoId(bundle.getString("photo_id"));
        detectResult.setHasSensitive(bundle.getBoolean("has_sensitive"));
        detectResult.setGeneralSensitiveIds(bundle.getIntArray("general_sensitive_ids"));
        detectResult.setCountrySensitiveIds(bundle.getIntArray("country_sensitive_ids"));
        detectResult.setResultCode(bundle.getInt("result_code"));
        return detectResult;
    }

    public int[] getCountrySensitiveIds() {
        return countrySensitiveIds;
    }

    public int[] getGeneralSensitiveIds() {
        return generalSensitiveIds;
    }

    public String getPhotoId() {
        return photoId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isHasSensitive() {
        return hasSensitive;
    }

    /**
     * Stores the given array itself, so a later change by the caller shows through the getter.
     */
    public void setCountrySensitiveIds(int[] countrySensitiveIds) {
        this.countrySensitiveIds = countrySensitiveIds;
    }

    public void setGeneralSensitiveIds(int[] generalSensitiveIds) {
        this.generalSensitiveIds = generalSensitiveIds;
    }

    public void setHasSensitive(boolean hasSensitive) {
        this.hasSensitive = hasSensitive;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * convert to {@link Bundle}
     */
    public Bundle toBundle() {
        // The keys must match those read in fromBundle, or a round trip loses that field.
        Bundle bundle = new Bundle();
        bundle.putString("photo_id", photoId);
        bundle.putBoolean("has_sensitive", hasSensitive);
        bundle.putIntArray("general_sensitive_ids", generalSensitiveIds);
        bundle.putIntArray("country_sensitive_ids", countrySensitiveIds);
        bundle.putInt("result_code", resultCode);
        return bundle;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null array as "null" rather than throwing, so a result built
        // from a bundle without the id arrays still prints.
        return new StringBuilder().append("DetectResult{").append("photoId=").append(photoId).append(", ").append("hasSensitive=").append(hasSensitive).append(", ")
                .append("generalSensitiveIds=").append(Arrays.toString(generalSensitiveIds)).append(", ").append("countrySensitiveIds=")
                .append(Arrays.toString(countrySensitiveIds)).append(", ").append("resultCode=").append(resultCode).append("}.") .toString();
    }
}
