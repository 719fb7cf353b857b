package com.zensaria.raider.main.widget;

/**
 * 滚轮滚动中的监听事件
*/
public interface OnWheelScrollListener {
    /**
     * Called when the wheel starts scrolling.
     */
    void onScrollingStarted(WheelView wheel);
    //滚轮静止不动时

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
