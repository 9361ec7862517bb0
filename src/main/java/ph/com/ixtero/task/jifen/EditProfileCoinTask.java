/*
 * Sends a POST to NoviceTask/novice_perfect_message telling the server which profile fields were
 * filled in. Each constructor string acts only as a flag. getParams sends "1" under its key when
 * the string is non-empty and omits the key otherwise; it never sends the value itself.
 */
package ph.com.ixtero.task.jifen;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class EditProfileCoinTask extends BaseNetworkTask<Object> {

	private String upUserName;
	private String upGender;
	private String upBirthDay;
	private String upRegion;
	private String bindPhone;

	/**
	 * With this constructor all five fields stay null, so getParams adds no parameters at all.
	 */
	public EditProfileCoinTask(Context context) {
		super(context);
	}

	public EditProfileCoinTask(Context context, String upUserName,
			String upGender, String upBirthDay, String upRegion,
			String bindPhone) {
		super(context);
		this.upUserName = upUserName;
		this.upGender = upGender;
		this.upBirthDay = upBirthDay;
		this.bindPhone = bindPhone;
		this.upRegion = upRegion;
	}

	@Override
	public String endPointName() {
		return "NoviceTask/novice_perfect_message";
	}

	@Override
	public void getParams(Map<String, Object> params) {
		if (!TextUtils.isEmpty(upUserName)) {
			params.put("up_username", "1");
		}
		if (!TextUtils.isEmpty(upGender)) {
			params.put("up_gender", "1");
		}
		if (!TextUtils.isEmpty(upBirthDay)) {
			params.put("up_birthday", "1");
		}
		if (!TextUtils.isEmpty(upRegion)) {
			params.put("up_region", "1");
		}
		if (!TextUtils.isEmpty(bindPhone)) {
			params.put("binding_phone", "1");
		}
	}

    @Override
    public int method() {
        return Method.POST;
    }
}
