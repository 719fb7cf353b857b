package com.zensaria.raider.common;

import android.view.View;

/**
 * 分离式 onLongClickListener
 * @param <B>
 */
public abstract class BaseOnLongClickListener<B extends BaseBo> implements View.OnLongClickListener{
    /**
     * The business data is captured at construction and forwarded on each long press; the result
     * of doLongClick is returned as is, so returning true consumes the event.
     */
    private B bo;
    public BaseOnLongClickListener(B bo){
        this.bo=bo;
    }

    /**
     * 处理onLongClick事件
     * @param arg0
     * @param bo
     * @return
     */
    public abstract boolean doLongClick(View arg0,B bo);
    @Override
    public boolean onLongClick(View arg0) {
        return doLongClick(arg0,bo);
    }
}
