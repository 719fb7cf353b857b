/*
 * A touch listener that keeps the business object given at construction and forwards each touch
 * event with it to doTouch. Its boolean result goes back to the view as the consumed flag, so
 * returning true stops further handling of that event.
 */
package com.zensaria.raider.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * 分离式 BaseOnTouchListener
 * @param <B>
 */
public abstract class BaseOnTouchListener<B extends BaseBo> implements View.OnTouchListener{
        private B bo;
        public BaseOnTouchListener(B bo){
            this.bo=bo;
        }

        /**
         * 处理onTouch事件
         * @param arg0
         * @param arg1
         * @param bo
         * @return
         */
        public abstract boolean doTouch(View arg0, MotionEvent arg1,B bo);
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
             return doTouch(arg0,arg1,bo);
        }
}
