/*
 * Turns a push MessageInfo into broadcasts. It parses the message body as JSON and, for command
 * codes of 31 and above, relays its "body" field to each app id in the comma-separated "apps"
 * field. Each broadcast's action is "action.receiver.push." plus the id with hyphens removed,
 * carries the body and the command, and reaches only receivers holding the push permission. The
 * String overload does nothing.
 */
package com.zensaria.raider.message;

import android.content.Intent;

import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.Validator;
import com.velrilio.push.agent.message.MessageEngine;
import com.velrilio.push.agent.message.MessageInfo;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandMessageEngine implements MessageEngine{
	private static Logger _log = LoggerFactory.getLogger(CommandMessageEngine.class);
	@Override
	public void processMsg(String msg) {}
	public void processMsg(MessageInfo msg){
		String commCode=msg.getMsgCode();
		String msgBody=msg.getMsgBody();
		// Starts as an empty object, so a missing or unparsable body makes has() false and nothing
		// is broadcast.
		JSONObject data=new JSONObject();
		try {
			if(Validator.isNotNull(msgBody)){
				data=new JSONObject(msgBody);
			}
		} catch (JSONException e) {
			_log.error(e,e);
		}
		
		// Integer.valueOf throws on a null or non-numeric code, and nothing here catches it.
		int command=Integer.valueOf(commCode);
		String appsId="";
		if(command<31){
			_log.debug("command < 31!");
		}else{
			_log.debug("command > 31!");
			//有值
			if(data.has("apps") && data.has("body")){
				try {
					for(String s:data.getString("apps").split(",")){
						if(!Validator.isNull(s)){
							// For example, the entry "ab-12" gives the action
							// "action.receiver.push.ab12"; empty entries are skipped.
							appsId=s.replace("-", "");
							Intent intent = new Intent();
							intent.putExtra("body", data.getString("body"));
							intent.putExtra("command", command);
							intent.setAction("action.receiver.push." + appsId);
							// Only apps holding the signature permission (AndroidManifest.xml) receive the body.
							SystemUtil.getContext().sendBroadcast(intent, "com.zensaria.raider.permission.PUSH");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
 
	} 
	
}
