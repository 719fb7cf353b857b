/*
 * Renders the pull-to-refresh header for ZrcListView. stateChange stores the state and message,
 * and draw picks the text from the state and centres it in the clipped area, with a circle to its
 * left while pulling or loading. The arc fills with the pull distance and spins while loading. For
 * success and fail the circle is left out and only the message is shown.
 */
package com.zensaria.raider.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * ZrcListView 的下拉头部: 一个圆圈加一行文字, 画在可见区域的中间
 */
public class SimpleHeader implements Headable {
    private final float density;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int state = STATE_REST;
    private String message;

    public SimpleHeader(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.GRAY);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        circlePaint.setColor(Color.GRAY);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
    }

    @Override
    public int getHeight() {
        return (int) (50 * density);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void stateChange(int state, String message) {
        this.state = state;
        this.message = message;
    }

    /**
     * 头部不可见时只提示失败的结果
     */
    @Override
    public void toastResultInOtherWay(Context context, int listStateFlag) {
        // A success result is never shown here, and a fail is shown only when it carries a
        // message.
        if (listStateFlag == STATE_FAIL && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean draw(Canvas canvas, int paddingTop, int scrollY, int width, int clipHeight) {
        String text;
        switch (state) {
            case STATE_PULL:
                text = "下拉刷新";
                break;
            case STATE_RELEASE:
                text = "释放立即刷新";
                break;
            case STATE_LOADING:
                text = "正在刷新...";
                break;
            case STATE_SUCCESS:
            case STATE_FAIL:
                text = message == null ? "" : message;
                break;
            default:
                // The rest state draws nothing and asks for no further frames.
                return false;
        }
        canvas.save();
        canvas.clipRect(0, paddingTop, width, paddingTop + clipHeight);
        float r = 8 * density;
        float cy = paddingTop + clipHeight / 2f;
        float tw = textPaint.measureText(text);
        float tx = (width - tw) / 2f;
        if (state != STATE_SUCCESS && state != STATE_FAIL) {
            // The circle has a diameter of 2r and ends one full diameter to the left of where the
            // text starts.
            oval.set(tx - 4 * r, cy - r, tx - 2 * r, cy + r);
            if (state == STATE_LOADING) {
                canvas.drawArc(oval, SystemClock.uptimeMillis() % 1000 * 0.36f, 270, false, circlePaint);
            } else {
                // The sweep grows with the pull. With a 100 px header height, a 50 px pull gives
                // 180 degrees, and the sweep stays a full circle past the header height.
                canvas.drawArc(oval, -90, 360f * Math.min(1f, scrollY / (float) getHeight()), false, circlePaint);
            }
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the glyphs vertically on cy.
        canvas.drawText(text, tx, cy - (fm.ascent + fm.descent) / 2, textPaint);
        canvas.restore();
        // Only the loading state returns true, so only the spinning arc keeps requesting frames.
        return state == STATE_LOADING;
    }
}
