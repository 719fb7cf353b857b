/*
 * Holds the widget built in HistoryOrderLogic.initVo; the listeners and the activity reach the
 * views through it.
 */
package com.zensaria.raider.history.domain.vo;

import com.zensaria.raider.common.BaseVo;
import com.zensaria.raider.history.domain.widget.HistoryOrderWidget;

public class HistoryOrderVo implements BaseVo{
	private HistoryOrderWidget widget = null;
	

	public HistoryOrderWidget getWidget() {
		return widget;
	}

	public void setWidget(HistoryOrderWidget widget) {
		this.widget = widget;
	}

	
}
