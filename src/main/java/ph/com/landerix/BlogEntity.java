/*
 * Holds one source entry: id, name, description, icon, type and follow flag. It reads these from
 * JSON and writes them back under the same keys, so a parsed instance round-trips through
 * formatJson().
 */
package ph.com.landerix;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogEntity extends BaseEntity implements Serializable{

	private static long serialVersionUID = 1L;

	/**
	 * After parsing, these fields hold "" rather than null when a key is missing, because
	 * optString defaults to "".
	 */
	private String source_id;//自媒体ID
	private String source_name;//自媒体名称
	private String description;//自媒体描述
	private String photo;//自媒体图标
	private String blogType;//自媒体类型
	private String follow;//用户是否关注
	
	@Override
	public void parseEntity(JSONObject jsonData) {
		setSource_id(jsonData.optString("source_id"));
		setSource_name(jsonData.optString("source_name"));
		setDescription(jsonData.optString("description"));
		setPhoto(jsonData.optString("photo"));
		setFollow(jsonData.optString("follow"));
		// The JSON key is blog_type, while the field is blogType.
		setBlogType(jsonData.optString("blog_type"));
	}


	@Override
	protected void formatJson(JSONObject json) throws JSONException {
		json.put("source_id",source_id);
		json.put("source_name",source_name);
		json.put("description",description);
		json.put("photo",photo);
		json.put("follow",follow);
		// org.json's put with a null value removes the key, so fields never set are left out.
		json.put("blog_type",blogType);
	}

	/**
	 * Turns null or "" into "", so callers never get null here, unlike the other getters.
	 */
	public String getSource_id() {
		if (TextUtils.isEmpty(source_id)){
			return "";
		}
		return source_id;
	}


	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}

	/**
	 * Same rule as getSource_id: null comes back as "".
	 */
	public String getSource_name() {
		if (TextUtils.isEmpty(source_name)){
			return "";
		}
		return source_name;
	}

	public void setSource_name(String source_name) {
		this.source_name = source_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getFollow() {
		return follow;
	}

	public void setFollow(String follow) {
		this.follow = follow;
	}

	public String getBlogType() {
		return blogType;
	}

	public void setBlogType(String blogType) {
		this.blogType = blogType;
	}

}
