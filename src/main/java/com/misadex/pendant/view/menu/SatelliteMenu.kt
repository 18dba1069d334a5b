/*
 * Lays out, shows and hides a satellite menu of item views around a floating pendant view, in a
 * container added to and removed from the window through WindowManager. configureMenu picks a
 * direction from the edge status or from the pendant's position against screen thresholds. It then
 * places the items on polygon vertices around the touch center, sizes and positions the container
 * from their bounding box, creates the item views, and builds an animator that moves each item
 * between an anchor point and its slot. openMenu attaches the container and plays the open
 * animation, and closeMenu plays the close animation and then detaches it. The menuState machine
 * and an AtomicBoolean attach flag keep repeated calls and interrupted animations from adding or
 * removing the container twice.
 */
package com.misadex.pendant.view.menu

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.provider.Settings
import android.util.Size
import android.view.WindowManager
import android.widget.FrameLayout
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.utils.PolygonCalculator
import com.misadex.pendant.view.animation.SatelliteMenuViewAnimator
import com.misadex.pendant.view.animation.ViewAnimationPathSpec
import com.misadex.pendant.view.helper.ViewHelper
import com.misadex.pendant.view.menu.base.MenuDirection
import com.misadex.pendant.view.menu.base.MenuItemConfig
import com.misadex.pendant.view.menu.base.MenuLayoutCalculator
import com.misadex.pendant.view.menu.base.MenuLayoutData
import com.misadex.pendant.view.menu.base.MenuListener
import com.misadex.pendant.view.menu.ui.transparent.TransparencyMenuItemView
import com.misadex.pendant.view.menu.ui.transparent.TransparencySatelliteMenuContainer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.DisplayUtil

/**
 * 卫星菜单类，负责管理卫星样式菜单的生命周期和交互
 *
 * @param context Android 上下文
 * @param windowManager 窗口管理器
 * @param mainViewHelper 主视图助手
 * @param mainScope 用于加载菜单项图标的协程作用域
 */
class SatelliteMenu(
    private val context: Context,
    private val windowManager: WindowManager,
    private val mainViewHelper: ViewHelper,
    private val mainScope: CoroutineScope
) {

    /**
     * 菜单挂载到窗口的状态标识
     */
    private var isAttachedToWindow = AtomicBoolean(false)

    /**
     * 菜单容器视图
     */
    private val menuContainer =
        TransparencySatelliteMenuContainer(context, mainViewHelper)

    /**
     * 卫星菜单动画控制器
     */
    private var satelliteMenuViewAnimator: SatelliteMenuViewAnimator? = null

    /**
     * 菜单状态管理
     */
    private enum class MenuState {
        CLOSED,  // 完全关闭状态
        OPENING, // 打开动画中
        OPEN,    // 完全打开状态
        CLOSING  // 关闭动画中
    }
    
    /**
     * Written by openMenu, closeMenu and their animation callbacks. Each callback rechecks this
     * value, so a callback from an animation that another call has interrupted changes nothing.
     */
    private var menuState = MenuState.CLOSED

    /**
     * 菜单事件监听器
     */
    private var menuListener: MenuListener? = null

    /**
     * 设置菜单事件监听器
     */
    fun setMenuListener(listener: MenuListener?) {
        ModuleSharedComponents.logger.d(TAG, "setMenuListener listener: ${listener != null}")
        // Passing null stops the onOpened and onClosed notifications; the previous listener is
        // simply replaced.
        this.menuListener = listener
    }

    /**
     * 将菜单挂载到窗口
     *
     * @param overlayContainer 主容器
     */
    private fun attachMenuToWindow(overlayContainer: FrameLayout) {
        ModuleSharedComponents.logger.i(TAG, "attachMenuToWindow current isAttached: ${isAttachedToWindow.get()}")
        // getAndSet checks and marks the flag in one step, so a second call is skipped instead of
        // calling addView again. The flag is set before addView runs, which is why the failure
        // branch must clear it.
        if (!isAttachedToWindow.getAndSet(true)) {
            try {
                windowManager.addView(
                    overlayContainer,
                    overlayContainer.layoutParams
                )
            } catch (e: Exception) {
                // Clearing the flag lets a later openMenu try to attach again instead of being
                // skipped as already attached.
                isAttachedToWindow.set(false)
                ModuleSharedComponents.logger.e(TAG, "attachMenuToWindow failed, error: ${e.message}")
            }
        } else {
            ModuleSharedComponents.logger.w(TAG, "attachMenuToWindow menu already attached to window, skipping")
        }
    }

    /**
     * 从窗口移除菜单
     *
     * @param overlayContainer 主容器
     */
    private fun detachMenuFromWindow(overlayContainer: FrameLayout) {
        ModuleSharedComponents.logger.i(TAG, "detachMenuFromWindow current isAttached: ${isAttachedToWindow.get()}")
        // The flag is cleared before the removal is tried, so it ends up false even when
        // removeView throws or is skipped.
        if (isAttachedToWindow.getAndSet(false)) {
            try {
                // removeView is only called while the container still has a parent; otherwise the
                // removal is skipped and only logged.
                if (overlayContainer.parent != null) {
                    windowManager.removeView(overlayContainer)
                } else {
                    ModuleSharedComponents.logger.i(TAG, "detachMenuFromWindow skip removeView because parent == null")
                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "detachMenuFromWindow failed, error: ${e.message}")
            }
        } else {
            ModuleSharedComponents.logger.w(TAG, "detachMenuFromWindow menu not attached to window, skipping detach")
        }
    }

    /**
     * 计算菜单默认朝向方向
     */
    private fun calculateMenuDirection(
        edgeStatus: Int,
        screenSize: Size,
        menuItemCount: Int
    ): MenuDirection {
        // Two sets of measurements are used: viewPosition and viewSize drive the edge and
        // top/bottom tests, while touchViewPosition and touchViewSize drive the left and right
        // area tests.
        val viewSize = mainViewHelper.viewSize
        val viewPosition = mainViewHelper.viewPosition
        val touchViewPosition = mainViewHelper.touchViewPosition
        val touchViewSize = mainViewHelper.touchViewSize

        // 定义边缘阈值
        val edgeThreshold = DisplayUtil.dp2px(context, 20)  // 边缘距离阈值
        // Both thresholds are converted to pixels, so the tests scale with density. For example,
        // at 3x density edgeThreshold is 60 px and cornerDistance is 294 px.
        val cornerDistance = DisplayUtil.dp2px(context, 98) // 靠边区域的距离阈值

        ModuleSharedComponents.logger.d(TAG, "calculateMenuDirection viewSize: $viewSize, viewPosition: $viewPosition, " +
                "touchViewSize: $touchViewSize, touchViewPosition: $touchViewPosition, " +
                "edgeStatus: $edgeStatus")

        // 计算是否在各个区域
        val isAtTopArea = viewPosition.y + viewSize.height <= screenSize.height / 4
        // The tests use the pendant's bottom edge. On a 2400 px tall screen, the pendant counts as
        // top when its bottom is at or above 600 and as bottom when its bottom is at or below
        // 2160.
        val isAtBottomArea = viewPosition.y + viewSize.height >= screenSize.height * 0.9

        // The left edge test needs x from 1 up to edgeThreshold, so a view sitting exactly at x =
        // 0 is not counted as being at the left edge.
        val isAtLeftEdge =
            1 <= viewPosition.x && viewPosition.x <= edgeThreshold
        // This is the band just inside the left edge, measured on the touch view's left x. At 3x
        // density it runs from 60 to 294 px.
        val isAtLeftArea =
            edgeThreshold <= touchViewPosition.x && touchViewPosition.x <= cornerDistance

        // The pendant's right edge must lie within edgeThreshold of the screen width but stay
        // strictly inside it. With a width of 1080 and a threshold of 60, the right edge must be
        // from 1020 to 1079.
        val isAtRightEdge =
            (screenSize.width - edgeThreshold) <= viewPosition.x + viewSize.width
                    && viewPosition.x + viewSize.width < screenSize.width

        // This mirrors the left area test on the touch view's right edge. With a width of 1080 at
        // 3x density, that right edge must fall between 786 and 1020.
        val isAtRightArea = screenSize.width - cornerDistance <= touchViewPosition.x + touchViewSize.width
                && touchViewPosition.x + touchViewSize.width <= (screenSize.width - edgeThreshold)

        ModuleSharedComponents.logger.d(TAG, "calculateMenuDirection isAtTopArea: $isAtTopArea, isAtBottomArea: $isAtBottomArea, " +
                "isAtLeftEdge: $isAtLeftEdge, isAtLeftArea: $isAtLeftArea, isAtRightEdge: $isAtRightEdge, " +
                "isAtRightArea: $isAtRightArea")

        // 根据各种条件确定菜单方向
        val menuDirection = when (edgeStatus) {
            // Edge status values 1 to 4 force a centered direction whatever the position is; any
            // other value falls through to the position tests.
            1 -> MenuDirection.LeftCenter
            2 -> MenuDirection.TopCenter
            3 -> MenuDirection.RightCenter
            4 -> MenuDirection.BottomCenter
            else -> {
                // The first matching branch wins, so order matters. Top tests come before bottom
                // tests, and edge tests before area tests. The bottom corner directions apply only
                // to more than 3 items, and anything unmatched falls through to left, then right,
                // then CenterBottom.
                when {
                    // 顶部区域
                    isAtTopArea && isAtLeftEdge -> MenuDirection.CenterLeftTop
                    isAtTopArea && isAtRightEdge -> MenuDirection.CenterRightTop
                    isAtTopArea && isAtLeftArea -> MenuDirection.CenterLeftTop
                    isAtTopArea && isAtRightArea -> MenuDirection.CenterRightTop
                    isAtTopArea -> MenuDirection.CenterTop
                    // 底部区域且菜单项多于 3 个
                    menuItemCount > 3 && isAtBottomArea && isAtLeftEdge -> MenuDirection.CenterLeftBottom
                    menuItemCount > 3 && isAtBottomArea && isAtRightEdge -> MenuDirection.CenterRightBottom
                    menuItemCount > 3 && isAtBottomArea && isAtLeftArea -> MenuDirection.CenterLeftBottom
                    menuItemCount > 3 && isAtBottomArea && isAtRightArea -> MenuDirection.CenterRightBottom
                    // 靠左
                    isAtLeftEdge || isAtLeftArea -> MenuDirection.CenterLeft
                    // 靠右
                    isAtRightEdge || isAtRightArea -> MenuDirection.CenterRight
                    else -> MenuDirection.CenterBottom
                }
            }
        }

        ModuleSharedComponents.logger.d(TAG, "calculateMenuDirection final direction: $menuDirection")
        return menuDirection
    }

    /**
     * 计算菜单布局参数
     */
    private fun calculateMenuLayout(
        menuDirection: MenuDirection,
        menuItemConfigs: List<MenuItemConfig>,
        radius: Int
    ): MenuLayoutData {
        ModuleSharedComponents.logger.i(
            TAG,
            "calculateMenuLayout 方向: $menuDirection, 数量: ${menuItemConfigs.size}, 半径: $radius"
        )

        // touchCenterPoint is the center of every polygon below, while the container is later
        // centered on centerPoint instead.
        val touchCenterPoint = mainViewHelper.touchCenterPoint
        val menuItemCount = menuItemConfigs.size
        // 底部方向的 5 个菜单项使用 12 边形顶点并放大半径
        val vertices = if (menuItemCount == 5 &&
            (menuDirection == MenuDirection.CenterLeftBottom || menuDirection == MenuDirection.CenterRightBottom)
        ) {
            // Five items in a bottom corner use 12 vertices on a radius enlarged by 1.3. For
            // example, a radius of 210 px becomes 273 px.
            PolygonCalculator.getVertices(
                PointF(touchCenterPoint), (1.3 * radius).toInt(), 12, -90f
            )
        } else if (menuItemCount == 4 &&
            (menuDirection == MenuDirection.CenterLeftBottom || menuDirection == MenuDirection.CenterRightBottom)
        ) {
            // Four items in a bottom corner use 10 vertices on a radius of 1.15 times the given
            // one. For example, 210 becomes 241 after truncation.
            PolygonCalculator.getVertices(
                PointF(touchCenterPoint), (1.15 * radius).toInt(), 10, -90f
            )
        } else {
            // 偶数个菜单项时起始角度为 -112.5 度
            val startAngle = if (menuItemCount % 2 == 0) -112.5f else -90f
            // All other cases use 8 vertices at the given radius. An even item count starts at
            // -112.5 degrees, which is 22.5 degrees before the -90 used for odd counts.
            PolygonCalculator.getVertices(
                PointF(touchCenterPoint), radius, 8, startAngle
            )
        }

        // The direction decides which of the computed vertices become item centers for this item
        // count.
        val itemCoordinates = menuDirection.getItemCoordinates(menuItemCount, vertices)
        
        // The sizes follow the config order, so viewSizes[i] belongs to itemCoordinates[i] in the
        // position mapping below.
        val viewSizes = menuItemConfigs.map { Size(it.width, it.height) }
        val boundingBox = MenuLayoutCalculator.calculateBoundingBox(itemCoordinates, viewSizes)
        ModuleSharedComponents.logger.d(TAG, "calculateMenuLayout boundingBox: $boundingBox")

        // 容器大小
        val containerSize = Size(boundingBox.width().toInt(), boundingBox.height().toInt())
        ModuleSharedComponents.logger.d(TAG, "calculateMenuLayout 容器大小: $containerSize")

        // 容器位置
        val containerPosition = calculateContainerPosition(
            menuDirection,
            boundingBox,
            menuItemCount
        )
        ModuleSharedComponents.logger.d(TAG, "calculateMenuLayout 容器位置: $containerPosition")

        // 菜单项位置列表
        val itemPositionList = itemCoordinates.mapIndexed { index, point ->
            Point(
                (point.x - viewSizes[index].width / 2 - boundingBox.left).toInt(),
                (point.y - viewSizes[index].height / 2 - boundingBox.top).toInt()
            )
        }
        // Each position in the list above is an item's top-left corner inside the container: its
        // center minus half its size minus the box origin. For example, center x 500, width 120
        // and box left 300 give 500 - 60 - 300 = 140.
        ModuleSharedComponents.logger.i(TAG, "calculateMenuLayout 计算出来的位置数量: ${itemPositionList.size}")

        // 菜单出现点位置
        val anchorPoint =
            calculateAnchorPoint(menuDirection, boundingBox, menuItemCount)
        ModuleSharedComponents.logger.d(TAG, "calculateMenuLayout 菜单出现点: $anchorPoint")

        // The fields are ordered as container size, container position, item positions and anchor
        // point. configureMenu and createAnimationController read all four of them.
        return MenuLayoutData(
            containerSize,
            containerPosition,
            itemPositionList,
            anchorPoint
        )
    }

    /**
     * 计算菜单点的位置
     */
    private fun calculateAnchorPoint(
        direction: MenuDirection,
        boundingBox: RectF,
        menuItemsCount: Int
    ): Point {
        // The anchor depends only on the direction, the truncated box size and the item count, not
        // on where the pendant is.
        val menuSize = Size(boundingBox.width().toInt(), boundingBox.height().toInt())
        val anchorPoint = direction.calculateMenuAnchor(menuSize, menuItemsCount)
        ModuleSharedComponents.logger.i(TAG, "calculateAnchorPoint 出现点: $anchorPoint, 方向: $direction")
        return anchorPoint
    }

    /**
     * 计算菜单容器位置：以挂件中心为基准，再加上方向偏移
     */
    private fun calculateContainerPosition(
        menuDirection: MenuDirection,
        boundingBox: RectF,
        menuItemsCount: Int
    ): Point {
        // The container is centered on the pendant's centerPoint, not on the touch center used for
        // the vertices, and is then shifted by a direction-specific offset.
        val centerPoint = mainViewHelper.centerPoint
        val viewSize = mainViewHelper.viewSize
        ModuleSharedComponents.logger.d(TAG, "calculateContainerPosition 挂件中心点: $centerPoint, 挂件大小: $viewSize")

        // 根据方向获取偏移量
        val (offsetX, offsetY) = menuDirection.calculateContainerOffset(viewSize, menuItemsCount)

        // 偏移量由 dp 转为 px
        val finalX = DisplayUtil.dp2px(context, offsetX)
        // The direction returns its offsets in dp, and they are converted here so they can be
        // added to pixel coordinates.
        val finalY = DisplayUtil.dp2px(context, offsetY)
        ModuleSharedComponents.logger.d(TAG, "calculateContainerPosition 菜单区域的偏移量: x=$finalX, y=$finalY")

        // 调整容器位置，确保菜单中心对齐到挂件中心并应用方向偏移
        val containerX = centerPoint.x - boundingBox.width() / 2f
        // Half the box size is subtracted so the box's center lands on the pendant center.
        val containerY = centerPoint.y - boundingBox.height() / 2f

        // Each coordinate is truncated before the offset is added. For example, center x 540 with
        // a box width of 400 gives 340, and an offset of 10 dp at 3x density makes it 370.
        val position = Point(containerX.toInt() + finalX, containerY.toInt() + finalY)
        ModuleSharedComponents.logger.i(TAG, "calculateContainerPosition position: $position")

        return position
    }

    /**
     * 配置菜单容器
     */
    private fun configureMenuContainer(layoutData: MenuLayoutData) {
        // The container takes its size and position only from the computed layout data, before any
        // items are added.
        menuContainer.setSize(layoutData.containerSize.width, layoutData.containerSize.height)
        menuContainer.setPosition(layoutData.containerPosition.x, layoutData.containerPosition.y)
    }

    /**
     * 创建单个菜单项
     */
    private fun createMenuItem(
        config: MenuItemConfig,
        position: Point,
        enableDebugBackground: Boolean
    ): TransparencyMenuItemView {
        ModuleSharedComponents.logger.d(TAG, "createMenuItem 菜单项位置为: $position")

        // A new view is built on every call; its position is relative to the container, as
        // computed in calculateMenuLayout.
        val menuView = TransparencyMenuItemView(context)

        with(menuView) {
            setPosition(position.x, position.y)
            setSize(config.width, config.height)
            enableBreathingAnimation(config.useBreathingAnimation)
            // Clicks are always enabled, and the config's onItemClick handles them.
            configureClickAction(true, config.onItemClick)
            setupCooldown(config.cooldownStartProgress, config.cooldownDurationMs)
            // Circle shape and transparency are turned on for every item; only the background
            // transparency comes from the config.
            setCircle(true)
            setTransparencyEnabled(true)
            setTransparentBackground(config.useTransparentBackground)
        }

        ModuleSharedComponents.logger.i(
            TAG, "createMenuItem 菜单项配置 " +
                    "viewSize: ${config.width}x${config.height}, " +
                    "breathing: ${config.useBreathingAnimation}, " +
                    "cooldown: ${config.cooldownDurationMs}ms, " +
                    "transparentBg: ${config.useTransparentBackground}"
        )

        // 异步加载图标
        mainScope.launch {
            // This block runs in mainScope, so createMenuItem returns the view before its icon is
            // set. Any exception from the icon or debug background is logged and the view stays
            // without an icon.
            try {
                menuView.enableDebugBackground(enableDebugBackground)
                ModuleSharedComponents.logger.d(
                    TAG, "createMenuItem menu item icon set - " +
                            "path: ${config.iconPath}, resId: ${config.iconResId}"
                )
                menuView.setIconPath(config.iconPath, config.iconResId)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "createMenuItem failed, error: ${e.message}")
            }
        }

        return menuView
    }

    /**
     * 创建动画控制器
     */
    private fun createAnimationController(layoutData: MenuLayoutData) {
        // There is one path per view currently held by the container. Each path starts at the
        // shared anchor point and ends at that view's own position.
        val animationTargets = menuContainer.menuItems.map { view ->
            ViewAnimationPathSpec(
                view,
                PointF(layoutData.anchorPoint),
                PointF(view.position)
            ).also {
                ModuleSharedComponents.logger.i(TAG, "createAnimationController animation target startPoint: ${it.startPoint}, endPoint: ${it.endPoint}")
            }
        }

        // Both open and close animations are built from these paths with a 450 ms duration.
        // Replacing the field drops any earlier animator.
        satelliteMenuViewAnimator = SatelliteMenuViewAnimator(animationTargets, 450L)
    }

    /**
     * 配置菜单项并显示
     */
    fun configureMenu(
        menuItemConfigs: List<MenuItemConfig>,
        edgeStatus: Int,
        screenSize: Size = DisplayUtil.getRealScreenSize(context),
        radius: Int = DisplayUtil.dp2px(context, 70),
        enableDebugBackground: Boolean = false
    ) {
        // The optional arguments fall back to the real screen size and a 70 dp radius when they
        // are not given.
        ModuleSharedComponents.logger.i(
            TAG, "configureMenu start " +
                    "items: ${menuItemConfigs.size}, " +
                    "edgeStatus: $edgeStatus, " +
                    "screenSize: ${screenSize.width}x${screenSize.height}, " +
                    "radius: $radius"
        )

        try {
            // The order of steps matters. The direction feeds the layout, the layout positions the
            // container and items, and the animator needs the items already in the container. An
            // exception at any step is logged and leaves the steps before it applied.
            val menuDirection = calculateMenuDirection(edgeStatus, screenSize, menuItemConfigs.size)
            ModuleSharedComponents.logger.d(TAG, "configureMenu menuDirection: $menuDirection")

            val layoutData = calculateMenuLayout(menuDirection, menuItemConfigs, radius)
            ModuleSharedComponents.logger.i(
                TAG, "configureMenu containerSize: ${layoutData.containerSize}, " +
                        "containerPosition: ${layoutData.containerPosition}, " +
                        "anchorPoint: ${layoutData.anchorPoint}, " +
                        "itemPositions count: ${layoutData.itemPositions.size}"
            )

            configureMenuContainer(layoutData)

            // 创建菜单项
            val menuItems = menuItemConfigs.mapIndexed { index, itemConfig ->
                ModuleSharedComponents.logger.d(TAG, "configureMenu 创建菜单项 $index: ${itemConfig.iconPath}")
                // The index lookup is in range because itemPositions was built from this same
                // config list, one entry per item.
                createMenuItem(itemConfig, layoutData.itemPositions[index], enableDebugBackground)
            }

            menuContainer.addMenuItems(menuItems)
            ModuleSharedComponents.logger.d(TAG, "configureMenu added ${menuItems.size} menu items to container")

            // This must come after addMenuItems, because the animator reads its targets from
            // menuContainer.menuItems.
            createAnimationController(layoutData)

            // 配置菜单容器的背景
            menuContainer.setBackgroundColor(if (enableDebugBackground) 0x550AAF00 else Color.TRANSPARENT)
            // A tap on the container itself closes the menu with animation, but only while the
            // menu is open or opening.
            menuContainer.setOnClickListener {
                ModuleSharedComponents.logger.i(TAG, "Menu container clicked MenuState: $menuState")
                if (isMenuOpen()) {
                    closeMenu(true)
                }
            }

        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "configureMenu failed, error: ${e.message}")
        }
    }

    /**
     * 打开菜单
     *
     * @param animate 是否需要动画
     */
    fun openMenu(animate: Boolean = true) {
        ModuleSharedComponents.logger.i(TAG, "openMenu called animate: $animate, currentState: $menuState")
        
        // 如果菜单已经在打开状态或动画中，则忽略
        if (menuState == MenuState.OPEN || menuState == MenuState.OPENING) {
            ModuleSharedComponents.logger.w(TAG, "openMenu ignored: state is already $menuState")
            return
        }

        // 检查浮窗权限
        if (!Settings.canDrawOverlays(context)) {
            ModuleSharedComponents.logger.w(TAG, "openMenu ignored: no overlay permission")
            return
        }

        // attachMenuToWindow catches its own exceptions, so a failed attach still lets the state
        // move on; this catch covers the steps that follow.
        try {
            // 首先将前台容器挂载到窗口
            attachMenuToWindow(menuContainer)

            // 设置状态为打开动画中，防止重复操作
            menuState = MenuState.OPENING
            ModuleSharedComponents.logger.d(TAG, "openMenu: state changed to OPENING")

            // 启动打开动画
            if (animate) {
                // When animate is false or no animator exists, for example before configureMenu or
                // after destroy, the code skips this block and opens immediately below.
                satelliteMenuViewAnimator?.let { animator ->
                    animator.openAnimate {
                        // 动画结束后设置菜单为打开状态（仅当状态仍为OPENING时）
                        if (menuState == MenuState.OPENING) {
                            // If closeMenu ran during the animation, the state is no longer
                            // OPENING, so the completion neither reopens the menu nor calls
                            // onOpened.
                            menuState = MenuState.OPEN
                            ModuleSharedComponents.logger.d(TAG, "openMenu animation completed, state changed to OPEN")
                            menuListener?.onOpened()
                        }
                    }
                    // The return keeps the code below from marking the menu open before the
                    // animation finishes.
                    return
                }
            }

            // 如果没有启动动画，直接设置状态
            menuState = MenuState.OPEN
            ModuleSharedComponents.logger.d(TAG, "openMenu without animation, state changed to OPEN")
            menuListener?.onOpened()
        } catch (e: Exception) {
            // The failure path resets the menu to CLOSED and removes the container, so a later
            // openMenu can start from the beginning.
            ModuleSharedComponents.logger.e(TAG, "openMenu failed, error: ${e.message}")
            // 发生异常时重置状态
            menuState = MenuState.CLOSED
            // 确保菜单容器被移除
            detachMenuFromWindow(menuContainer)
        }
    }

    /**
     * 关闭菜单
     *
     * @param animate 是否需要动画
     */
    fun closeMenu(animate: Boolean = true) {
        ModuleSharedComponents.logger.i(TAG, "closeMenu called animate: $animate, currentState: $menuState")
        
        // 如果菜单已经在关闭状态或动画中，则忽略
        if (menuState == MenuState.CLOSED || menuState == MenuState.CLOSING) {
            ModuleSharedComponents.logger.w(TAG, "closeMenu ignored: state is already $menuState")
            return
        }

        // 如果菜单正在打开中，需要中断打开动画并切换到关闭动画
        if (menuState == MenuState.OPENING) {
            ModuleSharedComponents.logger.d(TAG, "closeMenu: interrupting opening animation")
            // The cancel only happens when the menu is still opening; the open callback's state
            // check covers the case where it completes anyway.
            satelliteMenuViewAnimator?.cancel()
        }

        // 设置状态为关闭动画中
        menuState = MenuState.CLOSING
        ModuleSharedComponents.logger.d(TAG, "closeMenu: state changed to CLOSING")

        // 启动关闭动画
        if (animate) {
            // As in openMenu, a false animate or a null animator falls through to the immediate
            // close below.
            satelliteMenuViewAnimator?.let { animator ->
                animator.closeAnimate {
                    // 动画结束后设置菜单为关闭状态（仅当状态仍为CLOSING时）
                    if (menuState == MenuState.CLOSING) {
                        // openMenu is allowed from CLOSING and sets OPENING. In that case this
                        // completion skips detaching and notifying, so the container stays
                        // attached for the reopened menu.
                        menuState = MenuState.CLOSED
                        ModuleSharedComponents.logger.d(TAG, "closeMenu animation completed, state changed to CLOSED")
                        // 动画结束后直接移除菜单容器
                        detachMenuFromWindow(menuContainer)
                        // 通知监听器菜单已关闭
                        menuListener?.onClosed()
                    }
                }
                // The return skips the immediate detach, so the container stays visible until the
                // close animation ends.
                return
            }
        }

        // 如果没有启动动画，直接设置状态并移除菜单容器
        menuState = MenuState.CLOSED
        ModuleSharedComponents.logger.d(TAG, "closeMenu without animation, state changed to CLOSED")
        
        // 直接移除菜单容器
        detachMenuFromWindow(menuContainer)
        
        // 通知监听器菜单已关闭
        menuListener?.onClosed()
    }

    /**
     * 销毁菜单，释放资源
     */
    fun destroy() {
        ModuleSharedComponents.logger.d(TAG, "destroy called")
        
        // After destroy the animator is null, so later open and close calls take their
        // non-animated paths. menuState itself is left unchanged.
        try {
            // 移除所有子视图
            menuContainer.removeAllViews()
            
            // 从窗口移除菜单容器
            detachMenuFromWindow(menuContainer)

            // 释放动画控制器
            satelliteMenuViewAnimator = null
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "destroy error: ${e.message}")
        }
    }

    /**
     * 检查菜单是否正在打开或打开状态
     *
     * @return true 表示菜单正在打开或已经打开，false 表示菜单已经关闭或正在关闭
     */
    fun isMenuOpen(): Boolean {
        // OPENING counts as open here, so a container tap during the open animation closes the
        // menu.
        return menuState == MenuState.OPEN || menuState == MenuState.OPENING
    }

    companion object {
        /**
         * Used as the tag on every log line from this class.
         */
        private const val TAG = "SatelliteMenu"
    }
}
