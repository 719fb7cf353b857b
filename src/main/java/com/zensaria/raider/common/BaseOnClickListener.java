package com.zensaria.raider.common;

import android.view.View;

/**
 * 分离式 onClickListener
 * @param <B>
 */
public abstract class BaseOnClickListener<B extends BaseBo> implements View.OnClickListener{
    /**
     * The business data is captured once at construction and passed to every click, so state
     * changes must go into this object rather than replace it.
     */
    private B bo;
    public BaseOnClickListener(B bo){
        this.bo=bo;
    }

    /**
     * 处理onClick事件
     * @param arg0
     * @param bo
     */
    public abstract void doClick(View arg0,B bo);
    @Override
    public void onClick(View arg0) {
        doClick(arg0,bo);
    }
}
