package com.hihonor.dataupdate.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * What the new-version dialog shows and reports: the version (id, name, size), its texts (title,
 * guide text, content; missing ones are filled from the version's change log), the buttons'
 * listeners and whether it can be cancelled. The two kinds differ in where the dialog may show.
 */
public abstract class DialogParam {
    /**
     * Told whether the dialog was shown (false when it can't be shown or was cancelled).
     */
    public interface OnShowListener {
        void onShow(boolean isShown);
    }

    private final Context context;
    private String versionId;
    private String version;
    private long packageSize;
    private String title;
    private String guidText;
    private String content;
    private boolean cancelable = true;
    private DialogInterface.OnClickListener positiveClickListener;
    private DialogInterface.OnClickListener negativeClickListener;
    private OnShowListener showListener;

    protected DialogParam(Context context, String versionId) {
        this.context = context;
        this.versionId = versionId;
    }

    /**
     * Whether the dialog may be shown from this context.
     */
    public abstract boolean isCheckOk();

    /**
     * Whether the dialog is a system overlay (shown over other apps).
     */
    public abstract boolean isNeedOverlay();

    public Context getContext() {
        return context;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGuidText() {
        return guidText;
    }

    public void setGuidText(String guidText) {
        this.guidText = guidText;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public DialogInterface.OnClickListener getPositiveClickListener() {
        return positiveClickListener;
    }

    public void setPositiveClickListener(DialogInterface.OnClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }

    public DialogInterface.OnClickListener getNegativeClickListener() {
        return negativeClickListener;
    }

    public void setNegativeClickListener(DialogInterface.OnClickListener negativeClickListener) {
        this.negativeClickListener = negativeClickListener;
    }

    public OnShowListener getShowListener() {
        return showListener;
    }

    public void setShowListener(OnShowListener showListener) {
        this.showListener = showListener;
    }
}
