/*
 * Hosts the views of a picture-text express ad in a FrameLayout that keeps one inner container.
 * Every child added through the normal addView calls is redirected into that container. The root
 * itself holds only the container, or, after addAdRootView, a wrapper group that holds it. Callers
 * register the ad's asset views (headline, media, call-to-action and so on) through setters that
 * only store references, and the mediation interfaces read them back through the getters. setAd
 * hands this root to an ad that implements MediationCallback.
 */
package com.hihonor.adsdk.oversea.picturetextad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.api.feed.IAdMediation;
import com.hihonor.adsdk.oversea.base.api.feed.IYandexAdMediation;
import com.hihonor.adsdk.oversea.base.api.feed.MediationCallback;
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.oversea.common.utils.ViewUtils2;

/**
 * Root view that hosts the views of a {@link PictureTextExpressAd}. Child views are added to an inner container.
 */
@Keep
public final class PictureTextRootView extends FrameLayout implements IAdMediation, IYandexAdMediation {
    /**
     * Receives every child added through addView; in init it is the only child this root adds to
     * itself.
     */
    private FrameLayout mContainer;
    /**
     * Asset view references start null; setters only store them, and nothing in this class
     * attaches, measures or clears them.
     */
    private View mFavIconView;
    private View mAdFlagView;
    private View mDomainView;
    @Nullable
    private View mAdvertiserView;
    @Nullable
    private View mHeadlineView;
    @Nullable
    private View mMediaView;
    @Nullable
    private View mIconView;
    @Nullable
    private View mStarRatingView;
    @Nullable
    private View mPriceView;
    @Nullable
    private View mBodyView;
    @Nullable
    private View mCallToActionView;
    @Nullable
    private View mStoreView;
    private View mFeedBackView;
    private View mReviewCountView;
    private View mWarningView;

    public PictureTextRootView(@NonNull Context context) {
        this(context, null);
    }

    public PictureTextRootView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PictureTextRootView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    /**
     * All shorter constructors funnel here, so init runs once per instance, after FrameLayout has
     * been set up.
     */
    public PictureTextRootView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        this.mContainer = new FrameLayout(context);
        // Goes through super.addView because the overridden addView would try to add the container
        // to itself. The MATCH_PARENT constant is passed as the child index; its value, -1, makes
        // ViewGroup append the child.
        super.addView(this.mContainer, LayoutParams.MATCH_PARENT, generateDefaultLayoutParams());

    }

    @Override
    public void addAdRootView(ViewGroup viewGroup) {
        // Adding this root inside itself would create a cycle in the view tree, so the call is
        // ignored.
        if (viewGroup == this) {
            return;
        }
        // ViewGroup throws IllegalStateException when adding a view that already has a parent, so
        // both the container and the wrapper are detached first.
        ViewUtils2.removeFromParent(mContainer);
        ViewUtils2.removeFromParent(viewGroup);
        // removeAllViews isn't overridden, so it clears this root's direct children, not the
        // container's contents; the ad views stay inside the container.
        removeAllViews();
        // The hierarchy becomes root, then wrapper, then container, then the ad views.
        viewGroup.addView(mContainer);
        // The wrapper takes this root's own layout params, falling back to FrameLayout defaults
        // when none have been set yet.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = generateDefaultLayoutParams();
        }
        // super.addView again bypasses the redirect, so the wrapper becomes a direct child of this
        // root.
        super.addView(viewGroup, LayoutParams.MATCH_PARENT, layoutParams);
        // The call-to-action view is read at this moment, so only a view set before addAdRootView
        // is registered; it may be null, and the second argument is always null.
        if (viewGroup instanceof PictureTextAdRootView) {
            ((PictureTextAdRootView) viewGroup).registerStartButtonClickListener(this.mCallToActionView, null);
        }
    }

    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        this.mContainer.addView(view, index, layoutParams);
    }

    @Override
    @Nullable
    public View getAdFlagView() {
        return this.mAdFlagView;
    }

    @Nullable
    @Override
    public View getAdvertiserView() {
        return this.mAdvertiserView;
    }

    @Nullable
    @Override
    public View getBodyView() {
        return this.mBodyView;
    }

    @Nullable
    @Override
    public View getCallToActionView() {
        return this.mCallToActionView;
    }

    @Nullable
    @Override
    public View getDomainView() {
        return this.mDomainView;
    }

    @Nullable
    @Override
    public View getFavIconView() {
        return this.mFavIconView;
    }

    @Nullable
    @Override
    public View getFeedBackView() {
        return this.mFeedBackView;
    }

    @Nullable
    @Override
    public View getHeadlineView() {
        return this.mHeadlineView;
    }

    @Nullable
    @Override
    public View getIconView() {
        return this.mIconView;
    }

    @Nullable
    @Override
    public View getMediaView() {
        return this.mMediaView;
    }

    @Nullable
    @Override
    public View getPriceView() {
        return this.mPriceView;
    }

    @Override
    @Nullable
    public View getReviewCountView() {
        return this.mReviewCountView;
    }

    @Override
    @Nullable
    public View getStarRatingView() {
        return this.mStarRatingView;
    }

    @Override
    @Nullable
    public View getStoreView() {
        return this.mStoreView;
    }

    @Override
    @Nullable
    public View getWarningView() {
        return this.mWarningView;
    }

    /**
     * Only an ad implementing MediationCallback is told this root is ready; any other ad,
     * including null, is ignored.
     */
    public void setAd(PictureTextExpressAd ad) {
        if (ad instanceof MediationCallback) {
            ((MediationCallback) ad).onMediationReady(this);
        }
    }


    public void setAdFlagView(View adFlagView) {
        this.mAdFlagView = adFlagView;
    }

    public void setAdvertiserView(@Nullable View view) {
        this.mAdvertiserView = view;
    }

    public void setBodyView(@Nullable View view) {
        this.mBodyView = view;
    }

    public void setCallToActionView(@Nullable View view) {
        this.mCallToActionView = view;
    }

    public void setDomainView(View domainView) {
        this.mDomainView = domainView;
    }

    public void setFavIconView(View favIconView) {
        this.mFavIconView = favIconView;
    }

    public void setFeedBackView(View feedBackView) {
        this.mFeedBackView = feedBackView;
    }

    public void setHeadlineView(@Nullable View view) {
        this.mHeadlineView = view;
    }

    public void setIconView(@Nullable View view) {
        this.mIconView = view;
    }

    public void setMediaView(@Nullable View view) {
        this.mMediaView = view;
    }

    public void setPriceView(@Nullable View view) {
        this.mPriceView = view;
    }

    public void setReviewCountView(View reviewCountView) {
        this.mReviewCountView = reviewCountView;
    }

    public void setStarRatingView(@Nullable View view) {
        this.mStarRatingView = view;
    }

    public void setStoreView(@Nullable View view) {
        this.mStoreView = view;
    }

    public void setWarningView(View warningView) {
        this.mWarningView = warningView;
    }
}
