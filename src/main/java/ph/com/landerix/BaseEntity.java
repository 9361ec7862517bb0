/*
 * Converts JSON text into subclass instances and back. parseEntity(String) builds a JSONObject,
 * asks parseable(), then hands the object to the subclass's parseEntity(JSONObject) and returns
 * this. It returns null on empty text, malformed JSON or a refusal from parseable(). The static
 * helpers create each instance with Class.newInstance(), so a target class needs an accessible
 * no-argument constructor and must extend BaseEntity for the casts to succeed. formatJson() goes
 * the other way, and subclasses fill the object through the protected hook.
 */
package ph.com.landerix;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * entity基类
 *
 * */
public abstract class BaseEntity implements Serializable{
	private static long serialVersionUID = 1L;

	public BaseEntity(){

	}

	/**
	 * Returns this on success, so callers can write new X().parseEntity(text) and cast the result.
	 */
	public BaseEntity parseEntity(String json){
		if (TextUtils.isEmpty(json)){
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!parseable(jsonObject)){
				return null;
			}
			parseEntity(jsonObject);
			return this;
		} catch (JSONException e) {e.printStackTrace();}
		return null;
	}
    /**
     * 单对象
     * */
	public static<T> T parseEntityOne(Class<T> classtype,JSONObject jsonObject,String objName){
		if (jsonObject==null){
			return null;
		}
		JSONObject obj = jsonObject.optJSONObject(objName);
		if (obj==null){
			return null;
		}
		T t = null;
		try {
			t = classtype.newInstance();
			// The found object is turned back into text and parsed again through
			// parseEntity(String), so parseable() still applies.
			return (T) ((BaseEntity)t).parseEntity(obj.toString());
		} catch (InstantiationException e) {e.printStackTrace();}catch (IllegalAccessException e) {e.printStackTrace();}
		return null;
	}
	
    /**
     * 集合对象
     * */
	public static <T> List<T> parseEntityList(Class<T> classtype, JSONObject jsonObject,String arrName){
		List<T> list = new ArrayList<T>();
		if(jsonObject==null){
			return list;
		}
		// optJSONArray gives null when the key is missing or is not an array, and the overload
		// then returns an empty list.
		return parseEntityList(classtype,jsonObject.optJSONArray(arrName));
	}

	/**
     * 集合对象
     * */
	public static <T> List<T> parseEntityList(Class<T> classtype, JSONArray jsonArray){
		List<T> list = new ArrayList<T>();
		if(jsonArray==null||jsonArray.length()<=0){
			return list;
		}
		int len = jsonArray.length();
		for (int i=0;i<len;i++){
			T t = null;
			try {
				t = classtype.newInstance();
			} catch (InstantiationException e) {e.printStackTrace();continue;}catch (IllegalAccessException e) {e.printStackTrace();continue;}
			if (t==null){
				continue;
			}

			// optString(i) yields an object element's JSON text. Elements that fail to parse are
			// dropped, so an array [obj, 5, obj] gives a two-item list.
			BaseEntity entity = ((BaseEntity)t).parseEntity(jsonArray.optString(i));
            if (entity!=null){
            	list.add((T) entity);
            }
		}
		return list;
	}
	/**
	 * Returns null, not "[]", for a null or empty list, or when no element writes any field.
	 */
	public static <T> String decodeToJsonArray(List<T> list){
		if (list==null||list.isEmpty()){
			return null;
		}
		JSONArray jsonarray = new JSONArray();
		for (int i=0;i<list.size();i++){
			T t = list.get(i);
			if (t == null){
				continue;
			}
			JSONObject jsonobject = ((BaseEntity)t).formatJson();
			if (jsonobject != null){
				jsonarray.put(jsonobject);
			}
		}
		if (jsonarray.length()<=0){
			return null;
		}
		return jsonarray.toString();
	}

	public JSONObject formatJson(){
		JSONObject json = new JSONObject();
		try {
			formatJson(json);
		}catch (JSONException e){
			e.printStackTrace();
		}
		// An entity that writes no fields gives null, and decodeToJsonArray skips it.
		if (json.length() <= 0){
			return null;
		}
		return json;
	}

	/**
	 * By default nothing is written, so classes without an override always get null from
	 * formatJson().
	 */
	protected void formatJson(JSONObject json) throws JSONException{}

    /**
     * 解析json
     * @return true可以被解析，false跳过解析
     * */
	public boolean parseable(JSONObject json){
		return true;
	}

	public abstract void parseEntity(JSONObject jsonData);
}
