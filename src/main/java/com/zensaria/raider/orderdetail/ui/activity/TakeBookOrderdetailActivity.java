/*
 * Shows the detail screen of a take-out order. onCreate inflates the layout, puts this activity
 * into a new Bo, and has the logic build the Vo. It then wraps that Vo in a handler, stores the
 * handler in the Bo, and lets the logic attach events from that Bo. The back key is swallowed.
 */
package com.zensaria.raider.orderdetail.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zensaria.raider.R;
import com.zensaria.raider.orderdetail.biz.logic.TakeBookOrderdetailLogic;
import com.zensaria.raider.orderdetail.domain.bo.TakeBookOrderdetailBo;
import com.zensaria.raider.orderdetail.domain.vo.TakeBookOrderdetailVo;
import com.zensaria.raider.orderdetail.ui.handler.TakeBookOrderdetailHandler;

public class TakeBookOrderdetailActivity extends Activity{

	private TakeBookOrderdetailVo vo = null;
	private TakeBookOrderdetailHandler handler = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.take_book_orderdetail);

		TakeBookOrderdetailBo bo = new TakeBookOrderdetailBo();
		bo.setActivity(this);
		
		TakeBookOrderdetailLogic logic = new TakeBookOrderdetailLogic();
		vo = logic.initVo(bo);
		handler = new TakeBookOrderdetailHandler(vo);
		// The handler is stored in the bo before initEvent runs, so initEvent gets a bo that
		// already holds it; initVo runs earlier and sees no handler.
		bo.setHandler(handler);
		logic.initEvent(bo);
		
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for the back key consumes it, so back does not close this screen; any
		// other key returns false and is reported unhandled.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 后退键
			return true;
		}
		return false;
	}

}
