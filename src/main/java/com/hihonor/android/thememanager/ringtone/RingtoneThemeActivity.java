/*
 * Shows the available ringtone themes as a list whose rows each hold several square cards, and
 * opens a preview of the theme the user taps. onCreate builds the toolbar and an empty adapter,
 * then starts a background loader with id 107 only if storage permission is already held;
 * otherwise a granted result for request code 1001 starts it. onLoadFinished copies the loaded
 * themes into mRingtoneThemeInfoList and gives that list to the adapter, or closes the screen when
 * nothing loads. A preview started with request code 1 that returns OK refreshes the current flags
 * and mCurrentThemeName, which bindView uses to mark the selected card.
 */
package com.hihonor.android.thememanager.ringtone;

import android.Manifest;
import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;

import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.support.R;
import com.hihonor.android.thememanager.adapter.ListGridAdapter;
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.common.RingtoneThemeInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.entity.RectCardView;
import com.hihonor.android.thememanager.entity.ThemeImage;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsUtils;
import unnamed.GlideImageUtils;
import androidx.loader.app.LoaderManager;
import unnamed.LogUtil2;
import unnamed.RingtoneThemeHelper;
import unnamed.ScreenUtils2;
import unnamed.UiHelper;
import unnamed.AsyncLoader;

/**
 * 铃声主题列表界面
 *
 */
@NBSInstrumented
public class RingtoneThemeActivity extends CountActivity implements LoaderManager.LoaderCallbacks<List<RingtoneThemeInfo>>
{
    private static final String TAG = "RingtoneThemeActivity";

    private ListView mListView;

    private RingtoneThemeAdapter mRingtoneThemeAdapter;

    private Toolbar toolbar;

    /**
     * Raw list that holds the loaded themes: onLoadFinished refills it in place, and
     * onActivityResult flips each entry's current flag before passing it to setData again.
     */
    private ArrayList mRingtoneThemeInfoList = new ArrayList();

    // 当前铃声主题
    private String mCurrentThemeName;

    /**
     * Sets the view's width and height only when its layout params are
     * RelativeLayout.LayoutParams; any other or missing params leave the view unchanged. The
     * argument order is height before width.
     */
    private void setViewLayout(View view, int height, int width)
    {
        RelativeLayout.LayoutParams layoutParams;
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams)
        {
            layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        }
        else
        {
            layoutParams = null;
        }
        if (layoutParams == null)
        {
            return;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Each list row is a horizontal LinearLayout of lineCount cards; lineCount is read once here
     * from ThemeHelper.getShowLine, while getView and getViewWidth read the show line again on
     * each call.
     */
    private final class RingtoneThemeAdapter extends ListGridAdapter<RingtoneThemeInfo>
    {
        RingtoneThemeAdapter(Context context)
        {
            super(context, R.layout.ringtone_theme_item_land);
            this.lineCount = ThemeHelper.getShowLine(mContext);
        }

        @Override
        public void bindView(@NonNull View view, RingtoneThemeInfo ringtoneThemeInfo, int index)
        {
            super.bindView(view, ringtoneThemeInfo, index);
            // A null item is kept as an invisible placeholder rather than removed, so the other
            // weighted cards in the row keep the same width.
            if (ringtoneThemeInfo != null)
            {
                TextView textView = view.findViewById(com.hihonor.adsdk.oversea.adapter.R.id.item_name);
                view.setOnClickListener(new ItemClickListener(ringtoneThemeInfo));
                // The title comes from a string resource looked up by the info's title id; for the
                // default theme it is replaced by the generic default ringtone label when
                // isShowDefault is false.
                String name = ThemeHelper.getString(ThemeHelper.getStringId(ringtoneThemeInfo.getmTitleId()));
                if (("true".equals(ringtoneThemeInfo.getmIsDefault())) && (!RingtoneThemeHelper.isShowDefault()))
                {
                    name = mContext.getResources().getString(R.string.default_ringtone);
                }
                textView.setText(name);

                ImageView itemCurrentImage = view.findViewById(R.id.ringtone_theme_item_currentImage);
                // The check mark and the selected suffix in the accessibility description go to
                // the card whose name equals mCurrentThemeName; when no current name is known, the
                // default theme is marked instead, but only if isShowDefault is true.
                if ((!TextUtils.isEmpty(mCurrentThemeName))
                        && (mCurrentThemeName.equals(ringtoneThemeInfo.getmRingtoneThemeName())))
                {
                    itemCurrentImage.setVisibility(View.VISIBLE);
                    view.setContentDescription(name + RingtoneThemeActivity.this.getResources().getString(
                            R.string.hwc_magic_string_select));
                }
                else if ((TextUtils.isEmpty(mCurrentThemeName)) && ("true".equals(ringtoneThemeInfo.getmIsDefault()))
                        && (RingtoneThemeHelper.isShowDefault()))
                {
                    itemCurrentImage.setVisibility(View.VISIBLE);
                    view.setContentDescription(name + RingtoneThemeActivity.this.getResources().getString(
                            R.string.hwc_magic_string_select));
                }
                else
                {
                    itemCurrentImage.setVisibility(View.GONE);
                    view.setContentDescription(name);
                }
                // Starts from the second element of the array returned by getScreenWidthAndHeight,
                // narrowed by the ring rect's left and right insets when checkRectPadding holds.
                int[] screenWidth = ScreenUtils2.getScreenWidthAndHeight();
                int viewWidth = screenWidth[1];
                if (UiHelper.checkRectPadding())
                {
                    viewWidth = viewWidth - UiHelper.getRingRect().left - UiHelper.getRingRect().right;
                }
                if (ThemeHelper.isSplitMode(mContext))
                {
                    // Split mode keeps three fifths of the width, dividing first: 1080 gives 1080
                    // / 5 = 216, times 2 is 432, leaving 648.
                    viewWidth = viewWidth - viewWidth / 5 * 2;
                }
                int viewSize = getViewWidth(viewWidth);

                ImageView ivBg = view.findViewById(R.id.ringtone_theme_item_bg);
                ThemeImage ivImage = view.findViewById(R.id.ringtone_theme_item_image);
                setViewLayout(ivBg, viewSize, viewSize);
                setViewLayout(ivImage, viewSize, viewSize);
                GlideImageUtils.setImageView(ivImage, ringtoneThemeInfo.getmListImageParh(), 0, 0);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so both the start and end colors must be valid color strings.
                int[] color = new int[]{Color.parseColor(ringtoneThemeInfo.getmColorSatrt()), Color.parseColor(ringtoneThemeInfo.getmColorEnd())};
                // The two colors form a top-left to bottom-right gradient behind the image, with
                // corners rounded to magic_corner_radius_min.
                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, color);
                gradient.setCornerRadius(ThemeHelper.getSrcDimenpixsize(R.dimen.magic_corner_radius_min));
                ivBg.setBackground(gradient);

            }
            else
            {
                view.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Returns the side of one square card: the width minus hwMargin on both sides and one
         * padding gap between each pair of neighbors, split evenly by the show line count. For
         * example, 1080 px with hwMargin 24, padding 8 and 3 per row gives (1080 - 48 - 16) / 3 =
         * 338 after integer division. A show line of 0 is logged and yields 0 instead of dividing
         * by zero.
         */
        private int getViewWidth(int viewWidth)
        {
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.magic_corner_radius_min);
            TypedValue value = new TypedValue();
            mContext.getTheme().resolveAttribute(com.hihonor.android.support.R.attr.hwMargin, value, true);
            int hwMargin = mContext.getResources().getDimensionPixelSize(value.resourceId);
            int showLine = ThemeHelper.getShowLine(mContext);
            if (showLine == 0)
            {
                LogUtil2.error(TAG, "bindView showLine error");
                return 0;
            }
            else
            {
                return (viewWidth - hwMargin * 2 - (showLine - 1) * padding) / showLine;
            }
        }

        private void setMargins(LinearLayout.LayoutParams params, int left, int right)
        {
            params.setMarginStart(left);
            params.setMarginEnd(right);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container)
        {
            if (convertView == null)
            {
                convertView = mLayInflater.inflate(mItemLayout, null);
            }
            if (convertView instanceof LinearLayout)
            {
                LinearLayout itemLayout = (LinearLayout) convertView;
                // Recycled rows are cleared and refilled with freshly inflated cards, so no card
                // state from an earlier position carries over.
                itemLayout.removeAllViews();
                int size = 0;
                int marginSmallTop = 0;
                TypedValue value = new TypedValue();
                mContext.getTheme().resolveAttribute(com.hihonor.android.support.R.attr.hwMargin, value, true);
                int hwMargin = mContext.getResources().getDimensionPixelSize(value.resourceId);
                int margin = mContext.getResources().getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_4);
                int margintop = mContext.getResources().getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_16);
                // The first card gets hwMargin at its start and the last card at its end, with
                // dp_4 gaps elsewhere; weight 1 with width 0 splits the row equally among the
                // lineCount cards.
                for (int i = 0; i < lineCount; i++)
                {
                    View item = mLayInflater.inflate(R.layout.ringtone_theme_item_card_view, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight = 1f;
                    if (i == 0)
                    {
                        setMargins(params, hwMargin, margin);
                    }
                    else if (i == lineCount - 1)
                    {
                        setMargins(params, margin, hwMargin);
                    }
                    else
                    {
                        setMargins(params, margin, margin);
                    }
                    // Sets the top margin to dp_16, with left, right and bottom passed as zero.
                    params.setMargins(size, margintop, marginSmallTop, size);
                    item.setLayoutParams(params);
                    // Flat index of this card is the row position times the cards per row, plus
                    // the column, so row 2, column 1 with 3 per row maps to item 7.
                    RingtoneThemeInfo data = getItem(position * ThemeHelper.getShowLine(mContext) + i);
                    RectCardView ringtoneItem = item.findViewById(R.id.item_grid_rect_card_view);
                    // Both the inner RectCardView and the whole card get an ItemClickListener for
                    // the same item; bindView sets the card's listener only when data is non-null.
                    ringtoneItem.setOnClickListener(new ItemClickListener(data));
                    bindView(item, data, position);
                    itemLayout.addView(item, itemLayout.getChildCount());
                }
            }
            return convertView;
        }
    }

    /**
     * Runs RingtoneThemeHelper.getAllRingtoneThemes off the main thread, and the result reaches
     * onLoadFinished. onCreateLoader passes null as the bundle argument.
     */
    private static final class RingtoneThemeLoader extends AsyncLoader
    {
        public RingtoneThemeLoader(Context context, Bundle args)
        {
            super(context, args);
        }

        @Override
        public final Object loadInBackground()
        {
            return RingtoneThemeHelper.getAllRingtoneThemes();
        }
    }

    /**
     * Opens RingtoneThemePreviewActivity for one theme, passing it as the ringtoneThemeInfo extra;
     * request code 1 is the one onActivityResult checks for. A missing target activity is logged
     * instead of crashing, and the instrumentation enter and exit calls bracket the click.
     */
    @NBSInstrumented
    private final class ItemClickListener implements View.OnClickListener
    {
        private RingtoneThemeInfo mRingtoneThemeInfo;

        ItemClickListener(RingtoneThemeInfo ringtoneThemeInfo)
        {
            mRingtoneThemeInfo = ringtoneThemeInfo;
        }

        @Override
        public void onClick(View view)
        {
            NBSActionInstrumentation.onClickEventEnter(view);
            Intent intent = new Intent(RingtoneThemeActivity.this, RingtoneThemePreviewActivity.class);
            intent.putExtra("ringtoneThemeInfo", mRingtoneThemeInfo);
            try
            {
                startActivityForResult(intent, 1);
            }
            catch (ActivityNotFoundException e)
            {
                LogUtil2.error(TAG, "Can't find activity to handle intent.");
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // The incoming intent is wrapped in SafeIntent before its action is read; opening through
        // the RINGTONE_THEME action is recorded as the analytics origin.
        Intent intent = new SafeIntent(getIntent());
        if ("com.hihonor.android.intent.action.RINGTONE_THEME".equals(intent.getAction()))
        {
            AnalyticsUtils.getInstance().setOpenOrigin("RINGTONE_THEME");
        }
        if (UiHelper.checkRectPadding())
        {
            UiHelper.setDisplaySideMode(this);
        }
        AppStartupStatics.reportColdStartup(this);
        getWindow().setStatusBarColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        setContentView(R.layout.ringtone_theme);
        // initView must run after setContentView, because it looks up views in that layout; the
        // adapter stays empty until the loader delivers data.
        initView();
        // Without storage permission the loader is not started here; onRequestPermissionsResult
        // starts it later when request code 1001 comes back with access.
        boolean permitted = ThemeHelper.checkStoragePermission(this);
        if (permitted)
        {
            getSupportLoaderManager().initLoader(107, null, this);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Installs the toolbar as the action bar with the face-ring title and up navigation, then
     * pushes it down by the notch height when its params are RelativeLayout.LayoutParams.
     */
    private void initToolbar()
    {
        toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.magic_theme_title_face_ring);
        setHomeAsUp(actionBar);
        RelativeLayout.LayoutParams lp = null;
        if (toolbar.getLayoutParams() instanceof RelativeLayout.LayoutParams)
        {
            lp = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        }
        if (lp == null)
        {
            return;
        }
        int notchHeight = ThemeHelper.getNotchInfos(this);
        lp.setMargins(0, notchHeight, 0, 0);
        toolbar.setLayoutParams(lp);
    }

    private void initView()
    {
        mListView = findViewById(R.id.network_theme_list);
        mListView.setDivider(null);
        initToolbar();
        mRingtoneThemeAdapter = new RingtoneThemeAdapter(this);
        mListView.setAdapter(mRingtoneThemeAdapter);
        // The current theme name is read once here, before any data loads, and is read again only
        // after a preview returns OK.
        mCurrentThemeName = RingtoneThemeHelper.getCurrentRingtoneThemeName();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001)
        {
            // Null or mismatched arrays are ignored, since each permission is paired with the
            // grant result at the same index.
            if (null == permissions || null == grantResults || permissions.length != grantResults.length)
            {
                return;
            }
            for (int i = 0; i < permissions.length; i++)
            {
                // && binds tighter than ||, so isExternalStorageManager alone is enough to start
                // the loader; initLoader reuses an existing loader with id 107 rather than
                // creating another.
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                        && PackageManager.PERMISSION_GRANTED == grantResults[i] || Environment.isExternalStorageManager())
                {
                    getSupportLoaderManager().initLoader(107, null, this);
                }
            }
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the preview, started with request code 1, are
        // handled.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null)
        {
            try
            {
                String title = data.getStringExtra("title");
                // Marks an entry as current only when its name equals the returned title; a null
                // or empty title clears the flag on every entry.
                for (int i = 0; i < mRingtoneThemeInfoList.size(); i++)
                {
                    RingtoneThemeInfo themeInfo = (RingtoneThemeInfo) mRingtoneThemeInfoList.get(i);
                    if ((!TextUtils.isEmpty(title)) && (title.equals(themeInfo.getmRingtoneThemeName())))
                    {
                        themeInfo.setmIsCurrent(true);
                    }
                    else
                    {
                        themeInfo.setmIsCurrent(false);
                    }
                }
                // The name that bindView uses is read again from RingtoneThemeHelper rather than
                // taken from the returned title, and setData then redraws the rows.
                mCurrentThemeName = RingtoneThemeHelper.getCurrentRingtoneThemeName();
                mRingtoneThemeAdapter.setData(mRingtoneThemeInfoList);
            }
            catch (BadParcelableException e)
            {
                LogUtil2.error(TAG, "RingtoneThemeActivity onActivityResult BadParcelableException");
            }
            catch (Exception e)
            {
                LogUtil2.error(TAG, "RingtoneThemeActivity onActivityResult Exception");
            }
        }
    }

    @Override
    public Loader<List<RingtoneThemeInfo>> onCreateLoader(int id, Bundle bundle)
    {
        LogUtil2.info(TAG, "onCreateLoader");
        return new RingtoneThemeLoader(this, null);
    }

    @Override
    public void onLoadFinished(Loader<List<RingtoneThemeInfo>> arg0, List<RingtoneThemeInfo> data)
    {
        // A null or empty result closes the screen, since there is nothing to show.
        if (data == null || data.size() == 0)
        {
            finish();
            return;
        }
        // Refills the field in place rather than replacing it, then passes it to the adapter.
        mRingtoneThemeInfoList.clear();
        mRingtoneThemeInfoList.addAll(data);
        mRingtoneThemeAdapter.setData(mRingtoneThemeInfoList);
    }

    @Override
    protected final void checkPermission()
    {
        ThemeHelper.checkPermission(this);
    }

    /**
     * Nothing is released on reset, and the last loaded list stays in the adapter.
     */
    @Override
    public void onLoaderReset(Loader<List<RingtoneThemeInfo>> arg0)
    {
    }

    /**
     * The lifecycle, touch and key overrides below only add NBS instrumentation hooks around or
     * before the superclass calls.
     */
    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart()
    {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop()
    {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
