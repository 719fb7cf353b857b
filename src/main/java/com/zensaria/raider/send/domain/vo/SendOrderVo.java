/*
 * Carries the SendOrderWidget built by SendOrderLogic.initVo so initEvent can read the same views
 * back.
 */
package com.zensaria.raider.send.domain.vo;

import com.zensaria.raider.common.BaseVo;
import com.zensaria.raider.send.domain.widget.SendOrderWidget;

public class SendOrderVo implements BaseVo{
	
	private SendOrderWidget widget=null;

	public SendOrderWidget getWidget() {
		return widget;
	}

	public void setWidget(SendOrderWidget widget) {
		this.widget = widget;
	}
}
