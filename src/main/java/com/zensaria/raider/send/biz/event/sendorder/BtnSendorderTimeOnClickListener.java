/*
 * Opens a time picker that slides up from the bottom to choose a delivery time, but only while the
 * current local hour is 8 through 21. Outside that window a toast reports that it is out of
 * delivery hours. The picked hour and minute are joined with today's date and the second from the
 * time of the click, and written to the send-time field.
 */
package com.zensaria.raider.send.biz.event.sendorder;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.zensaria.raider.R;
import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.main.widget.BirthDateDialog;
import com.zensaria.raider.send.domain.bo.SendOrderBo;
import com.zensaria.raider.send.domain.vo.SendOrderVo;
import com.zensaria.raider.send.domain.widget.SendOrderWidget;
import com.zensaria.raider.send.ui.handler.SendOrderHandler;

import java.util.Calendar;

public class BtnSendorderTimeOnClickListener extends BaseOnClickListener<SendOrderBo> {

	public BtnSendorderTimeOnClickListener(SendOrderBo bo) {
		super(bo);
	}

	@Override
	public void doClick(View view, SendOrderBo bo) {
		
		SendOrderHandler handler = bo.getHandler();
		SendOrderVo vo = handler.getVo();
		handler.obtainMessage();	
		final SendOrderWidget widget = vo.getWidget();	
		
		final Calendar cal=Calendar.getInstance();	
		int h=cal.get(Calendar.HOUR_OF_DAY);	
		// Example: at hour 21 the check is 22>22, which is false, so the picker opens; at hour 22
		// it is 23>22, and at hour 7 it is 7<8, so both are rejected.
		if (h+1>22 || h<8) {
			Toast.makeText(bo.getActivity(), "不在配送时间内", Toast.LENGTH_LONG).show();
		}else {
			// The screen size is passed to the dialog so it can size itself.
			DisplayMetrics dm = new DisplayMetrics();
			bo.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		    int width = dm.widthPixels;
			int height = dm.heightPixels;
			
			BirthDateDialog birthDiolog = new BirthDateDialog(bo.getActivity(), new BirthDateDialog.PriorityListener() {
				@Override
				public void refreshPriorityUI(String h, String m) {
					// Uses the Calendar captured at the click, so the date and seconds reflect
					// when the picker was opened, not when a time was chosen.
					int y=cal.get(Calendar.YEAR);	
					// Calendar months are zero-based, so 1 is added. Only the month is
					// zero-padded: March 3 with "9时", "5分" and second 7 gives "year-03-3 9:5:7".
					int mo=cal.get(Calendar.MONTH)+1;
					int d=cal.get(Calendar.DATE);
					String time="";
					if (mo<10) {
						time=y+"-"+0+mo+"-"+d+" "+h.replaceAll("时", "")+":"+m.replaceAll("分", "")+":"+cal.get(Calendar.SECOND);
					}else {
						time=y+"-"+mo+"-"+d+" "+h.replaceAll("时", "")+":"+m.replaceAll("分", "")+":"+cal.get(Calendar.SECOND);
					}				
					widget.getSendtime().setText(time);
				}
			}, width, height,"");
			//设置弹出框从底部滑动
			Window window = birthDiolog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			//设置动画
			window.setWindowAnimations(R.style.dialogstyle); 
			// Tapping outside the picker or pressing Back dismisses it without changing the field.
			birthDiolog.setCancelable(true);
			birthDiolog.show();
		}
		
		
		
	}

}
