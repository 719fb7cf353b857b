/*
 * Holds the order-page widget bundle, so the bound controls can travel as one BaseVo object.
 */
package com.zensaria.raider.main.domain.vo;

import com.zensaria.raider.common.BaseVo;
import com.zensaria.raider.main.domain.widget.OrderMainWidget;

/**
 * 首页VO
 */
public class OrderMainVo implements BaseVo {

    /**
     * Starts null; getWidget returns null until setWidget is called.
     */
    private OrderMainWidget widget = null;

    public OrderMainWidget getWidget() {
        return widget;
    }

    public void setWidget(OrderMainWidget widget) {
        this.widget = widget;
    }
}
