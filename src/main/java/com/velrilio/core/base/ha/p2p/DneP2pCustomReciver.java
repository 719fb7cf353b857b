package com.velrilio.core.base.ha.p2p;

import com.velrilio.core.base.ha.DneMulticastCustomReciver;

/**
 * p2p custom reciver p2p用户自定义处理请求并响应
 * 
 */
public interface DneP2pCustomReciver extends DneMulticastCustomReciver {
	/**
	 * 请求数据响应
	 * 
	 * @param instance
	 *            instance id 请求的成员id
	 * @param body
	 *            String 请求的内容
	 * @return String 响应的结果
	 */
	public String response(String instance, String body);
}
