/*
 * Returns one shared client chosen by app.server.connection.type, either "http" or "https". Any
 * other value returns null, and the property is read again on the next call.
 */
package com.velrilio.core.base.network;

import com.velrilio.core.base.props.PropsUtil;

public class DneNetworkFactory {
	
	private static DneBaseClient baseClient; 
	
	public static DneBaseClient getNetworkClient(){
		if(baseClient==null){
			String networkType = PropsUtil.get("app.server.connection.type");
			
			if("http".equals(networkType)){
				baseClient = new DneHttpClient();
			}else if("https".equals(networkType)){
				baseClient = new DneHttpsClient();
			}
		}
		
		return baseClient;
	}
}
