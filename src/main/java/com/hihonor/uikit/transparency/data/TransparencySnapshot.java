/*
 * Gathers what an effect needs to know about one view: the target view, its style and style
 * config, and the device machine type, which is looked up once from the view's context when the
 * snapshot is built. Scene flags, style type and the params repo are filled in afterwards through
 * setters that return the same instance, so a caller can chain them after the constructor. Until
 * those setters run, scenes reads 0 and the style type and repo read null. toString prints every
 * field only while debug logging is on.
 */
package com.hihonor.uikit.transparency.data;

import android.view.View;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * class TransparencySnapshot.
 *
 */
public class TransparencySnapshot {
    /**
     * Package-private fields, so classes in the same package can read or write them without the
     * accessors.
     */
    int mScenes;
    StyleType mStyleType;
    MachineType mMachineType;
    AbsViewStyle mStyle;
    StyleConfig mStyleConfig;
    View mTargetView;
    /**
     * Stays null until setRepo is called.
     */
    IGradeParamsRepo paramsRepo;

    /**
     * Snapshot
     *
     * @param view  view
     * @param style style
     * @param styleConfig styleConfig
     */
    public TransparencySnapshot(View view, AbsViewStyle style, StyleConfig styleConfig) {
        mStyleConfig = styleConfig;
        mStyle = style;
        mTargetView = view;
        // Resolved once here, so the view must be non-null and later reads return this stored
        // value rather than querying again.
        mMachineType = MachineConfig.getInstance(view.getContext()).getMachineType();
    }

    /**
     * getMachineType
     *
     * @return MachineType
     */
    public MachineType getMachineType() {
        return mMachineType;
    }

    /**
     * getParamsRepo
     *
     * @return IGradeParamsRepo
     */
    public IGradeParamsRepo getParamsRepo() {
        return paramsRepo;
    }

    /**
     * getScenes
     *
     * @return int
     */
    public int getScenes() {
        return mScenes;
    }

    /**
     * getStyle
     *
     * @return AbsViewStyle
     */
    public AbsViewStyle getStyle() {
        return mStyle;
    }

    /**
     * getStyleConfig
     *
     * @return StyleConfig
     */
    public StyleConfig getStyleConfig() {
        return mStyleConfig;
    }

    /**
     * getStyleType
     *
     * @return StyleType
     */
    public StyleType getStyleType() {
        return mStyleType;
    }

    /**
     * getTargetView
     *
     * @return View
     */
    public View getTargetView() {
        return mTargetView;
    }

    /**
     * setRepo
     *
     * @param paramsRepo paramsRepo
     * @return TransparencySnapshot
     */
    public TransparencySnapshot setRepo(IGradeParamsRepo paramsRepo) {
        // Returning this allows chaining, e.g. new TransparencySnapshot(view, style,
        // config).setScenes(s).setStyleType(t).setRepo(r).
        this.paramsRepo = paramsRepo;
        return this;
    }

    /**
     * setScenes
     *
     * @param scenes scenes
     * @return TransparencySnapshot
     */
    public TransparencySnapshot setScenes(int scenes) {
        mScenes = scenes;
        return this;
    }

    /**
     * setStyleType
     *
     * @param styleGrade styleGrade
     * @return TransparencySnapshot
     */
    public TransparencySnapshot setStyleType(StyleType styleGrade) {
        mStyleType = styleGrade;
        return this;
    }

    @Override
    public String toString() {
        // The detailed dump, which includes the view, is built only in debug mode; otherwise
        // Object's default identity string is returned.
        if (HnLogger.isDebug()) {
            return "SnapshotstyleType=" + mStyleType + ", mScenes=" + mScenes + ", mMachineType=" + mMachineType
                    + ", Style=" + mStyle + "\n, paramsRepo=" + paramsRepo + ", view=" + mTargetView;
        }
        return super.toString();
    }
}
