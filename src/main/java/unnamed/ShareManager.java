/*
 * Gives the process one share entry point, created when the class loads, which forwards every call
 * unchanged to a single OneTouchShareDelegate made with it. Whatever state the delegate keeps is
 * therefore shared by all callers. The nested ShareParams is a plain mutable holder that callers
 * fill through setters before passing it to share. Return codes and flags come straight from the
 * delegate.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

/**
 * Entry point of the one-touch share SDK: one shared OneTouchShareDelegate does the binding and
 * the calls to the system share service.
 */
public final class ShareManager {
    /**
     * Created eagerly during class initialization, so getInstance needs no locking and always
     * returns this same object.
     */
    private static final ShareManager INSTANCE = new ShareManager();

    /**
     * The one delegate for the whole process, because the manager itself is a singleton.
     */
    private final OneTouchShareDelegate delegate = new OneTouchShareDelegate();

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * The three-argument form goes to the delegate's registerOneTouchShare, not to its
     * activateShareIntention, and passes no touch capability.
     */
    public int activateShareIntention(Context context, int assistantMode, OneTouchShareCallback callback) {
        return delegate.registerOneTouchShare(context, assistantMode, callback);
    }

    public int activateShareIntention(Context context, int assistantMode, int touchCapability,
            OneTouchShareCallback callback) {
        // touchCapability is passed through without any check here.
        return delegate.activateShareIntention(context, assistantMode, touchCapability, callback);
    }

    public int deactivateShareIntention(Context context) {
        return delegate.deactivateShareIntention(context);
    }

    public boolean isEnable(Context context) {
        return delegate.isEnable(context);
    }

    public boolean isSupportOneTouchShare() {
        return delegate.isSupportOneTouchShare();
    }

    public int share(ShareParams params) {
        return delegate.share(params);
    }

    /** What one share sends: a data type, text or uris, and optional title, thumbnail and action. */
    public static class ShareParams {
        private int dataType;
        private String content;
        private List<Uri> uris;
        private Bundle extendData;
        private Uri thumbnailUri;
        private byte[] thumbnail;
        private String title;
        private String action;

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<Uri> getUris() {
            return uris;
        }

        /**
         * The caller's list reference is stored, so later changes to that list show up in the
         * params.
         */
        public void setUris(List<Uri> uris) {
            this.uris = uris;
        }

        /**
         * Returns the same field as getUris, not a separate list.
         */
        public List<Uri> getUriList() {
            return uris;
        }

        public Bundle getExtendData() {
            return extendData;
        }

        public void setExtendData(Bundle extendData) {
            this.extendData = extendData;
        }

        public Uri getThumbnailUri() {
            return thumbnailUri;
        }

        public void setThumbnailUri(Uri thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public byte[] getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(byte[] thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        /** Nothing to send: neither text nor uris. */
        public boolean isEmpty() {
            // Only text and uris count. A title, thumbnail or action alone still reads as empty.
            // Example: content "" with an empty list gives true, and content null with one uri
            // gives false.
            return TextUtils.isEmpty(content) && (uris == null || uris.isEmpty());
        }
    }
}
