/*
 * Holds a keyguard shortcut layout: left and right tool lists plus a step-visibility flag, mapped
 * to fixed JSON keys for Gson and Parcelable for passing between components. The catalogue of
 * every available tool lives only in memory and is attached by the reader after parsing. Each
 * nested KeyguardTool stores resource names instead of resources. Its label and icon are resolved
 * on demand, first from the com.android.systemui package and then from the calling app's own
 * resources. Parcelling carries only the two tool lists, so the flag and the catalogue do not
 * survive a parcel round trip.
 */
package com.hihonor.keyguard.plugin.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.ErrorLogger;
import unnamed.ExceptionLogger2;

public class KeyguardToolsModel implements Parcelable {
    /**
     * Required by Parcelable; rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<KeyguardToolsModel> CREATOR = new Creator<KeyguardToolsModel>() {
        @Override
        public KeyguardToolsModel createFromParcel(Parcel in) {
            return new KeyguardToolsModel(in);
        }

        @Override
        public KeyguardToolsModel[] newArray(int size) {
            return new KeyguardToolsModel[size];
        }
    };

    private static final String TAG = "KeyguardToolsModel";


    /**
     * The JSON keys are fixed here, so renaming the fields does not change the stored format.
     */
    @SerializedName("leftTools")
    private List<KeyguardTool> mLeftTools = new ArrayList<>();

    @SerializedName("rightTools")
    private List<KeyguardTool> mRightTools = new ArrayList<>();

    /**
     * Gson uses the public no-arg constructor, so a JSON object without this key keeps the default
     * true; an unparcelled model also gets true because the flag is not parcelled.
     */
    @SerializedName("stepVisibleSwitch")
    private boolean mStepVisibleSwitch = true;

    /**
     * Transient, so Gson neither reads nor writes it; it stays null until setAllTools is called.
     */
    private transient List<KeyguardTool> mAllTools;

    public KeyguardToolsModel(){
    }

    /**
     * Must read in the same order writeToParcel writes; a list written as null comes back as null,
     * not empty.
     */
    protected KeyguardToolsModel(Parcel in) {
        mLeftTools = in.createTypedArrayList(KeyguardTool.CREATOR);
        mRightTools = in.createTypedArrayList(KeyguardTool.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null unless setAllTools was called, as it is after a successful provider read.
     */
    public List<KeyguardTool> getAllTools() {
        return mAllTools;
    }


    /**
     * @return List<KeyguardToolsModel.KeyguardTool>
     */
    public List<KeyguardTool> getLeftTools() {
        return mLeftTools;
    }

    /**
     * @return List<KeyguardToolsModel.KeyguardTool>
     */
    public List<KeyguardTool> getRightTools() {
        return mRightTools;
    }

    public boolean getStepVisibleSwitch() {
        return mStepVisibleSwitch;
    }

    /**
     * @return boolean
     */
    public boolean isEmpty() {
        // Looks only at the chosen left and right tools; the all-tools catalogue does not count.
        return mLeftTools.isEmpty() && mRightTools.isEmpty();
    }

    public void setAllTools(List<KeyguardTool> allTools) {
        mAllTools = allTools;
    }


    /**
     * @param leftTools List<KeyguardToolsModel.KeyguardTool>
     */
    public void setLeftTools(List<KeyguardToolsModel.KeyguardTool> leftTools) {
        // Stores the caller's list itself, so later changes by the caller show up here.
        mLeftTools = leftTools;
    }

    /**
     * @param rightTools List<KeyguardToolsModel.KeyguardTool>
     */
    public void setRightTools(List<KeyguardToolsModel.KeyguardTool> rightTools) {
        mRightTools = rightTools;
    }

    public void setStepVisibleSwitch(boolean stepVisibleSwitch) {
        mStepVisibleSwitch = stepVisibleSwitch;
    }

    /**
     * Negative indexes are ignored. An index past the end appends instead of padding: with two
     * tools, index 5 adds the tool at position 2. A null list is replaced with a new one first.
     */
    public void updateLeftTool(KeyguardToolsModel.KeyguardTool tools, int index) {
        if (index < 0) {
            return;
        }
        if (mLeftTools == null) {
            mLeftTools = new ArrayList<>();
        }
        if (mLeftTools.size() > index) {
            mLeftTools.set(index, tools);
        } else {
            mLeftTools.add(tools);
        }
    }

    /**
     * Same rules as updateLeftTool, applied to the right-side list.
     */
    public void updateRightTool(KeyguardToolsModel.KeyguardTool tools, int index) {
        if (index < 0) {
            return;
        }
        if (mRightTools == null) {
            mRightTools = new ArrayList<>();
        }
        if (mRightTools.size() > index) {
            mRightTools.set(index, tools);
        } else {
            mRightTools.add(tools);
        }
    }

    /**
     * Writes only the two lists, in the order the Parcel constructor reads them; the flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeTypedList(mLeftTools);
        parcel.writeTypedList(mRightTools);
    }

    public static class KeyguardTool implements Parcelable{
        /**
         * Resources are searched in this package first, then in the calling app.
         */
        private static final String SYSTEMUI_PACKAGE_NAME = "com.android.systemui";
        private static final String TYPE_DRAWABLE = "drawable";
        private static final String TYPE_STRING = "string";
        private static final String TAG = "KeyguardTool";
        @SerializedName("idNum")
        private int mIdNum;
        @SerializedName("name")
        private String mName;
        @SerializedName("nameResName")
        private String mNameResName;
        @SerializedName("src")
        private String mSrc;
        @SerializedName("srcClicked")
        private List<String> mSrcClicked = new ArrayList<>();
        @SerializedName("startType")
        private int mStartType;
        @SerializedName("packageName")
        private String mPackageName;
        @SerializedName("activityName")
        private String mActivityName;
        @SerializedName("isExtScreenSupport")
        private boolean mIsExtScreenSupport = true;

        /**
         * Caches filled by getNameStr and getIconDrawable; being transient and absent from the
         * parcel, they start null in every deserialized or unparcelled copy.
         */
        private transient String mNameStr;
        private transient Drawable mIconDrawable;

        public static final Creator<KeyguardTool> CREATOR = new Creator<KeyguardTool>() {
            @Override
            public KeyguardTool createFromParcel(Parcel parcel) {
                return new KeyguardTool(parcel);
            }

            @Override
            public KeyguardTool[] newArray(int size) {
                return new KeyguardTool[size];
            }
        };

        /**
         * Field order must match writeToParcel exactly; the boolean arrives as a byte, and any
         * non-zero value means true.
         */
        protected KeyguardTool(Parcel parcel) {
            mIdNum = parcel.readInt();
            mName = parcel.readString();
            mNameResName = parcel.readString();
            mSrc = parcel.readString();
            mSrcClicked = parcel.createStringArrayList();
            mStartType = parcel.readInt();
            mPackageName = parcel.readString();
            mActivityName = parcel.readString();
            mIsExtScreenSupport = parcel.readByte() != 0;
        }

        public KeyguardTool() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * @return String
         */
        public String getActivityName() {
            return mActivityName;
        }

        /**
         * 通过资源名获取资源
         * @param context Context
         * @return Drawable
         */
        public Drawable getIconDrawable(Context context) {
            // With no resource name, it returns whatever icon is already cached and makes no
            // lookup.
            if (mSrc == null) {
                Log.e(TAG, "getIconDrawable error: mSrc is null");
                return mIconDrawable;
            }
            // getIdentifier returns 0 when the name is unknown, and loading id 0 throws
            // Resources.NotFoundException, which is caught so the fallback below runs.
            if (mIconDrawable == null) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    Resources resources = packageManager.getResourcesForApplication(
                            SYSTEMUI_PACKAGE_NAME);
                    //通过getIdentifier（）方法获取id
                    int resId = resources.getIdentifier(
                            mSrc, TYPE_DRAWABLE, SYSTEMUI_PACKAGE_NAME);
                    mIconDrawable = ResourcesCompat.getDrawable(resources, resId, context.getTheme());
                } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                    ErrorLogger.logError(e, "getIconDrawable error: ", TAG);
                }
            }
            // Falls back to a drawable of the same name in the calling app's own package.
            if (mIconDrawable == null) {
                try {
                    //获取本app目录id
                    int resId = context.getResources().getIdentifier(
                            mSrc, TYPE_DRAWABLE, context.getPackageName());
                    mIconDrawable = ContextCompat.getDrawable(context, resId);
                } catch (Resources.NotFoundException e) {
                    Log.e(TAG, "getIconDrawable error: " + e);
                }
            }
            // A loaded icon is cached, so later calls skip both lookups; a failed lookup leaves
            // null and is retried on the next call.
            return mIconDrawable;
        }

        /**
         * Same two-step lookup as getIconDrawable, but it returns a freshly loaded drawable each
         * time and never touches the cache. Only when the resource name or context is null does it
         * return the cached icon.
         */
        public Drawable getIconDrawableFromSource(Context context) {
            if (mSrc == null) {
                Log.e(TAG, "getIconDrawableFromSource error: mSrc is null");
                return mIconDrawable;
            }
            Drawable mIcon = null;
            if (context == null) {
                Log.e(TAG, "getIconDrawableFromSource error: context is null");
                return mIconDrawable;
            }
            try {
                PackageManager packageManager = context.getPackageManager();
                Resources resources = packageManager.getResourcesForApplication(
                        SYSTEMUI_PACKAGE_NAME);
                //通过getIdentifier（）方法获取id
                int id = resources.getIdentifier(mSrc, TYPE_DRAWABLE, SYSTEMUI_PACKAGE_NAME);
                mIcon = ResourcesCompat.getDrawable(resources, id, context.getTheme());
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                ExceptionLogger2.logException(e, new StringBuilder("getIconDrawableFromSource error: "), TAG);
            }
            // Reached when the system UI lookup threw or returned nothing; it then tries the
            // calling app's own resources.
            if (mIcon == null) {
                try {
                    //获取本app目录id
                    int id = context.getResources().getIdentifier(
                            mSrc, TYPE_DRAWABLE, context.getPackageName());
                    mIcon = ContextCompat.getDrawable(context, id);
                } catch (Resources.NotFoundException e) {
                    Log.e(TAG, "getIconDrawableFromSource error: " + e.getMessage());
                }
            }
            return mIcon;
        }
        /**
         * @return int
         */
        public int getIdNum() { return mIdNum; }

        /**
         * @return boolean
         */
        public boolean getIsExtScreenSupport() {
            return mIsExtScreenSupport;
        }

        /**
         * @return String
         */
        public String getName() {
            return mName;
        }

        /**
         * @return String
         */
        public String getNameResName() {
            return mNameResName;
        }

        /**
         * @return String
         */
        public String getNameStr(Context context) {
            // Without a resource name, the cached label is returned, null unless it was resolved
            // earlier; mName is not used as a fallback.
            if (TextUtils.isEmpty(mNameResName)) {
                return mNameStr;
            }
            if (mNameStr == null) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    Resources resources = packageManager.getResourcesForApplication(
                            SYSTEMUI_PACKAGE_NAME);
                    //通过getIdentifier（）方法获取id
                    int id = resources.getIdentifier(mNameResName, TYPE_STRING, SYSTEMUI_PACKAGE_NAME);
                    // An unknown name gives id 0, so getString throws Resources.NotFoundException
                    // and the app fallback runs.
                    mNameStr = resources.getString(id);
                } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                    Log.e(TAG, e.getLocalizedMessage());
                }
            }
            // Tries a string of the same name in the calling app when the system UI package has
            // none.
            if (mNameStr == null) {
                try {
                    //获取本app目录id
                    int id = context.getResources().getIdentifier(
                            mNameResName, TYPE_STRING, context.getPackageName());
                    mNameStr = context.getString(id);
                } catch (Resources.NotFoundException e) {
                    Log.e(TAG, e.getLocalizedMessage());
                }
            }
            // A resolved label is cached for later calls; a failed lookup leaves null and is
            // retried next time.
            return mNameStr;
        }

        /**
         * @return String
         */
        public String getPackageName() {
            return mPackageName;
        }

        /**
         * @return String
         */
        public String getSrc() {
            return mSrc;
        }

        /**
         * @return List<String>
         */
        public List<String> getSrcClicked() {
            // Can be null after unparcelling when a null list was written, or after
            // setSrcClicked(null).
            return mSrcClicked;
        }

        /**
         * @return int
         */
        public int getStartType() {
            return mStartType;
        }

        /**
         * @param activityName String
         */
        public void setActivityName(String activityName) {
            mActivityName = activityName;
        }

        public void setIdNum(int idNum) { mIdNum = idNum; }

        /**
         * @param isExtScreenSupport boolean
         */
        public void setIsExtScreenSupport(boolean isExtScreenSupport) {
            mIsExtScreenSupport = isExtScreenSupport;
        }

        /**
         * @param name String
         */
        public void setName(String name) {
            mName = name;
        }

        /**
         * @param nameResName String
         */
        public void setNameResName(String nameResName) {
            mNameResName = nameResName;
        }

        /**
         * @param packageName String
         */
        public void setPackageName(String packageName) {
            mPackageName = packageName;
        }

        /**
         * @param src String
         */
        public void setSrc(String src) {
            mSrc = src;
        }

        /**
         * @param srcClicked List<String>
         */
        public void setSrcClicked(List<String> srcClicked) {
            mSrcClicked = srcClicked;
        }

        /**
         * @param startType int
         */
        public void setStartType(int startType) {
            mStartType = startType;
        }

        /**
         * Write order is the contract with the Parcel constructor, so any new field must be added
         * at the same position in both.
         */
        @Override
        public void writeToParcel(@NonNull Parcel parcel, int i) {
            parcel.writeInt(mIdNum);
            parcel.writeString(mName);
            parcel.writeString(mNameResName);
            parcel.writeString(mSrc);
            parcel.writeStringList(mSrcClicked);
            parcel.writeInt(mStartType);
            parcel.writeString(mPackageName);
            parcel.writeString(mActivityName);
            // Booleans travel as a single byte, 1 for true and 0 for false.
            parcel.writeByte((byte) (mIsExtScreenSupport ? 1 : 0));
        }
    }
}
