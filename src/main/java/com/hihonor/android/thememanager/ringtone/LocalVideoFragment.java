/*
 * Lists system and local videos from the media store so one can be previewed and set as a video
 * ringtone. On each resume a VideoLoader queries both volumes off the main thread and flattens
 * them into rows: a title row for each non-empty section, then rows of two or three videos.
 * VideoAdapter binds those rows, fetching missing thumbnails on a three-thread executor and
 * memoising them by video id in thumbCache. Tapping a thumbnail opens a preview activity, and a
 * confirmed result becomes currentUri, may be applied as the ringtone, and moves the check mark.
 */
package com.hihonor.android.thememanager.ringtone;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.OperationCanceledException;
import android.provider.MediaStore.Video;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.BaseFragment;
import com.hihonor.android.thememanager.HiStatAgent;
import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.dataupdate.R;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AsyncLoader;
import unnamed.BitmapUtils3;
import unnamed.CollectionUtils;
import unnamed.ExceptionLogger;
import unnamed.GlideImageUtils;
import unnamed.KindDispatcher;
import androidx.loader.app.LoaderManager;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.CommonUtils2;
import unnamed.ThrowableLog;
import unnamed.UiHelper;
import unnamed.VideoInfo;
import unnamed.ViewPaddingUtils;

/**
 * The fragment is its own LoaderCallbacks for LOADER_ID. All view fields are set in onCreateView,
 * which returns null without building them when there is no activity or the activity has no
 * intent.
 */
@NBSInstrumented
public class LocalVideoFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<LocalVideoFragment.VideoItem2>> {
    /**
     * Keys of the bundle handed to RingtoneHelper.setRingtoneUri after a confirmed preview.
     */
    private static final String FRAGMENT_KEY_RING_TYPE = "RINGTYPE";

    /**
     * Bundle key for appCategory in the ringtone bundle.
     */
    private static final String FRAGMENT_KEY_APPCATEGORY = "appCategory";

    /**
     * Bundle key for appSubCategory in the ringtone bundle.
     */
    private static final String FRAGMENT_KEY_STRINGAPPSUBCATEGORY = "StringappSubCategory";

    /**
     * Request code passed to startActivityForResult for the preview, and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PREVIEW_VIDEO = 1000;

    /**
     * Result code the preview activity must return for its data URI to become the new selection;
     * any other code leaves currentUri unchanged.
     */
    private static final int RETURN_CODE_CACHE_VIDEO = 1001;

    /**
     * Bundle key for the title of the last tapped video.
     */
    private static final String FRAGMENT_KEY_VIDEO_NAME = "videoTitel";

    /**
     * Bundle key for the follow-system flag, which onActivityResult always sends as false.
     */
    private static final String FRAGMENT_KEY_FOLLOW_SYSTEM = "isFollowSystem";

    /**
     * Id of the single loader. onResume restarts it and onDestroy destroys it.
     */
    private static final int LOADER_ID = 106;

    /**
     * Videos per row used by addVideoItem when the device check passes and the activity is not in
     * split mode; otherwise rows hold 2.
     */
    private static final int SLIDE_SHOW_SPAN_COUNT = 3;

    /**
     * Passed to queryAllVideo: 0 selects the internal media volume, and any other value selects
     * the external one.
     */
    public static final int TYPE_SYSTEM = 0;

    public static final int TYPE_LOCAL = 1;

    /**
     * Category stored in the system section's title row; bindTitle maps 2 to the system-song
     * string.
     */
    private static final int TYPE_TIME = 2;

    /**
     * View type of a section title row, also reused as the category of the local section's title
     * row.
     */
    private static final int ITEM_1 = 1;

    /**
     * View type of a row of video thumbnails.
     */
    private static final int ITEM_2 = 2;

    private static final String TAG = "LocalVideoFragment";

    /**
     * Video shown with the check icon. It is restored from "current_uri" if saved, else taken from
     * the intent's existing-ringtone extra, and replaced by a confirmed preview result. bindInfo
     * compares each video URI to it with equals, so a null value marks nothing.
     */
    public Uri currentUri;

    private RecyclerView recyclerView;

    private VideoAdapter adapter;

    private TextView noResourceView;

    private ViewGroup loadingView;

    /**
     * Ringtone type from the intent, -1 when the extra is absent; the loader treats -1 as invalid
     * when choosing the volume stream.
     */
    private int ringType;

    private Uri targetUri;

    private String appCategory;

    private String appSubCategory;

    /**
     * Set after the preview is launched and sent with the ringtone bundle once the preview is
     * confirmed.
     */
    private String videoTitle = null;

    /**
     * Work queue behind executor. onPause clears it, which drops thumbnail jobs not yet started,
     * while running jobs go on.
     */
    private final LinkedBlockingQueue pendingQueue = new LinkedBlockingQueue<>();

    /**
     * Three core threads with an unbounded queue, so submit does not reject work until onDestroy
     * shuts the pool down.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS, pendingQueue);

    /**
     * Static, so it outlives the fragment. onCreateView sets it, and addVideoItem reads it on the
     * loader thread for the split-mode check.
     */
    private static Context curActivity;

    /**
     * Maps a video id to the VideoInfo whose thumbnail was looked up. It is written by executor
     * threads and read on the main thread.
     */
    private ConcurrentHashMap thumbCache = new ConcurrentHashMap<>(16);

    /**
     * One listener is shared by all thumbnails; it finds its video through the R.id.id_imageView
     * tag set in bindInfo.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View mView) {
            // Enter and exit calls must pair, so each return path calls onClickEventExit.
            NBSActionInstrumentation.onClickEventEnter(mView);
            if (mView == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The press animation runs even when the view has no video tag.
            setScaleAnima(mView);
            Object tagObject = mView.getTag(R.id.id_imageView);
            VideoInfo videoInfo = null;
            if (tagObject instanceof VideoInfo) {
                videoInfo = (VideoInfo) tagObject;
            }
            if (videoInfo != null) {
                try {
                    Intent targIntent = new Intent();
                    // Explicit component of the in-call UI. If it is absent,
                    // ActivityNotFoundException is thrown before videoTitle is updated, so the
                    // previous title stays.
                    targIntent.setClassName("com.android.incallui", "com.android.incallui.VideoRingPreviewActivity");
                    targIntent.putExtra("video_ring_uri", videoInfo.getmUri());
                    startActivityForResult(targIntent, REQUEST_CODE_PREVIEW_VIDEO);
                    // Stored for onActivityResult, which sends it with the ringtone settings.
                    videoTitle = videoInfo.getmTitle();
                    if (!TextUtils.isEmpty(videoTitle)) {
                        if ("detail".equals(appSubCategory)) {
                            HiStatAgent.getInstance().cSimpleInfo(LocalVideoFragment.this.getActivity(), null, false,
                                    false);
                        } else {
                            HiStatAgent.getInstance().cSimpleInfo(LocalVideoFragment.this.getActivity(), null, false,
                                    false);
                        }
                    }
                } catch (ActivityNotFoundException e) {
                    LogUtil2.info(TAG, "myOnClickListener ActivityNotFoundException ");
                } catch (Exception exception) {
                    LogUtil2.info(TAG, "myOnClickListener Exception ");
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * One list row. Title rows use the (type, category) constructor and thumbnail rows the (type,
     * videos) one, so the unused field stays null or 0. The static accessors take the row as an
     * argument.
     */
    public static class VideoItem2 {
        private List<VideoInfo> videos;

        private int viewType;

        private int category;

        public VideoItem2(int type, int category) {
            viewType = type;
            this.category = category;
        }

        public VideoItem2(int type, List<VideoInfo> videos) {
            viewType = type;
            this.videos = videos;
        }

        static List getVideos(VideoItem2 videoItem2) {
            return videoItem2.videos;
        }

        static int getViewType(VideoItem2 videoItem2) {
            return videoItem2.viewType;
        }

        static int getCategory(VideoItem2 videoItem2) {
            return videoItem2.category;
        }
    }

    @Override
    public Loader<List<VideoItem2>> onCreateLoader(int id, Bundle args) {
        // Uses the ringType read in onCreateView, so the loader must not be started before the
        // view is created.
        return new VideoLoader(getActivity(), ringType);
    }

    @Override
    public void onLoadFinished(Loader<List<VideoItem2>> loader, List<VideoItem2> videoList) {
        loadingView.setVisibility(View.GONE);
        // The adapter takes this result even when it is null or empty, so the visibility below
        // follows what the adapter now holds.
        notifyDataSetChanged(videoList);
        if (noResourceView != null) {
            // noResourceView is showing if data is empty
            if (adapter != null && !CollectionUtils.isEmpty(adapter.getDatas())) {
                recyclerView.setVisibility(View.VISIBLE);
                noResourceView.setVisibility(View.GONE);
            } else {
                // Empty result. When the launching arguments contain "keyWord", the empty text is
                // replaced by a string resource. Reading the bundle can throw on unparcelling;
                // that is only logged, and the empty view is still shown.
                Bundle bundle = getArguments();
                if (bundle != null) {
                    try {
                        if (bundle.containsKey("keyWord")) {
                            noResourceView.setText(2132018777);
                        }
                    } catch (BadParcelableException exception) {
                        LogUtil2.error("LocalVideoFragment", "updateNoResource BadParcelableException");
                    } catch (Exception e) {
                        LogUtil2.error("LocalVideoFragment", "updateNoResource Exception");
                    }
                }
                noResourceView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the adapter's list and redraws every row. It does nothing before onCreateView has
     * created the adapter.
     */
    private void notifyDataSetChanged(List<VideoItem2> videoItem2s) {
        if (adapter != null) {
            adapter.setData(videoItem2s);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing is released here; the adapter keeps its last list.
     */
    @Override
    public void onLoaderReset(Loader<List<VideoItem2>> loader) {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        FragmentActivity activity = getActivity();
        if (activity == null || getActivity().getIntent() == null) {
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return null;
        }
        setCurActivity(activity);
        SafeIntent intent = new SafeIntent(getActivity().getIntent());

        try {
            // A saved URI wins over the intent, so a choice confirmed before recreation is not
            // reset to the launch value.
            if (savedInstanceState != null && savedInstanceState.containsKey("current_uri")) {
                currentUri = savedInstanceState.getParcelable("current_uri");
            } else {
                currentUri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI);
            }
            appCategory = intent.getStringExtra("app_category");
            appSubCategory = intent.getStringExtra("app_sub_category");
            ringType = intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1);
            targetUri = intent.getParcelableExtra("ring_target_uri");
        } catch (BadParcelableException e) {
            LogUtil2.error(TAG, "LocalVideoFragment onCreateView BadParcelableException ");
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "LocalVideoFragment onCreateView IllegalArgument ");
        } catch (Exception e) {
            LogUtil2.error(TAG, "LocalVideoFragment onCreateView Exception ");
        }
        View view = inflater.inflate(R.layout.local_video_fragment, container, false);
        recyclerView = view.findViewById(R.id.video_recycle_view);
        // With a screen reader on, the list container itself is hidden from accessibility, leaving
        // its children reachable.
        if (ThemeHelper.isScreenReaderOn(getContext())) {
            recyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        noResourceView = view.findViewById(R.id.no_result_view);
        loadingView = view.findViewById(R.id.loading_view);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // 8 dp of top spacing above thumbnail rows; see SpaceItemDecoration.
        recyclerView.addItemDecoration(
                new SpaceItemDecoration(ThemeHelper.dip2px(getContext(), 8.0F)));
        adapter = new VideoAdapter();
        // Stable ids are simply row positions, as getItemId shows.
        adapter.setHasStableIds(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ViewPaddingUtils.setNoResourceTextView(noResourceView, getActivity());
        if (UiHelper.checkRectPadding()) {
            UiHelper.addSafePaddingForView(view, false, false);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Gives title rows no offset and thumbnail rows the given top spacing; the last row also gets
     * a bottom margin taken from the theme.
     */
    private final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        SpaceItemDecoration(int space) {
            spacing = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // A detached view has position -1, for which getItemViewType returns 0. For example,
            // with 5 rows, position 4 takes the last-row branch.
            if (adapter.getItemViewType(position) == ITEM_1) {
                outRect.set(0, 0, 0, 0);
            } else if (position == adapter.getItemCount() - 1) {
                // Resolves the theme attribute to a dimension resource on each call, then reads
                // its pixel size.
                TypedValue typedValue = new TypedValue();
                LocalVideoFragment.this.getContext()
                        .getTheme()
                        .resolveAttribute(R.attr.list_spacingBottom_resId, typedValue, true);
                int resId = typedValue.resourceId;
                outRect.set(0, spacing, 0, getResources().getDimensionPixelSize(resId));
            } else {
                outRect.set(0, spacing, 0, 0);
            }
        }
    }

    /**
     * Holds either a title row or a thumbnail row; only the fields of its own type are filled.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private ArrayList thumbViews;

        private ArrayList checkIcons;

        private ArrayList timeViews;

        private int itemCount;

        private ArrayList itemViews;

        private TextView titleView;

        private View moreContainer;

        /**
         * For a thumbnail row, each direct child of the inflated row is one cell. itemCount is the
         * number of cells the layout holds, e.g. 2 or 3.
         */
        public VideoViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            if (type == ITEM_1) {
                titleView = itemView.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left);
                moreContainer = itemView.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_more_container);
                // INVISIBLE keeps the header's layout space while hiding the "more" control.
                moreContainer.setVisibility(View.INVISIBLE);
            } else if (type == ITEM_2) {
                thumbViews = new ArrayList<>(10);
                checkIcons = new ArrayList<>(10);
                timeViews = new ArrayList<>(10);
                itemViews = new ArrayList<>(10);
                ViewGroup viewGroup = null;
                if (itemView instanceof ViewGroup) {
                    viewGroup = (ViewGroup) itemView;
                }
                // If the row is not a ViewGroup, the lists stay empty and itemCount stays 0, so
                // bindInfo draws nothing.
                if (viewGroup == null) {
                    return;
                }
                itemCount = viewGroup.getChildCount();
                for (int i = 0; i < itemCount; i++) {
                    View view = viewGroup.getChildAt(i);
                    thumbViews.add((ImageView) view.findViewById(R.id.relative_imageview));
                    checkIcons.add((ImageView) view.findViewById(R.id.special_theme_choose_small_image));
                    timeViews.add((TextView) view.findViewById(R.id.special_theme_model_name));
                    itemViews.add(view);
                }
            } else {
                LogUtil2.info(TAG, "viewType others");
            }
        }

        public void bindTitle(int category) {
            // 2 is TYPE_TIME, the system section; 1 is the local section, as set in
            // loadInBackground.
            if (category == 2) {
                titleView.setText(R.string.setting_system_song);
            } else if (category == ITEM_1) {
                titleView.setText(R.string.local_video);
            } else {
                LogUtil2.info(TAG, "bindTitle others");
            }
        }

        /**
         * A background lookup is needed only when the video has no thumbnail file, no bitmap, and
         * no thumbCache entry. A cache hit copies the cached thumbnail at once on the calling
         * thread.
         */
        private void setLocalVideoThumbnailByAsy(VideoInfo videoInfo, int postion) {
            boolean needThumbnail = !(FileUtil2.isFileExists(videoInfo.getmThumbPath()))
                    && (videoInfo.getmThumb() == null);
            if (needThumbnail) {
                needThumbnail = !readThumbFromCache(videoInfo, true);
            }
            if (needThumbnail) {
                // The job checks again because another job may have filled this video since
                // submission. It then fetches and caches the thumbnail and posts a rebind of the
                // row.
                boolean isCancel = executor.submit(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (!FileUtil2.isFileExists(videoInfo.getmThumbPath()) && (videoInfo.getmThumb() == null)) {
                            readThumbFromCache(videoInfo, false);
                        }
                        MainThreadPoster.postInMainThread(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                // Uses the row position captured at bind time. On rebind, the
                                // video is now in thumbCache, so the cache check returns true and
                                // no new job is submitted, even if no thumbnail was found.
                                adapter.notifyItemChanged(postion);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }).isCancelled();
                if (isCancel) {
                    LogUtil2.warn(TAG, "submit task2, Future is cancelled");
                }
            }
        }

        /**
         * Fills cells left to right. Cells beyond the video count are made INVISIBLE so a short
         * last row keeps the grid spacing; for example, 5 videos in rows of 2 leave the last row
         * with one visible cell.
         */
        public void bindInfo(List<VideoInfo> videos, int postion) {
            if (CollectionUtils.isEmpty(videos)) {
                return;
            }
            for (int i = 0; i < itemCount; i++) {
                View item = (View) itemViews.get(i);
                if (i >= videos.size()) {
                    item.setVisibility(View.INVISIBLE);
                } else {
                    item.setVisibility(View.VISIBLE);
                    VideoInfo video = videos.get(i);
                    TextView timeView = (TextView) timeViews.get(i);
                    timeView.setText(video.getmTime());
                    RelativeLayout.LayoutParams layoutParams = null;
                    if (timeView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        layoutParams = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
                    }
                    // When the time view is not inside a RelativeLayout, binding stops for this
                    // cell and all later cells in the row.
                    if (layoutParams == null) {
                        return;
                    }
                    ImageView checkIcon = (ImageView) checkIcons.get(i);
                    Uri uri = video.getmUri();
                    // The selected video shows its check icon. The time view is then freed from
                    // the end edge, while other cells pin it to the end.
                    if (uri.equals(currentUri)) {
                        checkIcon.setVisibility(View.VISIBLE);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        checkIcon.setVisibility(View.GONE);
                    }
                    ImageView thumbView = (ImageView) thumbViews.get(i);
                    timeView.setLayoutParams(layoutParams);
                    ThemeHelper.dealLayoutParams(thumbView, R.dimen.subjects_icon_slim_item_width);
                    // Runs before the image is chosen below, so a cache hit has already filled the
                    // path or bitmap that the branches use.
                    setLocalVideoThumbnailByAsy(video, postion);
                    // Read by clickListener to know which video to preview.
                    thumbView.setTag(R.id.id_imageView, video);
                    thumbView.setOnClickListener(clickListener);
                    if (!TextUtils.isEmpty(video.getmTitle())) {
                        thumbView.setContentDescription(video.getmTitle());
                    }
                    // Order of preference: the thumbnail file loaded through Glide at a square
                    // slim-item size, then the in-memory bitmap, then the default cover.
                    if (FileUtil2.isFileExists(video.getmThumbPath())) {
                        int width = ThemeHelper.getSrcDimenpixsize(R.dimen.subjects_icon_slim_item_width);
                        int height = ThemeHelper.getSrcDimenpixsize(R.dimen.subjects_icon_slim_item_width);
                        GlideImageUtils.setImageView(thumbView, video.getmThumbPath(), width, height);
                    } else if (video.getmThumb() != null) {
                        thumbView.setImageBitmap(video.getmThumb());
                    } else {
                        thumbView.setImageResource(R.drawable.ic_local_music_cover);
                    }
                }
            }
        }
    }

    @NBSInstrumented
    private class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {
        private List<VideoItem2> datas;

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == ITEM_2) {
                // The alternate row layout is used only when the device check passes and the
                // activity is in split mode.
                if (ThemeHelper.tahitiNotSupportLand(getContext()) && ThemeHelper.isSplitMode(getContext())) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.local_video_list_item_ft, parent, false);
                } else {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.local_video_list_item, parent, false);
                }
                return new VideoViewHolder(view, ITEM_2);
            }
            // Any view type other than ITEM_2, including 0, gets the card title layout.
            view = LayoutInflater.from(getContext()).inflate(R.layout.local_video_list_item_structure, parent, false);
            View root_cardview = view.findViewById(R.id.root_cardview);
            if (ThemeConstants.IS_MAGIC_7) {
                root_cardview.setBackgroundColor(getResources().getColor(R.color.magic_color_bg_cardview));
            }
            return new VideoViewHolder(view, ITEM_1);
        }

        public void setData(List<VideoItem2> videoList) {
            datas = videoList;
        }

        public List<VideoItem2> getDatas() {
            return datas;
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, final int postion) {
            NBSActionInstrumentation.setRowTagForList(holder, postion);
            // Binding is skipped when the list is empty or the position is past its end.
            if (CollectionUtils.isEmpty(datas)) {
                return;
            }
            if (postion >= datas.size()) {
                return;
            }
            int type = getItemViewType(postion);
            if (holder == null) {
                return;
            }
            if (type == ITEM_2) {
                List<VideoInfo> videos = VideoItem2.getVideos(datas.get(postion));
                holder.bindInfo(videos, postion);
            } else if (type == ITEM_1) {
                holder.bindTitle(VideoItem2.getCategory(datas.get(postion)));
            } else {
                LogUtil2.info(TAG, "onBindViewHolder others");
            }
        }

        @Override
        public int getItemCount() {
            if (CollectionUtils.isEmpty(datas)) {
                return 0;
            }
            return datas.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so the ids match the row order of the current list.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 0, a type that is neither title nor thumbnail row, for an empty list or an
            // out-of-range position.
            if (CollectionUtils.isEmpty(datas)) {
                return 0;
            }
            if (position >= datas.size()) {
                return 0;
            }
            if (position < 0) {
                return 0;
            }
            return VideoItem2.getViewType(datas.get(position));
        }
    }

    /**
     * Static, so it holds no fragment reference, but it keeps the activity to set the volume
     * stream.
     */
    private static final class VideoLoader extends AsyncLoader {
        private int ringType;

        private FragmentActivity activity;

        VideoLoader(FragmentActivity activity, int ringType) {
            super(activity, null);
            this.activity = activity;
            this.ringType = ringType;
        }

        @Override
        public final List<VideoItem2> loadInBackground() {
            List<VideoItem2> videos = new ArrayList<>(10);
            List<VideoInfo> localVideos = queryAllVideo(ThemeManagerApp.getApp(), TYPE_LOCAL);
            List<VideoInfo> systemVideos = queryAllVideo(ThemeManagerApp.getApp(), TYPE_SYSTEM);
            if (!CollectionUtils.isEmpty(systemVideos)) {
                VideoItem2 title = new VideoItem2(ITEM_1, TYPE_TIME);
                videos.add(title);
                addVideoItem(videos, systemVideos);
            }
            if (!CollectionUtils.isEmpty(localVideos)) {
                VideoItem2 title = new VideoItem2(ITEM_1, ITEM_1);
                videos.add(title);
                addVideoItem(videos, localVideos);
            }
            // Sets the activity's volume stream as a side effect of each load.
            setVolumeControlStream();
            return videos;
        }

        private void setVolumeControlStream() {
            // A missing ring type or activity leaves the stream unchanged. Otherwise it uses the
            // music stream, or the stream inferred from the ring type when preview effects are on.
            if (ringType == -1 || activity == null) {
                LogUtil2.error("AsyncLoader", "mMusicRingType or activity is wrong");
            } else if (!RingtoneHelper.isRingtonePreviewEffect()) {
                activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            } else {
                activity.setVolumeControlStream(RingListLoader.inferStreamType(ringType));
            }
        }

        /**
         * Splits subItems into consecutive thumbnail rows of spanSize videos in query order. A
         * null list of either kind adds nothing.
         */
        public static void addVideoItem(List<VideoItem2> videos, List<VideoInfo> subItems) {
            if (videos == null || subItems == null) {
                LogUtil2.info("AsyncLoader", "addVideoItem param is null");
                return;
            }
            // 每行显示的视频数量
            int spanSize = 2;
            // The split-mode check reads the static activity set in onCreateView, so that must
            // already have run.
            if (((ThemeHelper.tahitiNotSupportLand((ThemeManagerApp.getApp())))
                    && (!ThemeHelper.isSplitMode(getCurrentActivity())))) {
                spanSize = SLIDE_SHOW_SPAN_COUNT;
            }
            int idx = 0;
            while (idx < subItems.size()) {
                List<VideoInfo> tmpItems = new ArrayList<>(spanSize);
                // Once the source is exhausted, the remaining iterations are skipped, so only the
                // last row can be short. For example, 7 videos in rows of 3 give rows of 3, 3 and
                // 1.
                for (int j = 1; j <= spanSize; j++) {
                    if (idx >= subItems.size()) {
                        continue;
                    }
                    tmpItems.add(subItems.get(idx++));
                }
                videos.add(new VideoItem2(ITEM_2, tmpItems));
            }
        }

        /**
         * Returns an empty list for a null context. Any exception ends the scan and returns the
         * videos gathered so far, and the cursor is always closed.
         */
        public List<VideoInfo> queryAllVideo(Context context, int type) {
            List<VideoInfo> retList = new ArrayList<VideoInfo>(10);
            if (context == null) {
                LogUtil2.info("AsyncLoader", "queryAllVideo param context is null");
                return retList;
            }
            Cursor mCursor = null;
            try {
                Uri videoUri;
                if (type == 0) {
                    videoUri = Video.Media.INTERNAL_CONTENT_URI;
                } else {
                    videoUri = Video.Media.EXTERNAL_CONTENT_URI;
                }
                // Newest first by modification time.
                mCursor = context.getContentResolver().query(videoUri, null, null, null,
                        "date_modified  desc");
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        VideoInfo video = new VideoInfo(
                                mCursor, type);
                        // Zero-duration entries are dropped.
                        if (video.getDuration() == 0) {
                            LogUtil2.info("AsyncLoader", "video.getDuration() == 0 ,video is useless");
                            continue;
                        }
                        // Internal videos are kept only when their canonical path contains the
                        // canonical form of the relative path "media/audio", and each kept one
                        // gets a persistent thumbnail file.
                        if (type == 0) {
                            String ringtonePath = new File("media/audio")
                                    .getCanonicalPath();
                            String videoCanonicalPath = new File(video.getmVideoPath()).getCanonicalPath();
                            if (TextUtils.isEmpty(videoCanonicalPath)) {
                                continue;
                            }
                            if (!videoCanonicalPath.contains(ringtonePath)) {
                                continue;
                            }
                            setSystemVideoThumThumbnail(video);
                        }
                        retList.add(video);
                    }
                }
            } catch (IOException | SQLiteException e) {
                LogUtil2.error("AsyncLoader", "queryAllVideo IOException | SQLiteException");
            } catch (SQLException sqlException) {
                LogUtil2.error("AsyncLoader", "queryAllVideo SQLException");
            } catch (IllegalStateException illegalStateException) {
                LogUtil2.error("AsyncLoader", "queryAllVideo IllegalStateException");
            } catch (OperationCanceledException operationCanceledException) {
                LogUtil2.error("AsyncLoader", "queryAllVideo OperationCanceledException");
            } catch (Exception e) {
                LogUtil2.error("AsyncLoader", "queryAllVideo Exception");
            } finally {
                if (mCursor != null) {
                    mCursor.close();
                }
            }
            return retList;
        }

        /**
         * 系统铃声视频没有缩略图时，生成一次并保存到缩略图缓存目录，之后直接使用
         *
         * @param mVideo 系统铃声视频
         */
        public void setSystemVideoThumThumbnail(VideoInfo mVideo) {
            if (mVideo == null) {
                return;
            }
            // The file name is title + add time + ".jpg", so two videos with the same title and
            // add time share one thumbnail file.
            String Title = mVideo.getmTitle();
            String mTime = mVideo.getmAddTime();
            String videoPath = mVideo.getmVideoPath();
            String filename = CommonUtils2.concatThree(Title, mTime, ".jpg");
            File file = new File(ThemeConstants.CACHE_THUMBNAIL_PATH, filename);
            // The frame is generated only when the file is missing. The bitmap is set on the video
            // for this pass, and the path is set either way, so later binds use the file once it
            // exists.
            if (!file.exists()) {
                LogUtil2.info("AsyncLoader", "systemVideo do not have Thumbnail ,we need Storage it  " + filename);
                Bitmap bitmap = RingtoneHelper.getVideoThumbnail(videoPath);
                mVideo.setmThumb(bitmap);
                BitmapUtils3.saveBitmapToFile(bitmap, Bitmap.CompressFormat.JPEG, KindDispatcher.newBuilder(ThemeConstants.CACHE_THUMBNAIL_PATH).append(ThemeConstants.SLASH).toString(), filename);
            }
            mVideo.setmThumbPath(FileUtil2.getFileCanonicalPath(file));
        }

        /**
         * Extracts a frame from the video file with MediaMetadataRetriever; returns null if the
         * source cannot be opened.
         */
        public Bitmap getBitmap(String filePath) {
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

            try {
                retriever.setDataSource(filePath);
                bitmap = retriever.getFrameAtTime();
                retriever.release();
            } catch (IllegalArgumentException | IOException exception) {
                LogUtil2.error("AsyncLoader", "getBitmap Exception : " + LogUtil2.printException(exception));
            } finally {
                try {
                    retriever.release();
                } catch (IOException exception) {
                    ThrowableLog.error(exception, new StringBuilder("getBitmap causeException : "), "AsyncLoader");
                }
            }
            return bitmap;
        }
    }

    /**
     * Returns true on any cache hit, even when the cached entry has neither file nor bitmap, so a
     * failed lookup is not retried. On a miss with onlyInCache true it returns false; with false
     * it does the lookup on the calling thread and caches this video under its id.
     */
    private boolean readThumbFromCache(VideoInfo video, boolean onlyInCache) {
        ConcurrentHashMap thumbCacheTmp = thumbCache;
        VideoInfo cache = (VideoInfo) thumbCacheTmp.get(video.getmId());
        if (cache != null) {
            if (FileUtil2.isFileExists(cache.getmThumbPath()) || cache.getmThumb() != null) {
                video.setmThumbPath(cache.getmThumbPath());
                video.setmThumb(cache.getmThumb());
            }
            return true;
        } else {
            if (onlyInCache) {
                return false;
            } else {
                getLocalVideoThumbnail(video);
                thumbCacheTmp.put(video.getmId(), video);
            }
        }
        return true;
    }

    /**
     * Queries the media-store thumbnail table for this video id, and the last matching row's DATA
     * path wins. If no such file exists, it asks for a MINI_KIND thumbnail and falls back to a
     * frame from the video. The path is stored even when null, and any exception only logs.
     */
    private void getLocalVideoThumbnail(VideoInfo video) {
        String selection = Video.Thumbnails.VIDEO_ID + "=?";
        Cursor c = null;
        String[] projection = {
            Video.Thumbnails._ID, Video.Thumbnails.DATA
        };

        try {
            c = getContext().getContentResolver().query(Video.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                    selection,
                    new String[] {
                        video.getmId() + ""
                    }, null);
            String path = null;
            if (c != null) {
                while (c.moveToNext()) {
                    // Column 1 is DATA in the projection above.
                    path = c.getString(1);
                }
            }
            if (!FileUtil2.isFileExists(path)) {
                // 通过ContentProvider未找到缩略图文件时，先向系统获取缩略图，获取失败再从视频中取帧
                LogUtil2.info("LocalVideoFragment",
                        "LocalVideo's Thumbnail do not exists,we need get Thumbnail " + video.getmTitle());
                Bitmap thumb = Video.Thumbnails.getThumbnail(ThemeManagerApp.getApp().getContentResolver(),
                        video.getmId(), Video.Thumbnails.MINI_KIND, null);
                video.setmThumb(thumb == null ? RingtoneHelper.getVideoThumbnail(video.getmVideoPath()) : thumb);
            }
            video.setmThumbPath(path);
        } catch (SQLiteException sqliteException) {
            LogUtil2.error("LocalVideoFragment", "getLocalVideoThumbnail SQLiteException");
        } catch (SQLException sqlException) {
            LogUtil2.error("LocalVideoFragment", "getLocalVideoThumbnail SQLException");
        } catch (IllegalStateException illegalStateException) {
            LogUtil2.error("LocalVideoFragment", "getLocalVideoThumbnail IllegalStateException");
        } catch (OperationCanceledException exception) {
            LogUtil2.error("LocalVideoFragment", "getLocalVideoThumbnail OperationCanceledException");
        } catch (Exception exception) {
            LogUtil2.error("LocalVideoFragment", "getLocalVideoThumbnail Exception");
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Shrinks the view to 90% on both axes over 50 ms, then scales it back to full size after the
     * shrink.
     */
    private void setScaleAnima(View view) {
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f);
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f);

        ObjectAnimator growX = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1f);
        ValueAnimator growY = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(50);
        animatorSet.play(shrinkX).with(shrinkY);
        animatorSet.play(growX).with(growY).after(shrinkX).after(10);
        growY.addUpdateListener(new ScaleUpdateListener());
        animatorSet.start();
    }

    public static void setCurActivity(Context activity) {
        curActivity = activity;
    }

    /**
     * Reads the same static field as getCurActivity.
     */
    public static synchronized Context getCurrentActivity() {
        return getCurActivity();
    }

    public static Context getCurActivity() {
        return curActivity;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        try {
            // Restarted on each resume, so the list reloads after returning from the preview or
            // other apps. A restart in an illegal fragment state is only logged.
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "IllegalStateException : " + LogUtil2.printException(e));
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops thumbnail jobs that have not started yet.
        pendingQueue.clear();
    }

    @Override
    public void onDestroy() {
        getLoaderManager().destroyLoader(LOADER_ID);
        ThemeRingtoneAidlUtils.unBindService(getActivity());
        // Lets running and queued jobs finish but accepts no new ones.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a confirmed preview with a data URI changes the selection; cancel or other
            // codes keep the current one.
            if (REQUEST_CODE_PREVIEW_VIDEO == requestCode && RETURN_CODE_CACHE_VIDEO == resultCode && data != null
                    && data.getData() != null) {
                currentUri = data.getData();
                // The new URI is applied as the ringtone only when RingtoneHelper allows it for
                // this category and subcategory; otherwise only the check mark moves.
                if (RingtoneHelper.whetherToClickEffect(appCategory, appSubCategory)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(FRAGMENT_KEY_RING_TYPE, ringType);
                    bundle.putString(FRAGMENT_KEY_APPCATEGORY, appCategory);
                    bundle.putString(FRAGMENT_KEY_STRINGAPPSUBCATEGORY, appSubCategory);
                    bundle.putBoolean(FRAGMENT_KEY_FOLLOW_SYSTEM, false);
                    bundle.putString(FRAGMENT_KEY_VIDEO_NAME, videoTitle);
                    RingtoneHelper.setRingtoneUri(getActivity(), currentUri, targetUri, bundle);
                }
                // Redraws with the existing rows so the check icon follows the new currentUri.
                notifyDataSetChanged();
            }
        } catch (Exception exception) {
            ExceptionLogger.logException(exception, new StringBuilder("onActivityResult Exception = "), TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when set; onCreateView then prefers this value over the intent.
        if (currentUri != null && outState != null) {
            outState.putParcelable("current_uri", currentUri);
        }
    }

    /**
     * Redraws without replacing the row list.
     */
    private void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
