/*
 * One news comment and its reply tree, parsed from JSON. Scalar fields are copied with optString
 * or optInt, and the "child" array is parsed recursively with the same class. Each reply therefore
 * gets its own childComment list, as deep as the JSON nests. There is no formatJson override, so
 * formatJson() returns null.
 */
package ph.com.landerix;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 新闻评论信息
 *
 *
 */
public class NewsComment extends BaseEntity implements Serializable{

	private static long serialVersionUID = 1L;
	
	private String id;//评论id
	private String cpid;//用户id
	private String userid;//回复用户id
	private String parentsid;//父id
	private String nid;//评论所属文章id
	private String content;//评论内容
	/**
	 * Per the existing note, 1 marks a deleted comment. optInt leaves 0 when the key is missing.
	 */
	private int status=0;//状态：是否被删除(0：否；1：是)
	private String addtime;//添加时间
	private String lastmodify;//最后修改时间
	/**
	 * Stays 0 when like_count is missing or non-numeric.
	 */
	private int like_count=0;//点赞数
	private String user_name;//评论用户名
	private String user_icon;//评论用户头像
	private String parents_name;//父名称
	private String is_good;//评论优质(1:是)
	private String coin;//赠送sh币值
	/**
	 * The explicit default 0 in parseEntity matches optInt's own default.
	 */
	private int like_status = 0; //当前用户是否点赞(0：否；1：是)
    /**
     * Never null after parseEntity, because a missing "child" array gives an empty list.
     */
    private List<NewsComment> childComment;//子评论


	@Override
	public void parseEntity(JSONObject json) {
		setId(json.optString("id"));
		setCpid(json.optString("cpid"));
		setUserid(json.optString("userid"));
		setParentsid(json.optString("parentsid"));
		setNid(json.optString("nid"));
		setContent(json.optString("content"));
		
		setStatus(json.optInt("status"));
		setAddtime(json.optString("addtime"));
		setLastmodify(json.optString("lastmodify"));

		setLike_count(json.optInt("like_count"));
		setUser_name(json.optString("user_name"));
		setUser_icon(json.optString("user_icon"));
		setParents_name(json.optString("parents_name"));
		// Kept as the raw string; the existing note treats "1" as a good comment.
		setIs_good(json.optString("is_good"));
		setCoin(json.optString("coin"));
		setLike_status(json.optInt("like_status", 0));
        // Recursion: each child object goes through parseEntity(String) into a new NewsComment,
        // which parses its own "child" array in turn. A child that fails to parse is dropped, and
        // its replies go with it.
        setChildComment(parseEntityList(NewsComment.class,json,"child"));
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getCpid() {
		return cpid;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getParentsid() {
		return parentsid;
	}

	public void setParentsid(String parentsid) {
		this.parentsid = parentsid;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getLastmodify() {
		return lastmodify;
	}

	public void setLastmodify(String lastmodify) {
		this.lastmodify = lastmodify;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getParents_name() {
		return parents_name;
	}

    /**
     * Returns the list exactly as stored, without a copy.
     */
    public List<NewsComment> getChildComment() {
        return childComment;
    }

    public void setChildComment(List<NewsComment> childComment) {
        this.childComment = childComment;
    }

    public void setParents_name(String parents_name) {
		this.parents_name = parents_name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getLike_count() {
		return like_count;
	}

	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}


	public String getUser_icon() {
		return user_icon;
	}

	public void setUser_icon(String user_icon) {
		this.user_icon = user_icon;
	}

	public int getLike_status() {
		return like_status;
	}

	public void setLike_status(int like_status) {
		this.like_status = like_status;
	}
	
	public void setIs_good(String is_good) {
		this.is_good = is_good;
	}

	public String getIs_good() {
		return is_good;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public String getCoin() {
		return coin;
	}


}
