/*
 * Device token and its expiry, read as strings from JSON, with no JSON output of its own.
 */
package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 设备token
 * 
 * */
public class DeviceToken extends BaseEntity implements Serializable{

	private static long serialVersionUID = 1L;

	private String device_token;
	private String expire;
	
	@Override
	public void parseEntity(JSONObject jsonData) {
		// The token is read from the key "token", not "device_token".
		setDevice_token(jsonData.optString("token"));
		setExpire(jsonData.optString("expire"));
	}

	public String getDevice_token() {
		return device_token;
	}

	public void setDevice_token(String device_token) {
		this.device_token = device_token;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

}
