/*
 * Holds the result code and the list of code candidates from a code scan, and converts them to and
 * from Bundles and Parcels. convertToVisionResult fills this object from a result bundle holding
 * one bundle per candidate, turns each into a PreLoadCodeInfo with fromBundle, and returns the
 * object wrapped with the code. convertToBundle writes the code and the list back out. The Parcel
 * form writes the code and then the list, and the Parcel constructor reads them back in that
 * order.
 */
package com.hihonor.mcs.intelligence.visionkit.data.preloadcode;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.KindDispatcher;
import unnamed.TypedAdapter;

/***
 *  PreLoadCodeResults用来描述抖音识别中扫码结果
 */
public class PreLoadCodeResults implements IDataProcessor<PreLoadCodeResults>, Parcelable {
    private static final String TAG = "PreloadCodeResults";
    private int mResultCode;

    /**
     * Stays null until a setter, a conversion or a parcel read fills it.
     */
    private List<PreLoadCodeInfo> preloadCodeInfoArrayList;

    /***
     * 预载码检测结果类PreloadCodeResults
     */
    public PreLoadCodeResults() {
        super();
    }

    /***
     * 从Parcel构造PreLoadCodeResults
     */
    protected PreLoadCodeResults(Parcel in) {
        mResultCode = in.readInt();
        // Read order matches writeToParcel: the int first, then the list of PreLoadCodeInfo
        // entries.
        preloadCodeInfoArrayList = in.readParcelableList(new ArrayList<PreLoadCodeInfo>(),
                PreLoadCodeInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mResultCode);
        dest.writeParcelableList(preloadCodeInfoArrayList, flags);
    }

    public static final Creator<PreLoadCodeResults> CREATOR = new Creator<PreLoadCodeResults>() {
        @Override
        public PreLoadCodeResults createFromParcel(Parcel in) {
            return new PreLoadCodeResults(in);
        }

        @Override
        public PreLoadCodeResults[] newArray(int size) {
            return new PreLoadCodeResults[size];
        }
    };

    /**
     * 取得当前码结果码
     */
    public int getResultCode() {
        return mResultCode;
    }

    /**
     * 获取扫码信息
     */
    public List<PreLoadCodeInfo> getPreloadCodeInfoArrayList() {
        return preloadCodeInfoArrayList;
    }

    /**
     * 设置当前扫码结果码
     */
    public void setResultCode(int resultCode) {
        this.mResultCode = resultCode;
    }

    /**
     * 设置扫码结果
     */
    public void setPreloadCodeInfoArrayList(List<PreLoadCodeInfo> preloadCodeInfoArrayList) {
        this.preloadCodeInfoArrayList = preloadCodeInfoArrayList;
    }

    @Override
    public VisionResult<PreLoadCodeResults> convertToVisionResult(Bundle resultBundle) {
        int resultCode;
        if (resultBundle != null) {
            resultCode = KindDispatcher.getBundleInt(resultBundle, "resultCode", PreLoadCodeResults.class);
            mResultCode = resultCode;
            // Elements that are not Bundles are passed on as null, and fromBundle turns them into
            // default entries, so the list keeps one entry per element.
            ArrayList<Parcelable> blockArray = resultBundle.getParcelableArrayList("preloadCodeInfoBundleList");
            // A fresh list replaces any earlier one, so a second call does not append; with no
            // array the result is an empty list, not null.
            List<PreLoadCodeInfo> mPreloadCodeInfoArrayList = new ArrayList<>();
            // 从blockCallback中获取检测框
            if (blockArray != null) {
                for (Parcelable parcelable : blockArray) {
                    Bundle textInfo = parcelable instanceof Bundle ? (Bundle) parcelable : null;
                    PreLoadCodeInfo preloadCodeInfo = PreLoadCodeInfo.fromBundle(textInfo);
                    mPreloadCodeInfoArrayList.add(preloadCodeInfo);
                }
            } else {
                VisionLog.debug(TAG, "getPreloadCodeCallback onResult blocks=null");
            }
            preloadCodeInfoArrayList = mPreloadCodeInfoArrayList;
        } else {
            // 参数错误，结果码不写入当前对象
            resultCode = 101;
        }

        // The same object is returned in both cases; with a null bundle it keeps its earlier code
        // and list while the result carries 101.
        return new VisionResult<>(resultCode, this);
    }

    @Override
    public Bundle convertToBundle() {
        Bundle resultBundle = new Bundle();
        resultBundle.putInt("resultCode", mResultCode);

        // The list is stored only when it is an ArrayList, so a null list or another List type
        // leaves the key out, and reading that bundle back yields an empty list.
        if (preloadCodeInfoArrayList instanceof ArrayList) {
            resultBundle.putParcelableArrayList("preloadCodeInfoBundleList", (ArrayList<? extends Parcelable>) preloadCodeInfoArrayList);
        }
        return resultBundle;
    }

    @Override
    public String toString() {
        StringBuilder preLoadCodeResultMsgBuilder = new StringBuilder();
        preLoadCodeResultMsgBuilder.append("PreloadCodeResults{");
        preLoadCodeResultMsgBuilder.append("mResultCode=");
        preLoadCodeResultMsgBuilder.append(mResultCode);
        preLoadCodeResultMsgBuilder.append(", preloadCodeInfoArrayList=");
        return TypedAdapter.appendListAndChar(preLoadCodeResultMsgBuilder, preloadCodeInfoArrayList, '}');
    }

    /**
     * Copies only the list reference from the other results object and not its result code, so
     * both objects then share one list.
     */
    public void setCodeScanResults(PreLoadCodeResults codeScanResults) {
        preloadCodeInfoArrayList = codeScanResults.getPreloadCodeInfoArrayList();
    }
}
