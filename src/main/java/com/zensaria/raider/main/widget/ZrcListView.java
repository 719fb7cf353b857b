/*
 * Extends ListView with a pull-down refresh header and a load-more footer. Both are PartView rows
 * whose height the list sets and whose content a Headable or Footable draws. dispatchTouchEvent
 * takes over downward drags at the top to set the header's height and state, and on release the
 * mSettle runnable eases that height toward mTarget. setRefreshSuccess and setRefreshFail show the
 * result, then collapse the header. onScroll starts load-more when the footer comes into view and
 * plays entry animations on rows.
 */
package com.zensaria.raider.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 下拉刷新 / 上拉加载更多 ListView
 * The header and footer are list items of variable height drawn by the Headable / Footable, so
 * the positions given to OnItemClickListener are adapter positions without the header.
 */
public class ZrcListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 刷新 / 加载更多开始时的回调
     */
    public interface OnStartListener {
        void onStart();
    }

    /**
     * 列表项点击事件, position 不含头部
     */
    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    private Headable mHeadable;
    private Footable mFootable;
    private OnStartListener mRefreshListener;
    private OnStartListener mLoadMoreListener;
    private final PartView mHeadView;
    private final PartView mFootView;
    private int mPull;              // 头部当前高度
    private int mTarget;            // 头部动画目标高度
    private boolean mPulling;
    private float mDownY, mStartY;
    private final int mSlop;
    private boolean mLoadMoreOn;
    private boolean mLoadingMore;
    private int mTopAnim, mBottomAnim;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mFirst, mLast;

    /**
     * Each 16 ms tick closes a third of the gap, and a gap under 4 px is closed at once, for
     * example 90 → 60 → 40 → 27 → 18 → 12 → 8 → 6 → 4 → 3 → 0. Once the header has collapsed and
     * is not loading, this puts it back to rest.
     */
    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            int d = mTarget - mPull;
            if (d != 0) {
                setPull(mPull + (Math.abs(d) < 4 ? d : d / 3));
                postDelayed(this, 16);
            } else if (mPull == 0 && mHeadable != null
                    && mHeadable.getState() != Headable.STATE_LOADING) {
                mHeadable.stateChange(Headable.STATE_REST, null);
            }
        }
    };

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            animatePull(0);
        }
    };

    private final Runnable mLoadMore = new Runnable() {
        @Override
        public void run() {
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onStart();
            } else {
                // Without a listener, the flag is cleared so load-more can trigger again.
                mLoadingMore = false;
            }
        }
    };

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadView = new PartView(context, true);
        mFootView = new PartView(context, false);
        // The header and footer rows are added here with no data and as not selectable.
        addHeaderView(mHeadView, null, false);
        addFooterView(mFootView, null, false);
        setHeaderDividersEnabled(false);
        setFooterDividersEnabled(false);
        // The list listens to its own scroll events, which drive item animations and load-more.
        super.setOnScrollListener(this);
    }

    public void setHeadable(Headable headable) {
        mHeadable = headable;
        mHeadView.invalidate();
    }

    public void setFootable(Footable footable) {
        mFootable = footable;
        mFootView.requestLayout();
        mFootView.invalidate();
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count the header row, so 0 here is the first adapter item. A
                // header row gives a negative value and is dropped.
                int p = position - getHeaderViewsCount();
                if (p >= 0) {
                    listener.onItemClick(ZrcListView.this, view, p, id);
                }
            }
        });
    }

    public void setItemAnimForTopIn(int animRes) {
        mTopAnim = animRes;
    }

    public void setItemAnimForBottomIn(int animRes) {
        mBottomAnim = animRes;
    }

    public void setRefreshSuccess(String msg) {
        showResult(Headable.STATE_SUCCESS, msg);
    }

    public void setRefreshFail(String msg) {
        showResult(Headable.STATE_FAIL, msg);
    }

    /**
     * 显示加载更多的底部, 滑到底部时回调加载更多
     */
    public void startLoadMore() {
        mLoadMoreOn = true;
        // The relayout lets the footer take the Footable's height.
        mFootView.requestLayout();
    }

    public void stopLoadMore() {
        mLoadMoreOn = false;
        mLoadingMore = false;
        mFootView.requestLayout();
    }

    public void setLoadMoreSuccess() {
        mLoadingMore = false;
    }

    /**
     * The result is shown in the header while a refresh is running; otherwise the Headable
     * reports it its own way and keeps its state.
     */
    private void showResult(int state, String msg) {
        // Without a Headable, results are dropped.
        if (mHeadable == null) {
            return;
        }
        int old = mHeadable.getState();
        mHeadable.stateChange(state, msg);
        // While loading, or while a result is still shown, the new result stays visible and the
        // header collapses 800 ms later. The timer restarts on each new result.
        if (old == Headable.STATE_LOADING || old == Headable.STATE_SUCCESS
                || old == Headable.STATE_FAIL) {
            removeCallbacks(mHide);
            postDelayed(mHide, 800);
        } else {
            // When the header is not refreshing, the Headable gets the result to report in its own
            // way, and then its old state is put back.
            mHeadable.toastResultInOtherWay(getContext(), state);
            mHeadable.stateChange(old, null);
        }
        mHeadView.invalidate();
    }

    private void setPull(int h) {
        // Layout is redone only when the height really changes.
        if (h != mPull) {
            mPull = h;
            mHeadView.requestLayout();
            mHeadView.invalidate();
        }
    }

    private void animatePull(int target) {
        mTarget = target;
        // Removing the pending tick first keeps a single easing chain running.
        removeCallbacks(mSettle);
        post(mSettle);
    }

    private boolean canPull() {
        // Pulling starts only when the list is scrolled fully to the top, with the first row
        // visible and not shifted above the padding.
        if (mHeadable == null || getFirstVisiblePosition() != 0
                || (getChildCount() > 0 && getChildAt(0).getTop() < getPaddingTop())) {
            return false;
        }
        int s = mHeadable.getState();
        // No new pull can start while loading or while a result is shown.
        return s == Headable.STATE_REST || s == Headable.STATE_PULL || s == Headable.STATE_RELEASE;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && y - mDownY > mSlop && canPull()) {
                    mPulling = true;
                    // The pull grows at half the finger's speed, and mStartY is chosen so that an
                    // existing height carries on. With mPull 30 and y 200, mStartY is 140, and
                    // moving to 260 gives (260 - 140) / 2 = 60.
                    mStartY = y - mPull * 2;
                    removeCallbacks(mSettle);
                    // A copy of the event with ACTION_CANCEL ends the list's own handling of the
                    // gesture before the header takes over.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mPulling) {
                    setPull(Math.max(0, (int) ((y - mStartY) / 2)));
                    // Reaching the Headable's height switches the state to release, and dropping
                    // back below it switches to pull.
                    mHeadable.stateChange(mPull >= mHeadable.getHeight()
                            ? Headable.STATE_RELEASE : Headable.STATE_PULL, null);
                    // Consumed moves never reach the list, so it does not scroll while the header
                    // is being pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // Releasing past the threshold with a listener starts loading and eases the
                    // header to its full height. Otherwise the header eases back to 0, and mSettle
                    // returns it to rest.
                    if (mHeadable.getState() == Headable.STATE_RELEASE && mRefreshListener != null) {
                        mHeadable.stateChange(Headable.STATE_LOADING, null);
                        animatePull(mHeadable.getHeight());
                        mRefreshListener.onStart();
                    } else {
                        animatePull(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int first, int count, int total) {
        // Animations play only while scrolling. A smaller first position means a new row came in
        // at the top, and a larger end means a new row came in at the bottom.
        if (mScrollState != SCROLL_STATE_IDLE && count > 0) {
            if (first < mFirst) {
                startItemAnim(getChildAt(0), mTopAnim);
            }
            if (first + count > mLast) {
                startItemAnim(getChildAt(count - 1), mBottomAnim);
            }
        }
        mFirst = first;
        mLast = first + count;
        // Load-more fires once the last row, the footer, is visible and the adapter has at least
        // one row of its own. mLoadMore runs after this callback returns, and mLoadingMore blocks
        // repeats until setLoadMoreSuccess or stopLoadMore is called.
        if (mLoadMoreOn && !mLoadingMore && total > getHeaderViewsCount() + getFooterViewsCount()
                && first + count >= total) {
            mLoadingMore = true;
            post(mLoadMore);
        }
    }

    private void startItemAnim(View child, int animRes) {
        // A resource of 0 means no animation, and the header and footer rows are skipped.
        if (animRes != 0 && child != null && child != mHeadView && child != mFootView) {
            child.startAnimation(AnimationUtils.loadAnimation(getContext(), animRes));
        }
    }

    /**
     * 头部 / 底部, 高度随状态变化, 内容由 Headable / Footable 绘制
     */
    private class PartView extends View {
        private final boolean head;

        PartView(Context context, boolean head) {
            super(context);
            this.head = head;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The header is as tall as the pull. The footer takes the Footable's height only while
            // load-more is on, and is otherwise 0.
            int h = head ? mPull : (mLoadMoreOn && mFootable != null ? mFootable.getHeight() : 0);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The header gets the pull as scrollY, and the footer gets a top of 0. A true result
            // redraws again, which keeps the spinners turning.
            boolean more = head
                    ? mHeadable != null && mHeadable.draw(canvas, 0, mPull, getWidth(), getHeight())
                    : mFootable != null && mFootable.draw(canvas, 0, getWidth(), getHeight(), 0);
            if (more) {
                invalidate();
            }
        }
    }
}
