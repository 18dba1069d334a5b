/*
 * Builds the list of vibration options once, at construction, from a string-array resource. Each
 * entry keeps its display string as both name and value. Its fixed type key is found by comparing
 * that string with individual string resources, and strings that match none get "null_vibrator".
 * The follow-system entry is left out on devices without line-motor support.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import unnamed.VibratorHelper;

public class VibratorTypeList {
    /**
     * Inner, non-static item type, so instances are created through a VibratorTypeList; checked
     * starts false and is set by callers.
     */
    final class VibratorType {
        private String name;
        private String type;
        private String value;
        private boolean checked;

        public VibratorType() {
        }
        
        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean c) {
            checked = c;
        }

        public void setName(String n) {
            name = n;
        }

        public void setType(String t) {
            type = t;
        }

        public void setValue(String v) {
            value = v;
        }
    }

    private Context context;
    private boolean isEnable = false;
    /**
     * Raw list filled only by initVibratorTypeListData and handed out directly by
     * getVibratorTypeList, so callers that change it change this object's list.
     */
    private ArrayList vibratorTypes = new ArrayList();

    public VibratorTypeList(Context context) {
        this.context = context;
        initVibratorTypeListData();
    }

    public List<VibratorType> getVibratorTypeList() {
        return this.vibratorTypes;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        this.isEnable = enable;
    }

    /**
     * Reads the array in order and keeps that order. Example: an array of five strings on a device
     * without line-motor support, one of them the follow-system string, yields four items.
     */
    private void initVibratorTypeListData() {
        Resources resources = context.getResources();
        for (String typeName : resources.getStringArray(2130903057)) {
            // 如果不是支持LineMotor
            if (!VibratorHelper.isSupportLineMotor() &&
                // 当前项为 “跟随系统铃声”
                    typeName.equals(resources.getString(2132018030))) {
                continue;
            }
            VibratorType vibratorType = new VibratorType();
            vibratorType.setName(typeName);
            vibratorType.setValue(typeName);
            // Matching is exact String.equals against the current resource text, so an entry whose
            // text differs even slightly falls through to the null_vibrator type.
            if (typeName.equals(resources.getString(2132018030))) {
                vibratorType.setType("follow_system_ringtone");
            } else if (typeName.equals(resources.getString(2132019310))) {
                vibratorType.setType("standard_vibrator");
            } else if (typeName.equals(resources.getString(2132019720))) { // steamwhistle
                vibratorType.setType("standard_vibrator_steamwhistle");
            } else if (typeName.equals(resources.getString(2132019718))) { // flicker
                vibratorType.setType("standard_vibrator_flicker");
            } else if (typeName.equals(resources.getString(2132019721))) { // ticking
                vibratorType.setType("standard_vibrator_ticking");
            } else if (typeName.equals(resources.getString(2132019716))) { // dance
                vibratorType.setType("standard_vibrator_dance");
            } else if (typeName.equals(resources.getString(2132019719))) { // knock
                vibratorType.setType("standard_vibrator_knock");
            } else if (typeName.equals(resources.getString(2132019722))) { // woodpecker
                vibratorType.setType("standard_vibrator_woodpecker");
            } else if (typeName.equals(resources.getString(2132019717))) { // emergency
                vibratorType.setType("standard_vibrator_emergency");
            } else {
                vibratorType.setType("null_vibrator");
            }
            vibratorTypes.add(vibratorType);
        }
    }

}
