/*
 * A bag panel that shows a title, a value out of 100 and up to three item slots, and shows or
 * hides itself together with a background container. setBagViewsParams must run first: it
 * positions the view, wires a BagDialogHelper to the container and adds the view to the tree.
 * setData then fills the slots, and clicks go to the ItemClickListener. BagDialogHelper switches
 * the container and the panel through a ViewsVisibilityController, hides them on touches outside
 * the panel, and forces measure and layout when either has no size yet. createDialog is a separate
 * path that hosts the panel in a transparent AlertDialog.
 */
package com.wx.desktop.bathmos.ui.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.animation.AnimaManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.GlideUtil2;

@NBSInstrumented
public class BagView extends FrameLayout{

	/**
	 * Holds the fixed item slot views; getItemView addresses children 0 to 2 by index.
	 */
	private LinearLayout bagContainer;
	private ProgressBar progressBar;
	private ItemClickListener itemClickListener;
	private TextView valueTv;
	private TextView titleTv;
	/**
	 * Created in setBagViewsParams and null until then.
	 */
	private BagDialogHelper depend;

	public BagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public BagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public BagView(@NonNull Context context) {
		super(context);
		init();
	}

	public BagView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		initView();
	}


	private void initView(){

		// Inflates layout_bag into this FrameLayout before the lookups below, so they find
		// children of the inflated layout.
		LayoutInflater.from( getContext()).inflate(R.layout.layout_bag, this, true);
		titleTv = findViewById(R.id.title_tv);
		valueTv = findViewById(R.id.value_tv);
		progressBar = findViewById(R.id.progress);

		bagContainer = findViewById(R.id.bg_container_ll);

	}

	/**
	 * 创建 dialog
	 */
	public Dialog createDialog(){

		// This view becomes the dialog content, so it cannot also sit in another parent, such as
		// the one setBagViewsParams adds it to, when the dialog is shown.
		Dialog dialog =  new AlertDialog.Builder(this.getContext())
				.setView(this)
				.setCancelable(true)
				.create();

		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Adding 50dp to the y offset moves the window down from its default position;
		// onWindowAttributesChanged applies the changed attributes.
		attributes.y += DisplayUtils.dp2px(50.0f);    //使Dialog处于中下部
		dialog.onWindowAttributesChanged(attributes);

		// No dimming and a transparent background leave only the panel's own drawing visible, and
		// the window is sized to its content.
		window.setDimAmount(0.0f);
		window.setBackgroundDrawableResource(R.color.transparent);
		window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		return dialog;
	}

	/**
	 * 传入依赖
	 * @param container 父容器作为background的容器
	 */
	public void setBagViewsParams(View mClBg,ViewGroup container , ViewChangeListener dialogHelper,BagDialogHelper.OnTouchOutSideListener listener){
		// The panel is constrained to all four parent edges with WRAP_CONTENT, so it is centred
		// horizontally, and verticalBias 0.63 puts it a little below the vertical centre.
		// ensureMeasuredAndLaidOutIfNeeded repeats the same 0.63 factor by hand.
		ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
				ConstraintLayout.LayoutParams.WRAP_CONTENT,
				ConstraintLayout.LayoutParams.WRAP_CONTENT
		);
		layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
		layoutParams.verticalBias = 0.63f;

		setLayoutParams(layoutParams);
		// Starts GONE; it is shown only through BagDialogHelper.setVisibility(true).
		setVisibility(View.GONE);



		// The container comes first, so ViewsVisibilityController.getVisibility, and with it
		// isVisibility, report the container's state.
		ViewsVisibilityController holder = new ViewsVisibilityController(container,this);
		// The helper's constructor registers itself as the container's touch listener, which
		// replaces any listener set before.
		setDepency( new BagDialogHelper(holder,container,this, dialogHelper));

		if (getDepend() != null) {
			getDepend().setOnTouchOutSideListener(listener);
		}

		// The panel is added as a sibling of mClBg, and only when that parent is a
		// ConstraintLayout, which the layout params above need. Otherwise it stays unattached and
		// an error is logged.
		ViewParent parent = mClBg.getParent();
		if(parent instanceof ConstraintLayout ){
			((ConstraintLayout)parent).addView(this);
			ModuleSharedComponents.logger.i("BagView5","BagView added at center-bottom position");
		}else {
			ModuleSharedComponents.logger.e("BagView5","Parent is not ConstraintLayout!");
		}
	}

	public BagDialogHelper getDepend() {

		return depend;
	}

	public void setDepency(BagDialogHelper depency) {
		this.depend = depency;
	}

	/**
	 * 设置数据
	 */
	public boolean setData(BagData bagBean,int roleId) {
		// The title and progress are set before the items are checked. The first three non-null
		// beans are kept in order and nulls are skipped. The method returns false without touching
		// the slots when the list is null or holds no non-null bean. Example: [null, A, B, null,
		// C, D] shows A, B and C.
		ModuleSharedComponents.logger.i("BagView5", "bagBean:" + bagBean);
		titleTv.setText(bagBean.title);
		// The label always shows the value against 100, so 42 gives "42/100", and the same number
		// becomes the bar's progress.
		valueTv.setText(bagBean.titleValue+"/100");
		progressBar.setProgress(bagBean.titleValue);

		int size = 0;
		if( bagBean.itemBeans!=null){
			List<BagItemBean> mBagItemBeanList = new ArrayList<>();
			Iterator<BagItemBean> iterator = bagBean.itemBeans.iterator();
			while (iterator.hasNext()){
				BagItemBean s = iterator.next();
				if(s!=null){
					mBagItemBeanList.add(s);
					if( mBagItemBeanList.size()==3){
						break;
					}
				}
			}
			size = mBagItemBeanList.size();
			if(size==0){
				ModuleSharedComponents.logger.e("BagView5", "setData size==0 ");
				return false;
			}else {
				// All slots are hidden first, so slots left over from an earlier call with more
				// items stay hidden.
				hideBagContainerChildView();
				for(int i =0;i<size;i++){
					BagItemBean o = mBagItemBeanList.get(i);
					attachBagItemView(o,i,size);
				}
			}
		}else {
			ModuleSharedComponents.logger.e("BagView5", "setData mBagItemBeanList==NULL ");
			return false;
		}

		return true;
	}

	/**
	 * The click is wrapped in the NBS instrumentation enter and exit calls; with no listener set,
	 * the click does nothing else.
	 */
	private void onBagItemClicked(BagItemBean bagItemBean, int position, View view) {
		NBSActionInstrumentation.onClickEventEnter(view);
		if (itemClickListener != null) {
			itemClickListener.onItemClicked(bagItemBean,view,position);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * 获取指定view
	 */
	public View getItemView(int position) {
		// Only three slots exist. Callers get null outside 0..2, and a position inside that range
		// can still give null if the container has fewer children.
		if (position < 0 || position > 2) { // 检查索引有效性
			ModuleSharedComponents.logger.i("BagView5", "getItemView position is error");
			return null;
		}

		View itemView = bagContainer.getChildAt(position);

		return itemView;
	}

	private void hideBagContainerChildView() {
		int mBagContainerChildCount = bagContainer.getChildCount();
		if(mBagContainerChildCount!=0){
			for( int i =0 ;i<mBagContainerChildCount;i++){
				View childAt = bagContainer.getChildAt(i);
				if( childAt!= null){
					childAt.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * i is always below totalCount, which is at most 3, so getItemView returns a slot here. The
	 * slot's layout must contain every id looked up below.
	 */
	private void attachBagItemView(BagItemBean bagItemBean,int i,int totalCount) {
		ModuleSharedComponents.logger.i("BagView5", "attachBagItemView bagItemBean:" +bagItemBean+" --i-- " + i);
		View itemView = getItemView(i);
		FrameLayout frameLayout = itemView.findViewById(R.id.frameLayout);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
		// 重置对齐方式
		params.gravity = Gravity.CENTER;
		// With three items, slot 0 goes to START, slot 1 stays CENTER and slot 2 goes to END. With
		// one or two items, every slot stays CENTER.
		if (totalCount < 3) {
		} else {
			if (i == 0) {
				params.gravity = Gravity.START; // 第一个元素靠左
			} else if (i == totalCount - 1) {
				params.gravity = Gravity.END; // 最后一个元素靠右
			}
		}
		frameLayout.setLayoutParams(params);
		itemView.setVisibility(View.VISIBLE);
		ImageView iq_a_iv =  itemView.findViewById(R.id.iq_a_iv);
		ImageView icon_iv =  itemView.findViewById(R.id.icon_iv);
		TextView count_tv =  itemView.findViewById(R.id.count_tv);
		TextView food_vlaue_tv =  itemView.findViewById(R.id.food_value_tv);

		final BagItemBean bagItemBean1 = bagItemBean;

		// Qualities 3 to 6 each pick a frame drawable; any other value leaves whatever image the
		// slot already had.
		if( bagItemBean.getItemQuality()==3){
			iq_a_iv.setImageResource(R.drawable.iq_3);
		}else if(bagItemBean.getItemQuality()==4){
			iq_a_iv.setImageResource(R.drawable.iq_4);
		}else if(bagItemBean.getItemQuality()==5){
			iq_a_iv.setImageResource(R.drawable.iq_5);
		}else if(bagItemBean.getItemQuality()==6){
			iq_a_iv.setImageResource(R.drawable.iq_6);
		}
		GlideUtil2.loadImage(getContext() , bagItemBean1.icon,icon_iv);
		// Shown with a leading plus, so a foodValue of 5 becomes "+5".
		food_vlaue_tv.setText("" + ("+" + bagItemBean.foodValue));

		count_tv.setText("" + (bagItemBean.itemCount));

		ModuleSharedComponents.logger.i("BagView5", "attachBagItemView:" + bagItemBean);

		final int fI = i;
		// The click listener captures this bean and index, so each later click reports the item
		// shown by this call until setData runs again.
		AnimaManager.INSTANCE.addClickScale(itemView, 0.9f, 100L);
		itemView.setOnClickListener(v -> onBagItemClicked( bagItemBean1, fI ,v));

	}



	public void setRoleId(int roleId) {
	}

  /**
   * Receives every show or hide request passed to BagDialogHelper.setVisibility.
   */
  public interface ViewChangeListener {
		void viewChange(boolean visibility);
	}
	/**
	 * titleValue feeds both the label and the progress bar. itemBeans may be null or contain
	 * nulls; setData handles both.
	 */
	public static class BagData {
		public String title;
		public int titleValue;
		public List<BagItemBean> itemBeans;

		public BagData(String title, int  titleVaule, List<BagItemBean>   type) {
			this .title = title;
			this .titleValue = titleVaule;
			this .itemBeans = type;

		}

		public BagData() {
		}

		@Override
		public String toString() {
			return "BagBean{" +
					"title='" + title + '\'' +
					", titleValue=" + titleValue +
					", mBagItemBeanList=" + itemBeans +
					'}';
		}
	}
	public static class BagItemBean {
		public int itemId;
		public int itemQuality;
		public int foodValue;

		public String icon;
		public int itemCount;

		public BagItemBean(int itemId, int itemQuality,int foodValue,String icon ,int itemCount) {
			this.itemId = itemId;
			this.itemQuality = itemQuality;
			this.foodValue = foodValue;
			this.icon = icon;
			this.itemCount =itemCount;
		}

		public int getItemQuality() {
			return itemQuality;
		}

		@Override
		public String toString() {
			return "BagItemBean{" +
					"itemId='" + itemId + '\'' +
					", itemQuality=" + itemQuality +
					", foodValue=" + foodValue +
					", icon='" + icon + '\'' +
					", itemCount='" + itemCount + '\''+
				 '}';
		}
	}

	public interface ItemClickListener{
		void onItemClicked(BagItemBean bagItemBean,View view,int index);
	}

	public void setItemClickListener( ItemClickListener listener){
		this.itemClickListener = listener;
	}


	/**
	 * Applies one visibility value to every non-null view it was given, and reads the state from
	 * the first view only.
	 */
	public static class ViewsVisibilityController {
		private final View[] views;

		public ViewsVisibilityController(View... views) {
			this.views = views;
		}

		public int getVisibility() {
			if (views==null) {
				ModuleSharedComponents.logger.e("BagView5","出现错误， mViews 为空" );
				return View.GONE;
			}
			return views[0].getVisibility();
		}

		public void setVisibility(int value) {
			if (views==null) {
				return;
			}
			for (View view : views) {
				if (view!=null) {
					view.setVisibility(value);
				}
			}
		}
	}

	/**
	 * Implements DialogInterface so the panel can be closed like a dialog: dismiss and cancel both
	 * hide the views and report false to the outside-touch listener. As the container's touch
	 * listener, it consumes every touch it receives.
	 */
	public static class BagDialogHelper implements OnTouchListener, DialogInterface {
		private final ViewsVisibilityController viewsHolder;
		private final ViewGroup container;
		private final View anchorView;
		private final ViewChangeListener viewChangeListener;
		public OnTouchOutSideListener touchOutSideListener;

		/**
		 * Called with false after a hide caused by an outside touch, dismiss or cancel;
		 * setVisibility itself does not call it.
		 */
		public interface OnTouchOutSideListener{
			void onTouchOutSide(boolean isShow);
		}

		public BagDialogHelper(ViewsVisibilityController viewsHolder, ViewGroup container, View anchorView,
													 ViewChangeListener viewChangeListener) {
			this.viewsHolder = viewsHolder;
			this.container = container;
			this.anchorView = anchorView;
			this.viewChangeListener = viewChangeListener;
			// Because it registers in the constructor, the container sends its touches here as
			// soon as the helper exists.
			this.container.setOnTouchListener(this);
		}
		@Override
		public void dismiss() {
			setVisibility(false);
			if (this.touchOutSideListener != null) {
				this.touchOutSideListener.onTouchOutSide(false);
			}
		}
		@Override
		public void cancel() {
			setVisibility(false);
			if (this.touchOutSideListener != null) {
				this.touchOutSideListener.onTouchOutSide(false);
			}
		}
		public boolean isVisibility() {
			return viewsHolder.getVisibility() == View.VISIBLE;
		}
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 获取 anchorView 在屏幕上的位置
			int[] anchorLocation = new int[2];
			// Both sides use screen coordinates, the anchor's location on screen and the event's
			// raw coordinates, so the test works even though the listener sits on the container.
			// Example: an anchor at (100, 800) with size 400x300 gives the rect
			// (100,800)-(500,1100), and a touch at (600, 900) is outside it.
			anchorView.getLocationOnScreen(anchorLocation);
			int anchorLeft = anchorLocation[0];
			int anchorTop = anchorLocation[1];
			int anchorRight = anchorLeft + anchorView.getWidth();
			int anchorBottom = anchorTop + anchorView.getHeight();
			Rect anchorRect = new Rect(anchorLeft, anchorTop, anchorRight, anchorBottom);

			// 检查 MotionEvent 的坐标是否在 anchorView 内
			if (anchorRect.contains((int) event.getRawX(), (int) event.getRawY())) {
				return true;//消费事件 不处理 不隐藏
			} else {
				// Hiding uses INVISIBLE (see setVisibility), so the hidden views keep their layout
				// size.
				setVisibility(false); // 点击外部，隐藏容器视图
				if (this.touchOutSideListener != null) {
					this.touchOutSideListener.onTouchOutSide(false);
				}
				return true; // 终止事件分发链路 拦截
			}
		}

		public void setOnTouchOutSideListener(  OnTouchOutSideListener listener) {
			this.touchOutSideListener = listener;
		}

		/**
		 * Showing sets both views VISIBLE and posts the size checks so they run later on the
		 * container's message queue. Hiding sets INVISIBLE. In both cases the listener is told the
		 * requested state, even when nothing changed.
		 */
		public void setVisibility(boolean visibility) {
			if (visibility) {
				viewsHolder.setVisibility(View.VISIBLE);
				container.post(() -> measureContainerIfEmpty());
				if( anchorView instanceof BagView){
						// A zero-sized panel asks both views for layout, then posts a manual
						// measure and layout as a fallback in case the requested pass still leaves
						// it at zero.
						if(anchorView.getWidth()<=0 || anchorView.getHeight()<=0){
							anchorView.requestLayout();
							container.requestLayout();
							anchorView.post(()->{
								ensureLayoutOnPost();
							});
						}
				}
			} else {
				viewsHolder.setVisibility(View.INVISIBLE);
			}

			if (viewChangeListener != null) {
				viewChangeListener.viewChange(visibility);
			}
		}
		/**
		 * If the container still has zero width or height, it is measured EXACTLY to its parent's
		 * size and laid out at (0, 0). For example, a 1080x1920 parent gives a 1080x1920
		 * container. A zero-sized parent or a parent that is not a View leaves it unchanged.
		 */
		private void measureContainerIfEmpty() {
			int w = container.getWidth();
			int h = container.getHeight();
			// 若容器尺寸为0，手动测量并布局
			if (w <= 0 || h <= 0) {
				// 获取容器的父容器作为参考尺寸
				ViewParent parent = container.getParent();
				if (parent instanceof View) {
					View parentView = (View) parent;
					int parentWidth = parentView.getWidth();
					int parentHeight = parentView.getHeight();

					// 使用父容器尺寸作为容器尺寸
					if (parentWidth > 0 && parentHeight > 0) {

						ModuleSharedComponents.logger.i("BagView5",  "bagViewContainer尺寸为0，强制测量为父容器尺寸: "
									+ parentWidth + "x" + parentHeight);

							container.measure(
									MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
									MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY)
							);
							container.layout(0, 0, parentWidth, parentHeight);

					}
				}
			}
			ModuleSharedComponents.logger.i("BagView5",  "bagViewContainer布局后: 宽度="
						+ container.getWidth() + ", 高度=" + container.getHeight());
		}
		/**
		 * Runs only from the post in setVisibility, which is queued only when the anchor is a
		 * BagView, so the cast holds.
		 */
		private void ensureLayoutOnPost() {
			((BagView) anchorView).ensureMeasuredAndLaidOutIfNeeded();
		}
	}

	/**
	 * Returns at once when the panel already has a size. Otherwise it measures AT_MOST the
	 * parent's size and places the result by hand: centred horizontally and 63% down the leftover
	 * height, matching the verticalBias from setBagViewsParams. Example: a 1080x1920 parent and a
	 * measured 600x400 give left (1080-600)/2 = 240 and top (int)(1520*0.63) = 957, so the bounds
	 * run from 240,957 to 840,1357. Math.max keeps left and top at 0 when the panel is larger than
	 * the parent.
	 */
	private void ensureMeasuredAndLaidOutIfNeeded() {
		final int w = getWidth();
		final int h = getHeight();
		if (w > 0 && h > 0) {
			return; // 已有尺寸，无需处理
		}

		// 若自己尺寸为0，尝试以父容器宽高作为参考手动测量与布局
		ViewParent parent = getParent();
		if (!(parent instanceof View)) {
			ModuleSharedComponents.logger.e("BagView5", "ensureMeasuredAndLaidOutIfNeeded parent is invalid");
			return;
		}
		View parentView = (View) parent;
		int parentWidth = parentView.getWidth();
		int parentHeight = parentView.getHeight();
		if (parentWidth <= 0 || parentHeight <= 0) {
			ModuleSharedComponents.logger.e("BagView5", "ensureMeasuredAndLaidOutIfNeeded parent size invalid " +
					"width=" + parentWidth + ", height=" + parentHeight);
			return;
		}
    int widthSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST);
		int heightSpec = MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.AT_MOST);
		measure(widthSpec, heightSpec);

    int measuredWidth = getMeasuredWidth();
		int measuredHeight = getMeasuredHeight();
		if (measuredWidth > 0 && measuredHeight > 0) {

      int left = Math.max( 0,(parentWidth - measuredWidth) / 2);
			int top = Math.max( 0,(int)((parentHeight - measuredHeight) * 0.63f));
			int right = left + measuredWidth;
			int bottom = top + measuredHeight;
      ModuleSharedComponents.logger.i("BagView5", "ensureMeasuredAndLaidOutIfNeeded layout  left:" + left + " top:" + top);
			layout(left, top, right, bottom);
		} else {
			ModuleSharedComponents.logger.e("BagView5", "ensureMeasuredAndLaidOutIfNeeded measured size invalid " +
					"measuredWidth=" + measuredWidth + ", measuredHeight=" + measuredHeight);
		}
	}

}
