/*
 * Receives messages for the order main view object through BaseHandler's doHandleMessage. It casts
 * msg.obj to an OrderMainBo, which throws if another type is sent, and its switch on msg.what has
 * no cases.
 */
package com.zensaria.raider.main.ui.handler;

import android.os.Message;

import com.zensaria.raider.common.BaseHandler;
import com.zensaria.raider.main.domain.bo.OrderMainBo;
import com.zensaria.raider.main.domain.vo.OrderMainVo;

public class OrderMainHandler extends BaseHandler<OrderMainVo> {

    public OrderMainHandler(OrderMainVo vo) {
        super(vo);
    }

    @Override
    public void doHandleMessage(Message msg, OrderMainVo viewObject) {
        OrderMainBo bo = (OrderMainBo) msg.obj;

        switch (msg.what) {
        }

    }

}
