/*
 * Builds the pharos_jiedan screen and wires it to PharosJiedanLogic through one shared
 * PharosJiedanBo. The logic creates the Vo, a PharosJiedanHandler wraps that Vo, and only after
 * the handler is stored on the Bo does the logic attach events.
 */
package com.zensaria.raider.pharosreceiver.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zensaria.raider.R;
import com.zensaria.raider.pharosreceiver.biz.logic.PharosJiedanLogic;
import com.zensaria.raider.pharosreceiver.domain.bo.PharosJiedanBo;
import com.zensaria.raider.pharosreceiver.domain.vo.PharosJiedanVo;
import com.zensaria.raider.pharosreceiver.ui.handler.PharosJiedanHandler;

public class PharosJiedanActivity extends Activity{
	
	private PharosJiedanVo vo = null;
	private PharosJiedanHandler handler = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pharos_jiedan);	
		
		PharosJiedanBo bo = new PharosJiedanBo();
		bo.setActivity(PharosJiedanActivity.this);
		PharosJiedanLogic logic = new PharosJiedanLogic();
		vo = logic.initVo(bo);
		handler = new PharosJiedanHandler(vo);
		// Stored before initEvent so the handler is already on the Bo when events are set up from
		// it.
		bo.setHandler(handler);		
		logic.initEvent(bo);
	}

}
