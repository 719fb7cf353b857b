/*
 * Carries the order-detail screen's widget holder from initVo to the handler; the widget stays
 * null until initVo binds the views and is never set when the activity is already finishing.
 */
package com.zensaria.raider.orderdetail.domain.vo;

import com.zensaria.raider.common.BaseVo;
import com.zensaria.raider.orderdetail.domain.widget.TakeBookOrderdetailWidget;

public class TakeBookOrderdetailVo implements BaseVo {

	private TakeBookOrderdetailWidget widget = null;

	public TakeBookOrderdetailWidget getWidget() {
		return widget;
	}

	public void setWidget(TakeBookOrderdetailWidget widget) {
		this.widget = widget;
	}

}
