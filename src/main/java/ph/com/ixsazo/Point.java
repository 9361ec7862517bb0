/*
 * Behavior event record (item id, event type, amount, timestamp and related strings) that maps to
 * and from a flat JSON object through the BaseEntity hooks. createKey builds the identifier
 * PointCacheHelper uses to store and remove points, and equals compares only item id and event
 * type. pointType and scJson exist only in memory, since parseEntity does not read them and
 * formatJson does not write them.
 */
package ph.com.ixsazo;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Point extends BaseEntity {
    public static final String POINTTYPESC="POINTTYPESC";
    private String nid;        // 新闻id
    private String bhv_type = "";   // 行为事件：曝光、点击等
    private String bhv_amt = "";    // 停留时长

    private String content = "";
    private String media_type = "";
    private String trace_id = "";

    private long addTime; // 添加时间
    private int bhv_cnt; // 次数

    private String pointType = "";
    /**
     * Free-form JSON string kept alongside the point; it is not part of the point's serialized
     * form.
     */
    private String scJson;
    public String getScJson() {
        return scJson;
    }

    public void setScJson(String scJson) {
        this.scJson = scJson;
    }


    @Override
    public void parseEntity(JSONObject json) {
        // JSON keys differ from the field names: item_id feeds nid and bhv_datetime feeds addTime;
        // absent keys give "" for the strings and 0 for the numbers.
        setNid(json.optString("item_id"));
        setBhv_type(json.optString("bhv_type"));
        setBhv_amt(json.optString("bhv_amt"));
        setContent(json.optString("content"));
        setMedia_type(json.optString("media_type"));
        setTrace_id(json.optString("trace_id"));
        setBhv_cnt(json.optInt("bhv_cnt"));
        setAddTime(json.optLong("bhv_datetime"));
    }



    public boolean isTypeView(){
        if(!TextUtils.isEmpty(bhv_type)){
            // The match is exact and case-sensitive, so "View" returns false.
            return bhv_type.equals("view");
        }
        return false;
    }

    /**
     * Joins nid, bhv_type and addTime with underscores, e.g. "42", "view" and 1700 give
     * "42_view_1700"; a null nid appears as the text "null".
     */
    public String createKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(nid).append("_").append(bhv_type).append("_").append(addTime);
        return sb.toString();
    }

    @Override
    public void formatJson(JSONObject json) throws JSONException {
        json.put("item_id", nid);
        json.put("bhv_type", bhv_type);
        json.put("bhv_amt", bhv_amt);
        json.put("content", content);
        json.put("media_type", media_type);
        json.put("trace_id", trace_id);
        // The count is always written as 1 whatever bhv_cnt holds, so a point parsed back from
        // this JSON has bhv_cnt 1; because this key and bhv_datetime are always written,
        // formatJson() never returns null for a Point.
        json.put("bhv_cnt", 1);
        json.put("bhv_datetime", addTime);
    }


    /**
     * Two points are equal when both have a non-empty nid and bhv_type and both pairs match;
     * addTime and the other fields are ignored. Otherwise identity decides. A non-Point
     * argument makes the cast throw ClassCastException.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        Point point = (Point) o;
        if (TextUtils.isEmpty(point.getBhv_type()) || TextUtils.isEmpty(getBhv_type()))
            return super.equals(o);
        if (TextUtils.isEmpty(point.getNid()) || TextUtils.isEmpty(getNid()))
            return super.equals(o);
        if (point.getNid().equals(getNid()) && point.getBhv_type().equals(getBhv_type()))
            return true;
        return super.equals(o);
    }

    @Override
    public String toString() {
        if (TextUtils.isEmpty(getNid()) || TextUtils.isEmpty(getBhv_type()))
            return super.toString();
        // Produces "type:id", e.g. "view:42"; falls back to the default Object form when either
        // part is empty.
        return getBhv_type() + ":" + getNid();
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getBhv_type() {
        return bhv_type;
    }

    public void setBhv_type(String bhv_type) {
        this.bhv_type = bhv_type;
    }

    public String getBhv_amt() {
        return bhv_amt;
    }

    public void setBhv_amt(String bhv_amt) {
        this.bhv_amt = bhv_amt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getBhv_cnt() {
        return bhv_cnt;
    }

    public void setBhv_cnt(int bhv_cnt) {
        this.bhv_cnt = bhv_cnt;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public String getPointType() {
        return pointType;
    }
}
