/*
 * Contract for a list footer that reports its height and draws itself onto a canvas at a given
 * scroll offset and footer top.
 */
package com.zensaria.raider.main.widget;

import android.graphics.Canvas;

public interface Footable {

    public int getHeight();

    public boolean draw(Canvas canvas, int scrollY, int width, int height, int footerTop);

}
