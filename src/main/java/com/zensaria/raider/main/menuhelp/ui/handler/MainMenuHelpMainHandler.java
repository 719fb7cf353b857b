/*
 * Handles messages for the main help screen. The constructor passes the screen's vo to
 * BaseHandler, and doHandleMessage reads each message's payload and code.
 */
package com.zensaria.raider.main.menuhelp.ui.handler;

import android.os.Message;

import com.zensaria.raider.common.BaseHandler;
import com.zensaria.raider.main.menuhelp.domain.bo.MainMenuHelpMainBo;
import com.zensaria.raider.main.menuhelp.domain.vo.MainMenuHelpMainVo;

/**
 * handler信息接受--自动调用处理方法--类
 * */

public class MainMenuHelpMainHandler extends BaseHandler<MainMenuHelpMainVo> {
    /**
     * 参数为vo数据对象的构造器
     * */
    public MainMenuHelpMainHandler(MainMenuHelpMainVo vo)
    {
        super(vo);
    }

    /**
     * 处理handler消息方法的重写
     * */
    public void doHandleMessage(Message msg, MainMenuHelpMainVo vo) {

        //从msg中取得java bean 实体类对象
        MainMenuHelpMainBo obj = (MainMenuHelpMainBo) msg.obj;
        // The cast above needs msg.obj to be a MainMenuHelpMainBo or null. Any other type throws
        // ClassCastException before the code is read.
        int what = msg.what;

    }

}
