/*
 * Throttles clicks. onClick forwards to onSingleClick only when more than getLimitTime()
 * milliseconds have passed since the last accepted click, whose time is kept as a tag on the view.
 */
package unnamed;

import android.view.View;

public interface ClickThrottleListener extends View.OnClickListener {
    long NA_MILLS = 1000000L;

    /**
     * 抽象点击事件
     *
     * @param view the View clicked.
     */
    void onSingleClick(View view);

    /**
     * 限制快速点击时间
     *
     * @return 返回的时间，我们限定为750ms
     */
    default long getLimitTime() {
        return 750;
    }

    @Override
    default void onClick(View view) {
        final int lasttime = com.hihonor.mh.arch.R.id.arch_view_single_click;
        long lastClickTime = view.getTag(lasttime) != null ? (long) view.getTag(lasttime) : 0;
        // Dividing nanoTime by 1,000,000 gives milliseconds. With the 750 default, a click 500 ms
        // after the last accepted one is dropped and one 800 ms after it passes.
        final long now = System.nanoTime() / NA_MILLS;
        if (now - lastClickTime > getLimitTime()) {
            view.setTag(lasttime, now);
            //如果当前点击的时间与之前记录的相差超过限制时间，我们则认为这是一次单次点击
            onSingleClick(view);
        }
    }
}
