package com.hihonor.dataupdate.param.changelog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of a version's change log: its type ("header" for the guide text, none for a titled
 * section), its title and its lines.
 */
public class FeatureModule implements Parcelable {
    public String featureModuleType;
    public String module;
    public List<Feature> featureList = new ArrayList<>();

    public static final Creator<FeatureModule> CREATOR = new Creator<FeatureModule>() {
        @Override
        public FeatureModule createFromParcel(Parcel in) {
            return new FeatureModule(in);
        }

        @Override
        public FeatureModule[] newArray(int size) {
            return new FeatureModule[size];
        }
    };

    public FeatureModule() {
    }

    protected FeatureModule(Parcel in) {
        featureModuleType = in.readString();
        module = in.readString();
        featureList = in.createTypedArrayList(Feature.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(featureModuleType);
        dest.writeString(module);
        dest.writeTypedList(featureList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
