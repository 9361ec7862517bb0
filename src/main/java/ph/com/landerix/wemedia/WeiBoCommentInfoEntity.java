/*
 * Holds one entry in a comment list: its type, id, text, author info, creation time, like count,
 * like flag and target user id. Each field goes through a plain getter and setter, and no getter
 * replaces a missing value with a default.
 */
package ph.com.landerix.wemedia;

import java.io.Serializable;

/**
 * 评论列表的Model类
 * 
 */
public class WeiBoCommentInfoEntity implements Serializable{

	private static final long serialVersionUID = 1;

	private String type;
	private UserInfoEntity user_info;
	private String comment_id;
	private String content;
	/**
	 * Kept as an int, so it reads 0 until it is set.
	 */
	private int ctime;
	/**
	 * Unlike the counts on the post entity, this count and the flag below are returned exactly as
	 * stored, so a missing value comes back as null rather than "0".
	 */
	private String digg_count;
	private String is_digg;
	/**
	 * An int that stays 0 when no target user was ever set.
	 */
	private int to_uid;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public UserInfoEntity getUser_info() {
		return user_info;
	}
	public void setUser_info(UserInfoEntity user_info) {
		this.user_info = user_info;
	}
	public String getComment_id() {
		return comment_id;
	}
	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getCtime() {
		return ctime;
	}
	public void setCtime(int ctime) {
		this.ctime = ctime;
	}
	public String getDigg_count() {
		return digg_count;
	}
	public void setDigg_count(String digg_count) {
		this.digg_count = digg_count;
	}
	public String getIs_digg() {
		return is_digg;
	}
	public void setIs_digg(String is_digg) {
		this.is_digg = is_digg;
	}
	public int getTo_uid() {
		return to_uid;
	}
	public void setTo_uid(int to_uid) {
		this.to_uid = to_uid;
	}
	
}
