/*
 * Base activity that registers each instance with ExitApplication before the subclass's doCreate
 * runs, and re-initialises SystemUtil with the application context on every resume.
 */
package com.velrilio.core.base.start;

import android.app.Activity;
import android.os.Bundle;

import com.velrilio.core.base.system.ExitApplication;
import com.velrilio.core.base.system.SystemUtil;

public abstract class DneBaseActivity extends Activity {
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		doCreate(savedInstanceState);
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		SystemUtil.init(getApplicationContext());
	}
	protected abstract void doCreate(Bundle savedInstanceState);
}
