/*
 * Holds the order-detail screen's view bundle; it stays null until initVo assigns the widget.
 */
package com.zensaria.raider.pharosreceiver.domain.vo;

import com.zensaria.raider.common.BaseVo;
import com.zensaria.raider.pharosreceiver.domain.widget.PharosJiedanWidget;

public class PharosJiedanVo implements BaseVo {
	private PharosJiedanWidget widget = null;

	public PharosJiedanWidget getWidget() {
		return widget;
	}

	public void setWidget(PharosJiedanWidget widget) {
		this.widget = widget;
	}
	
}
