/*
 * Renders a vertical list of adapter strings with the current one centred, and lets the user drag
 * or fling it. Touch input goes through a GestureDetector into doScroll, which adds up a pixel
 * offset and turns each whole item height of it into a change of currentItem. Flings run on a
 * Scroller, and computeScroll feeds its positions into doScroll. Once the fling ends,
 * computeScroll snaps the leftover offset to the nearest item and then tells the scroll listeners
 * that scrolling finished.
 */
package com.zensaria.raider.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.zensaria.raider.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 拖动或快速滑动后停在最近的一项
 */
public class WheelView extends View {
    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private final int itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable centerDrawable;
    private final Scroller scroller;
    private final GestureDetector detector;
    private int offset;          // 当前项偏离中心的像素, 正数表示向下一项移动
    private int lastScrollY;
    /**
     * scrolling is set on a touch down and cleared only once computeScroll has brought the offset
     * back to zero. touching holds computeScroll off while a finger is on the view.
     */
    private boolean scrolling;
    private boolean touching;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sd = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(20 * sd);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (40 * sd);
        setBackgroundResource(R.drawable.wheel_bg);
        centerDrawable = context.getResources().getDrawable(R.drawable.wheel_val);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // distanceY is positive when the finger moves up, which raises offset and moves
                // toward later items.
                doScroll((int) dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The fling starts at 0, so lastScrollY is reset to let computeScroll turn
                // positions into deltas. The huge bounds leave the list ends to doScroll.
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) -vy, 0, 0, -1000000, 1000000);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        // Cyclic wheels wrap: -1 with 12 items gives (-1 % 12 + 12) % 12 = 11. Other wheels clamp
        // to the range 0 to count-1.
        index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        // Any explicit selection drops the partial offset, even when the index is unchanged.
        // Listeners are told only about real changes.
        offset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void doScroll(int delta) {
        int count = count();
        if (count == 0) {
            return;
        }
        offset += delta;
        // Integer division truncates toward zero. With itemHeight 80, an offset of 170 gives 2
        // steps and leaves 10, and -170 gives -2 steps and leaves -10.
        int steps = offset / itemHeight;
        int pos = currentItem + steps;
        if (!cyclic) {
            // Without wrapping, the target is clamped and steps is recomputed, so offset keeps the
            // part that could not be turned into a move.
            pos = Math.max(0, Math.min(pos, count - 1));
            steps = pos - currentItem;
        }
        offset -= steps * itemHeight;
        // Pulling past the first or last item is cancelled: the offset is dropped and any running
        // fling stops.
        if (!cyclic && (pos == 0 && offset < 0 || pos == count - 1 && offset > 0)) {
            offset = 0;
            scroller.forceFinished(true);
        }
        // setCurrentItem zeroes offset, so the remainder is saved before the call and restored
        // after it.
        int keep = offset;
        setCurrentItem(pos);
        offset = keep;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            // An empty wheel takes no touches, leaving them to the parent.
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch stops any fling or snap in progress.
            scroller.forceFinished(true);
            touching = true;
            if (!scrolling) {
                scrolling = true;
                for (OnWheelScrollListener l : scrollingListeners) {
                    l.onScrollingStarted(this);
                }
            }
        }
        detector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // Redrawing on release lets computeScroll run, which then snaps to the nearest item.
            invalidate();
        }
        return true;
    }

    /**
     * 先跑完快速滑动, 再把偏移对齐到最近的一项, 最后通知滚动结束
     */
    @Override
    public void computeScroll() {
        if (!scrolling || touching) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            invalidate();
            return;
        }
        // Snap rule: more than half an item either way moves to that neighbour, and less returns
        // to the current item. With itemHeight 80, an offset of 50 gives a delta of 30 and an
        // offset of 30 gives -30.
        int delta = -offset;
        if (offset > itemHeight / 2) {
            delta = itemHeight - offset;
        } else if (offset < -itemHeight / 2) {
            delta = -itemHeight - offset;
        }
        if (delta != 0) {
            lastScrollY = 0;
            // The 200 ms snap runs through the same Scroller path. The first call after it ends
            // finds a delta of 0 and finishes scrolling.
            scroller.startScroll(0, 0, 0, delta, 200);
            invalidate();
        } else {
            scrolling = false;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingFinished(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        // The width is the widest of at most the first 50 items, plus one item height of margin.
        // The height is visibleItems rows, for example 5 × 40 sp.
        for (int i = 0; i < Math.min(count(), 50); i++) {
            String s = adapter.getItem(i);
            if (s != null) {
                width = Math.max(width, (int) paint.measureText(s));
            }
        }
        width += itemHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        int cy = getHeight() / 2;
        centerDrawable.setBounds(0, cy - itemHeight / 2, getWidth(), cy + itemHeight / 2);
        centerDrawable.draw(canvas);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float base = -(fm.ascent + fm.descent) / 2;
        // One extra row beyond each half is drawn so that rows sliding in at the edges appear; 5
        // visible items draw rows -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting offset shifts all rows together, so a positive offset moves them up
            // toward the next item.
            canvas.drawText(text, getWidth() / 2f, cy + i * itemHeight - offset + base, paint);
        }
    }
}
