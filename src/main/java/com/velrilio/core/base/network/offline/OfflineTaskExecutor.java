/*
 * Replays requests queued in the M_REQUEST table, one scan per TimerTask run, while the network
 * and server are reachable. Each scan reads the live tasks oldest first through OfflineTaskService
 * and posts each stored JSON body with any listed files. On success it runs the named
 * NetworkCallBack and deletes the row. Failures raise the row's FAIL count or mark it wasted with
 * a code, and each outcome goes to the optional Handler as a Message whose what is a CODE_ value
 * and whose data holds the text under "msg".
 */
package com.velrilio.core.base.network.offline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velrilio.core.base.database.DneKernelDBUtil;
import com.velrilio.core.base.network.DneBaseClient;
import com.velrilio.core.base.network.DneHttpClient;
import com.velrilio.core.base.network.DneHttpsClient;
import com.velrilio.core.base.network.NetworkCallBack;
import com.velrilio.core.base.network.exception.InvalidAppException;
import com.velrilio.core.base.network.exception.NetworkException;
import com.velrilio.core.base.network.exception.SystemServerBusyException;
import com.velrilio.core.base.network.exception.SystemServerErrorException;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.StringUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务执行类
 * 
 * 
 */
public class OfflineTaskExecutor extends TimerTask {

	private static final Logger _log = LoggerFactory.getLogger(OfflineTaskExecutor.class);

	/**
	 * Sleep in milliseconds, ten seconds, when offline or when the queue is empty.
	 */
	private static final long TIME_INTERVAL = 10000;
	/**
	 * The check compares the FAIL value loaded before the failure. A row starts at 0, so its 22nd
	 * failure is the first seen with 21 > 20, and that failure wastes it.
	 */
	private static int maxSendErrorCount = 20;
	/**
	 * Sent as Message.what; the nonzero error codes are also written to WASTE, which drops the row
	 * from later scans.
	 */
	private static int CODE_SEND_SUCCESS = 0;
	private static int CODE_SEND_ERROR = 1;
	private static int CODE_CALLBACK_ERROR = 2;
	private static int CODE_BODY_ERROR = 3;

	private Handler handler;

	public OfflineTaskExecutor(Handler handler) {
		this.handler = handler;
	}

	/**
	 * One scan of the offline queue; executeTask waits TIME_INTERVAL itself when there is nothing to send.
	 */
	public void run() {
		executeTask(handler);
	}

	private void executeTask(final Handler handler) {
		boolean currentNet = SystemUtil.NetAvailable();
		boolean serverNet = SystemUtil.testServer();
		OfflineTaskService service = new OfflineTaskService(
				DneKernelDBUtil.getDB());
		List<OfflineTaskInfo> tasks = service.getAllOfflineTask();
		// The queue is read before these checks. If a sleep is interrupted, the method logs and
		// goes on to the loop instead of returning.
		try {
			if (!currentNet || !serverNet) {
				Thread.sleep(TIME_INTERVAL);
				return;
			} else if (tasks == null || tasks.size() < 1) {
				Thread.sleep(TIME_INTERVAL);
				return;
			}
		} catch (InterruptedException e) {
			_log.error(e, e);
		}
		for (OfflineTaskInfo task : tasks) {
			String url = task.getUrl();
			String files = task.getFiles();
			String callback = task.getCallBack();
			String type = task.getType();
			try {
				JSONObject con = new JSONObject(task.getBody());
				DneBaseClient httpClient = null;
				if (type.equals("https")) {
					httpClient = new DneHttpsClient();
				} else {
					httpClient = new DneHttpClient();
				}
				JSONObject result;
				// Paths in FILES that are empty or don't exist are dropped, so the post may carry
				// fewer files, or none.
				if (!Validator.isNull(files)) {
					String[] ss = StringUtil.split(files);
					List<File> fs = new ArrayList<File>();
					for (int i = 0; i < ss.length; i++) {
						String s = ss[i];
						if (Validator.isNotNull(s)) {
							File f = new File(s);
							if (f.exists()) {
								fs.add(f);
							}
						}
					}
					result = httpClient.doPost(url, con,
							fs.toArray(new File[0]));
				} else {
					result = httpClient.doPost(url, con);
				}
				// An error object in the reply counts as a send failure; FAIL rises in the
				// database, while the check uses the count loaded for this scan.
				if (!result.isNull("DneMobileError")) {
					_log.error(result.getJSONObject("DneMobileError"));
					service.addTaskFailCount(task);
					if (task.getFail() > maxSendErrorCount) {
						service.wasteTask(task, CODE_SEND_ERROR);
					}
					callBackMsg(handler, CODE_SEND_ERROR, result.optJSONObject(
							"DneMobileError").toString());
					continue;
				}
				// Success is reported before the callback runs, so one task can produce both a
				// success and a callback-error message.
				callBackMsg(handler, CODE_SEND_SUCCESS, result.toString());
				if (Validator.isNotNull(callback)) {
					// The callback class is built by name through its no-argument constructor. The
					// row is deleted only after executeBack returns, and any reflection failure
					// wastes it with code 2.
					try {
						NetworkCallBack netCall = (NetworkCallBack) Class
								.forName(callback).newInstance();
						netCall.executeBack(result);
						service.deleteTask(task);
					} catch (IllegalAccessException e) {
						_log.error(e, e);
						service.wasteTask(task, CODE_CALLBACK_ERROR);
						callBackMsg(handler, CODE_CALLBACK_ERROR, e.toString());
					} catch (InstantiationException e) {
						_log.error(e, e);
						service.wasteTask(task, CODE_CALLBACK_ERROR);
						callBackMsg(handler, CODE_CALLBACK_ERROR, e.toString());
					} catch (ClassNotFoundException e) {
						_log.error(e, e);
						service.wasteTask(task, CODE_CALLBACK_ERROR);
						callBackMsg(handler, CODE_CALLBACK_ERROR, e.toString());
					}
				} else {
					service.deleteTask(task);
				}
			} catch (NetworkException e) {
				_log.error(e, e);
				service.addTaskFailCount(task);
				if (task.getFail() > maxSendErrorCount) {
					service.wasteTask(task, CODE_SEND_ERROR);
				}
				callBackMsg(handler, CODE_SEND_ERROR, e.toString());
			} catch (InvalidAppException e) {
				_log.error(e, e);
				service.addTaskFailCount(task);
				if (task.getFail() > maxSendErrorCount) {
					service.wasteTask(task, CODE_SEND_ERROR);
				}
				callBackMsg(handler, CODE_SEND_ERROR, e.toString());
			} catch (SystemServerBusyException e) {
				_log.error(e, e);
				service.addTaskFailCount(task);
				if (task.getFail() > maxSendErrorCount) {
					service.wasteTask(task, CODE_SEND_ERROR);
				}
				callBackMsg(handler, CODE_SEND_ERROR, e.toString());
			} catch (SystemServerErrorException e) {
				_log.error(e, e);
				service.addTaskFailCount(task);
				if (task.getFail() > maxSendErrorCount) {
					service.wasteTask(task, CODE_SEND_ERROR);
				}
				callBackMsg(handler, CODE_SEND_ERROR, e.toString());
			} catch (JSONException e) {
				_log.error(e, e);
				service.addTaskFailCount(task);
				service.wasteTask(task, CODE_BODY_ERROR);
				if (task.getFail() > maxSendErrorCount) {
					service.wasteTask(task, CODE_SEND_ERROR);
				}
				callBackMsg(handler, CODE_BODY_ERROR, e.toString());
			}
		}
	}

	/**
	 * dispatchMessage handles the message at once on the calling timer thread instead of queuing
	 * it on the handler's looper.
	 */
	private void callBackMsg(Handler handler, int what, String error) {
		if (Validator.isNotNull(handler)) {
			Message msg = new Message();
			msg.what = what;
			Bundle bundle = new Bundle();
			bundle.putString("msg", error);
			msg.setData(bundle);
			handler.dispatchMessage(msg);
		}
	}

}
