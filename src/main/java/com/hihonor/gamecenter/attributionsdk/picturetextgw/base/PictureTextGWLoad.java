/*
 * Builds a picture-text loader. The Builder collects a resource, a load listener and an activity,
 * and build() wraps a PictureTextGWLoadImpl for that activity in an HnManager, checks the
 * resource, then hands the resource and listener to that manager. The built object only forwards
 * loadGW() to the manager. Setters may come in any order before build(), since their values are
 * read only there; the install state listener is the exception and goes straight to the
 * DownloadTaskManager when set.
 */
package com.hihonor.gamecenter.attributionsdk.picturetextgw.base;

import android.app.Activity;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.HnManager;
import com.hihonor.gamecenter.attributionsdk.base.MultiResource;
import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseResource;
import com.hihonor.gamecenter.attributionsdk.base.api.IGWLoad;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextGWLoadListener;
import com.hihonor.gamecenter.attributionsdk.base.callback.InstallStateListener;
import com.hihonor.gamecenter.attributionsdk.base.download.DownloadTaskManager;

import java.util.List;

import unnamed.PictureTextGWLoadImpl;

/**
 * The type Picture text express gw load.
 */
@Keep
public final class PictureTextGWLoad {

    /**
     * Set once from the builder; every load request goes through it.
     */
    private final IGWLoad<PictureTextGWLoadListener> gwLoad;

    private PictureTextGWLoad(Builder builder) {
        gwLoad = builder.gwLoad;
    }

    /**
     * Load gw.
     */
    public void loadGW() {
        gwLoad.loadGW();
    }

    /**
     * The type Builder.
     */
    @Keep
    public static class Builder {

        private IGWLoad<PictureTextGWLoadListener> gwLoad;
        private BaseResource resource;
        private PictureTextGWLoadListener listener;
        private Activity activity;

        /**
         * Set resource builder.
         *
         * @param resource the resource
         * @return the builder
         */
        public Builder setResource(BaseResource resource) {
            this.resource = resource;
            return this;
        }

        /**
         * Sets picture text gw load listener.
         *
         * @param pictureTextGWLoadListener the picture text gw load listener
         * @return the builder
         */
        public Builder setPictureTextGWLoadListener(
                PictureTextGWLoadListener pictureTextGWLoadListener) {
            this.listener = pictureTextGWLoadListener;
            return this;
        }

        /**
         * Sets activity.
         *
         * @param activity the activity
         * @return the builder
         */
        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Sets install state listener.
         *
         * @param listener the listener
         * @return the builder
         */
        public Builder setInstallStateListener(InstallStateListener listener) {
            // Applies at once to the object returned by DownloadTaskManager.get(), not to this
            // builder, so it takes effect even if build() is never called.
            DownloadTaskManager.get().setInstallStateListener(listener);
            return this;
        }

        /**
         * Build picture text express gw load.
         *
         * @return the picture text express gw load
         */
        public PictureTextGWLoad build() {
            // Each build() creates a new manager, using whatever activity was set by then, which
            // may be null.
            gwLoad = new HnManager<>(new PictureTextGWLoadImpl(activity));
            // Validation runs before the resource is handed over, so an invalid resource throws
            // IllegalArgumentException and no PictureTextGWLoad is returned.
            validateResource();
            gwLoad.setResource(resource);
            gwLoad.setGWLoadListener(listener);
            return new PictureTextGWLoad(this);
        }

        private void validateResource() {
            // A null resource, or a BaseResource of any other type, matches neither branch and
            // passes unchecked.
            if (resource instanceof MultiResource) {
                List<Resource> resources = ((MultiResource) resource).getResources();
                for (Resource r : resources) {
                    // Every entry of a MultiResource must have a page size of 0 or less; a page
                    // size of 3, for example, throws.
                    if (r.getPageSize() > 0) {
                        throw new IllegalArgumentException("MultiResource does not support pagination");
                    }
                    if (r.getResourceId() == null || r.getResourceId().isEmpty()) {
                        throw new IllegalArgumentException("ResourceId is empty");
                    }
                    // A null game count is allowed; only a set value of 0 or less is rejected, so
                    // 0 throws and 1 passes.
                    if (r.getGameNum() != null && r.getGameNum() <= 0) {
                        throw new IllegalArgumentException("GameNum is less than 1");
                    }
                }
            } else if (resource instanceof Resource) {
                // A single Resource gets the same id and game-count checks but no page-size check.
                Resource r = (Resource) resource;
                if (r.getResourceId() == null || r.getResourceId().isEmpty()) {
                    throw new IllegalArgumentException("ResourceId is empty");
                }
                if (r.getGameNum() != null && r.getGameNum() <= 0) {
                    throw new IllegalArgumentException("GameNum is less than 1");
                }
            }
        }
    }
}
