/*
 * Fetches a per-device key and token by posting the app and device ids to m_key.action, then
 * stores both in shared state. It returns nothing, so callers learn of success only by checking
 * SystemUtil.getToken.
 */
package com.velrilio.core.base.start;

import com.velrilio.core.base.network.DneBaseClient;
import com.velrilio.core.base.network.DneNetworkFactory;
import com.velrilio.core.base.network.exception.InvalidAppException;
import com.velrilio.core.base.network.exception.NetworkException;
import com.velrilio.core.base.network.exception.SystemServerBusyException;
import com.velrilio.core.base.network.exception.SystemServerErrorException;
import com.velrilio.core.base.security.cryption.DneCryptionKey;
import com.velrilio.core.base.security.passwd.Base64;
import com.velrilio.core.base.system.SystemUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @todo动态获取密钥
 */
public class DynamicKeyRequest {
	private static  final Logger _log = LoggerFactory.getLogger(DynamicKeyRequest.class);
	public void requestKey() {
		try {
			JSONObject con=new JSONObject();
			JSONObject result=new JSONObject();
			con.put("aid", SystemUtil.getAppId());
			con.put("sid", SystemUtil.getImei());
			DneBaseClient httpClient=DneNetworkFactory.getNetworkClient();
			result=httpClient.doPost(SystemUtil.getMdmUrl() + "m_key.action", con);
			int st=result.getInt("st");
			// Any non-zero st leaves the key and token as they were.
			if (st==0) {
				String key=result.getString("key");
				// The key is stored before the token, so a caller that waits for a non-null token,
				// as DneBaseMainService does, finds the key already set. If the token field is
				// missing, the key stays set without a token and polling repeats.
				DneCryptionKey.setPrivateKey(Base64.decode(key));
				String token=result.getString("token");
				SystemUtil.setToken(token);
			}else{
				_log.error("Can't request dynamic key!");
			}
		} catch (NetworkException e) {
			_log.error(e,e);
		}catch (InvalidAppException e) {
			_log.error(e,e);
		}catch (SystemServerBusyException e) {
			_log.error(e,e);
		}catch (SystemServerErrorException e) {
			_log.error(e,e);
		}catch (JSONException e) {
			_log.error(e,e);
		}
	}
}
