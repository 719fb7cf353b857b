/*
 * A Handler that holds the view object given at construction and passes it with every message to
 * doHandleMessage, running on the looper of the constructing thread.
 */
package com.zensaria.raider.common;

import android.os.Handler;
import android.os.Message;

/**
 * 分离式Handler
 */
public abstract class BaseHandler<V extends BaseVo> extends Handler{
    private V vo;
    public BaseHandler(V vo){
        this.vo = vo;
    }

    public V getVo() {
        return vo;
    }

    @Override
    public void handleMessage(Message msg) {
        doHandleMessage(msg,vo);
    }
    public abstract void doHandleMessage(Message msg,V vo);
}
