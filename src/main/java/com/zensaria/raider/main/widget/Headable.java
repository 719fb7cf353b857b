/*
 * Contract for a pull-to-refresh header: it draws itself clipped to a height, reports its height,
 * and holds one of the six STATE_ constants, which stateChange sets along with a message.
 * toastResultInOtherWay reports a result from a context and a list state flag.
 */
package com.zensaria.raider.main.widget;

import android.content.Context;
import android.graphics.Canvas;

public interface Headable {
    public static final int STATE_REST = 0;//正常状态
    public static final int STATE_LOADING = 1;//加载中
    public static final int STATE_SUCCESS = 2;//成功
    public static final int STATE_FAIL = 3;//失败
    public static final int STATE_PULL = 4;//下拉刷新
    public static final int STATE_RELEASE = 5;//释放刷新

    public boolean draw(Canvas canvas, int paddingTop, int scrollY, int width, int clipHeight);

    public int getHeight();

    public int getState();

    public void toastResultInOtherWay(Context context, int listStateFlag);

    void stateChange(int state, String message);

}
