/*
 * Shows each pushed message body as a status-bar notification titled with the app's notice_name
 * string, with the default sound and removal when tapped. Every message is posted under the same
 * id, so a new message replaces the previous notification instead of adding one.
 */
package com.velrilio.push.agent.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.push.agent.R;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

public class MdmMessageEngine implements MessageEngine {

	private static Logger _log = LoggerFactory.getLogger(MdmMessageEngine.class);

	@Override
	public void processMsg(String content) {
		_log.debug("消息接受:" + content);
		NotificationManager noticeMng = (NotificationManager) SystemUtil.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// 2和3.创建通知对象Notification与设置信息
		Notification notification = new Notification(R.drawable.notice_icon, SystemUtil.getContext().getResources().getString(R.string.notice_name), System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		SystemUtil.getContext().getPackageManager();
		notification.defaults = Notification.DEFAULT_SOUND;
		// The null content intent means tapping the notification opens nothing; the message body
		// itself is the shown text.
		notification.setLatestEventInfo(SystemUtil.getContext(), SystemUtil.getContext().getResources().getString(R.string.notice_name), content, null);
		// 4.通过通知管理服务发送通知
		noticeMng.notify(R.drawable.cos, notification);
	}
}
