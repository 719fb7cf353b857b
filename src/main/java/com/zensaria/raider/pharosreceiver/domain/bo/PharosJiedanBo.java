/*
 * Carries the order-detail screen's shared state between the logic's methods: the activity, its
 * handler, and the order header. initData replaces that header and initEvent reads it.
 */
package com.zensaria.raider.pharosreceiver.domain.bo;

import com.zensaria.raider.common.BaseBo;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.pharosreceiver.ui.activity.PharosJiedanActivity;
import com.zensaria.raider.pharosreceiver.ui.handler.PharosJiedanHandler;

public class PharosJiedanBo implements BaseBo {
	private PharosJiedanActivity activity;
	private PharosJiedanHandler handler;
	
	/**
	 * The header starts as an empty object rather than null, so reads before any setAdvanceheader
	 * call get blank fields.
	 */
	private AdvanceHeaderInfo advanceheader = new AdvanceHeaderInfo();

	public AdvanceHeaderInfo getAdvanceheader() {
		return advanceheader;
	}
	public void setAdvanceheader(AdvanceHeaderInfo advanceheader) {
		this.advanceheader = advanceheader;
	}
	public PharosJiedanActivity getActivity() {
		return activity;
	}
	public void setActivity(PharosJiedanActivity activity) {
		this.activity = activity;
	}
	public PharosJiedanHandler getHandler() {
		return handler;
	}
	public void setHandler(PharosJiedanHandler handler) {
		this.handler = handler;
	}
	
}
