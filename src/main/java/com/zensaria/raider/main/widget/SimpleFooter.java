/*
 * Draws the load-more footer as a gray 270-degree arc that spins in the middle of a fixed 50 dp
 * band.
 */
package com.zensaria.raider.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

/**
 * ZrcListView 的加载更多底部: 居中转动的圆圈
 */
public class SimpleFooter implements Footable {
    private final float density;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public SimpleFooter(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        circlePaint.setColor(Color.GRAY);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
    }

    @Override
    public int getHeight() {
        return (int) (50 * density);
    }

    @Override
    public boolean draw(Canvas canvas, int scrollY, int width, int height, int footerTop) {
        float r = 10 * density;
        float cx = width / 2f;
        float cy = footerTop + getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // The start angle turns once per second: uptimeMillis modulo 1000, times 0.36, maps 0 to
        // 999 ms onto 0 to about 360 degrees. For example, 500 ms gives 180 degrees.
        canvas.drawArc(oval, SystemClock.uptimeMillis() % 1000 * 0.36f, 270, false, circlePaint);
        // Returning true asks the host to draw again, which keeps the arc spinning.
        return true;
    }
}
