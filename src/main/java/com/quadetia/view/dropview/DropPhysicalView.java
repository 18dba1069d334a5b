/*
 * Hosts the drop physics scene as an ElementView and drives its frame loop. parseElement binds
 * gravityX and gravityY expressions to the shared DropConfig wind values and turns airDensity and
 * the engine's frame interval into a gravity factor. It then parses ItemGroup children that all
 * share that DropConfig and sizes the view to the groups' farthest extent. When parsing succeeds,
 * lifecycle callbacks start the loop on resume: FrameHandler advances every group and invalidates,
 * onDraw draws the groups and schedules the next frame while running is set, and pause stops it.
 */
package com.quadetia.view.dropview;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;
import com.quadetia.view.ElementView;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.ErrorLogger;
import unnamed.Expression2;
import unnamed.LifecycleCallbacks;

/**
 * DropPhysical容器, 粒子系统的入口, 控制帧更新<br>
 * width和height表达式按子项范围占位
 */
@SuppressLint("ViewConstructor")
public class DropPhysicalView extends ElementView {
	public static final String TAG = "DropPhysicalView";
	private final DropConfig physics = new DropConfig();
	// 子项列表
	private final ArrayList<ItemGroup> itemGroups = new ArrayList<ItemGroup>();
	// 刷帧handler
	private final Handler frameHandler = new FrameHandler(this, Looper.getMainLooper());
	// 刷帧delay
	private int frameDelay;
	/**
	 * Set on resume and cleared on pause; onDraw schedules another frame only while it is true.
	 */
	private boolean running;

	public DropPhysicalView(EngineUtil c) {
		super(c);
	}

	private void initMeasureExpression() {
		// The extent is the largest origin plus size over all groups: groups at x 10 width 200 and
		// x 100 width 50 give width 210; no groups give 0.
		float width = 0.0f;
		float height = 0.0f;
		for (final ItemGroup itemGroup : itemGroups) {
			float x = itemGroup.originX.getValue();
			float w = itemGroup.extentWidth.getValue();
			width = Math.max(x + w, width);

			float y = itemGroup.originY.getValue();
			float h = itemGroup.extentHeight.getValue();
			height = Math.max(y + h, height);
		}

		// Replaces the view's width and height expressions with the computed extents.
		this.widthExp = new Expression2(this.engine, "width", null, width, null, false);
		this.heightExp = new Expression2(this.engine, "height", null, height, null, false);
	}

	private final Expression2.ExpressionListener expressionListener = new Expression2.ExpressionListener() {
		@Override
		public void onExpressionChange(final String name, float screen) {
			// Only gravityX and gravityY are mapped, to the wind components; any other name is
			// ignored.
			if ("gravityX".equals(name)) {
				physics.windX = screen;
			} else if ("gravityY".equals(name)) {
				physics.windY = screen;
			}
		}

		@Override
		public String getExpressionName(Expression2 expression, String name) {
			return DropPhysicalView.super.getExpressionName(expression, name);
		}
	};

	// internal
	private boolean parseItemGroup(XmlPullParser parser, String name) {
		boolean result = false;

		// 解析ItemGroup
		try {
			int event = parser.next();
			// Reads until an end tag named name; a null name never matches, so the loop runs to
			// the end of the document and returns false.
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
					case XmlPullParser.START_TAG:
						if ("ItemGroup".equalsIgnoreCase(parser.getName())) {
							final ItemGroup group = new ItemGroup();
							// Each group receives the same DropConfig, so the wind and gravity set
							// here reach all of them.
							group.parseAttributes(parser, this.engine, this.physics);
							itemGroups.add(group);
						}
						break;
					case XmlPullParser.END_TAG:
						if (name != null && name.equalsIgnoreCase(parser.getName())) {
							result = true;
						}
						break;
				}

				// 退出
				if (result) {
					break;
				}

				event = parser.next();
			}
		} catch (Exception e) {
			// On an exception the result stays false, but groups parsed before it remain in the
			// list.
			ErrorLogger.logException(e, new StringBuilder("parseItemGroup error: "), AbstractLogger.getInstance(), TAG);
		}

		return result;
	}

	// methods
	final void updateNextFrame() {
		for (ItemGroup itemGroup : itemGroups) {
			itemGroup.update();
		}
	}

	// super methods
	@Override
	protected final void onDraw(Canvas canvas) {
		// 子项绘制
		for (ItemGroup itemGroup : itemGroups) {
			itemGroup.draw(canvas);
		}

		// 触发下一帧
		if (!itemGroups.isEmpty() && running) {
			final Handler handler = this.frameHandler;
			// Removing first keeps at most one frame message pending, so extra draws don't stack
			// frames.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, this.frameDelay);
		}
	}

	@Override
	public boolean parseElement(XmlPullParser parser, String name) {
		boolean result = false;

		// 解析建议方向
		try {
			final String advisedX = parser.getAttributeValue(null, "gravityX");
			// Value changes reach expressionListener, which writes physics.windX and windY; 0.0f
			// is passed as the default.
			new Expression2(this.engine, "gravityX", advisedX, 0.0f, this.expressionListener, false);

			final String advisedY = parser.getAttributeValue(null, "gravityY");
			new Expression2(this.engine, "gravityY", advisedY, 0.0f, this.expressionListener, false);

			// 尝试读取airDensity
			float airDensity = 12.93f;

			final String ad = parser.getAttributeValue(null, "airDensity");
			if (!TextUtils.isEmpty(ad)) {
				try {
					// A value that fails to parse is logged and 12.93 stays.
					airDensity = Float.parseFloat(ad);
				} catch (NumberFormatException e) {
					AbstractLogger.getInstance().e(TAG,"parseElement NumberFormatException: " + AbstractLogger.printException(e));
				}
			}

			// frameDelay must be set before the air-density factor (physics.gravity), which scales with it.
			this.frameDelay = (int) (engine.frameInterval - 3L);

			// airDensity负值取100, 上限1000
			if (airDensity < 0.0f) {
				airDensity = 100.0f;
			} else if (airDensity > 1000.0f) {
				airDensity = 1000.0f;
			}
			// airDensity 12.93 and frameDelay 13 give 65000 / 12.93 * 13 / 1000 ≈ 65.35; denser
			// air lowers the factor and a longer frame delay raises it in proportion.
			this.physics.gravity = 65000.0f / airDensity * this.frameDelay / 1000.0f;

			result = parseItemGroup(parser, name);

			// 初始化测量表达式
			initMeasureExpression();

			if (result) {
				// 注册状态改变的接口
				this.engine.addStateChangeListener(new LifecycleCallbacks() {
					@Override
					public void onDestroy() {

					}

					@Override
					public void onStart() {
					}

					@Override
					public void onResume() {
						running = true;
						// Sends the first frame at once; later frames come from onDraw after
						// frameDelay.
						frameHandler.sendEmptyMessage(1);
					}

					@Override
					public void onPause() {
						running = false;
						// Drops any pending frame so the loop stays stopped until the next resume.
						frameHandler.removeMessages(1);
					}

					@Override
					public void onStop() {
					}
				});
			}
		} catch (Exception e) {
			ErrorLogger.logException(e, new StringBuilder("parseElement error: "), AbstractLogger.getInstance(), TAG);
			result = false;
		}

		return result;
	}
}
