/*
 * Base class for JSON-backed entities: subclasses fill their fields in parseEntity(JSONObject) and
 * write them in formatJson(JSONObject), and the static helpers create instances by reflection and
 * convert single objects, arrays and lists. Parse failures are logged and become null results or
 * skipped elements rather than exceptions, and decodeToJsonArray and formatJson report an empty
 * result as null.
 */
package ph.com.ixsazo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有业务实体最基础类,用于解析Json
 *
 */
public abstract class BaseEntity implements Serializable {

    private static long serialVersionUID = 1L;

    /**
     * 子类必须要实现逻辑
     * 用于解析
     */
    public abstract void parseEntity(JSONObject json);

    /**
     * 是否可被解析, 用于做解析条件判断,default true
     */
    public boolean parseable(JSONObject json) {
        // The default returns true for any input; subclasses can override it to reject objects.
        return true;
    }


    /**
     * send the @JSONObject to current entity
     *
     * @return null -> exception/empty
     */
    public BaseEntity parseEntity(String jsonStr) {
        // Null or "" returns null before any parsing; on success the same instance is returned,
        // filled in place.
        if (TextUtils.isEmpty(jsonStr))
            return null;
        try {
            parseEntity(new JSONObject(jsonStr));
            return this;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * clazz needs an accessible no-argument constructor and must extend BaseEntity, otherwise the
     * cast throws; the nested object is turned back into text and reparsed through
     * parseEntity(String), and reflection failures yield null.
     */
    public static <T> T parseEntityOne(Class<T> clazz, JSONObject json, String key) {
        if (json == null)
            return null;
        JSONObject jsonData = json.optJSONObject(key);
        if (jsonData == null)
            return null;
        try {
            return (T) ((BaseEntity) clazz.newInstance()).parseEntity(jsonData.toString());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> List<T> parseEntityList(Class<T> clazz, JSONObject json, String key) {
        List<T> listEntity = new ArrayList<T>();
        if (json == null)
            return listEntity;
        JSONArray jsonData = null;
        // A missing key or a non-array value gives null here, and the overload turns that into an
        // empty list.
        jsonData = json.optJSONArray(key);

        listEntity = parseEntityList(clazz, jsonData);
        return listEntity;
    }

    public static <T> List<T> parseEntityList(Class<T> clazz, JSONArray json) {
        List<T> listEntity = new ArrayList<T>();
        if (json == null || json.length() <= 0) {
            return listEntity;
        } else {
            int length = json.length();
            for (int i = 0; i < length; i++) {
                T entity = null;
                try {
                    entity = clazz.newInstance();
                    if (entity == null) {
                        continue;
                    }
                    // Each element is read with optString and reparsed, so an element that is not
                    // a JSON object (for example the number 5) fails to parse and is left out
                    // without stopping the loop.
                    BaseEntity parsed = ((BaseEntity) entity).parseEntity(json.optString(i));
                    if (parsed != null) {
                        listEntity.add((T) parsed);
                    }
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    continue;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    continue;
                }
            }
        }
        return listEntity;
    }

    /**
     * 将list转成JSON数组字符串
     */
    public static <T> String decodeToJsonArray(List<T> list) {
        // Entries that are null or that format to no keys are skipped; if none remain the result
        // is null rather than "[]".
        if (list == null || list.size() <= 0) {
            return null;
        }

        JSONArray array = new JSONArray();
        for (int i = 0, size = list.size(); i < size; i++) {
            T entity = list.get(i);
            if (entity == null) {
                continue;
            }
            JSONObject jsonObject = ((BaseEntity) entity).formatJson();
            if (jsonObject == null) {
                continue;
            }

            array.put(jsonObject);
        }
        if (array.length() <= 0) {
            return null;
        } else {
            return array.toString();
        }
    }

    /**
     * Returns null when the subclass wrote no keys; if the subclass throws midway, any keys
     * written before the failure are still returned.
     */
    public JSONObject formatJson() {
        JSONObject obj = new JSONObject();
        try {
            formatJson(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.length() <= 0 ? null : obj;
    }

    /**
     * 由子类实现具体
     */
    protected void formatJson(JSONObject json) throws JSONException {
    }

}
