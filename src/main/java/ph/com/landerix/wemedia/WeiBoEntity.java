/*
 * Holds one post in an information list, together with its author, attachments, comments, video,
 * paragraphs and an optional nested post of the same type. Most getters return the stored field as
 * is. The repost, comment and like counts fall back to "0" when empty, source type and title fall
 * back to "", and the title is trimmed. The attachment list is created on first read, so it is
 * never null. Other lists and objects can still be null.
 */
package ph.com.landerix.wemedia;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.ContentParam;

/**
 * 信息列表的Model类
 * 
 */
public class WeiBoEntity implements Serializable{
	private static final long serialVersionUID = 1;
	
	private Video video;
	private String uid;
	private String app_name;
	private List<AttachInfoEntity> attach_info;
	private String digg_count;
	private String longitude;
	private int is_favorite;
	private int is_top;
	private String feed_id;
	private String type;
	private String from;
	private String status;
	private List<WeiBoCommentInfoEntity> comment_info;
	private String address;
	private UserInfoEntity user_info;
	/**
	 * Declared with a wildcard element type, so callers can read the elements only as Object.
	 */
	private List<?> digg_users;
	private List<ContentParam> content_paragraph;
	private String latitude;
	private String source_type;
	private String stable;
	private int sid;
	private String content;
	private int is_digg;
	private String comment_count;
	/**
	 * Refers to another instance of this same class, which lets a post carry the post it wraps.
	 * Serializing this entity also serializes the whole nested chain.
	 */
	private WeiBoEntity source_info;
	/**
	 * Kept as an int, so this value reads 0 when unset.
	 */
	private int publish_time;
	private int is_repost;
	private int can_comment;
	private String repost_count;
	private String reading_count;
	private String title;

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFeed_id() {
		return this.feed_id;
	}

	public void setFeed_id(String feed_id) {
		this.feed_id = feed_id;
	}

	public String getUid() {
		return this.uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getApp_name() {
		return this.app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getStable() {
		return this.stable;
	}

	public void setStable(String stable) {
		this.stable = stable;
	}

	public int getSid() {
		return this.sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public int getIs_repost() {
		return this.is_repost;
	}

	public void setIs_repost(int is_repost) {
		this.is_repost = is_repost;
	}

	public int getPublish_time() {
		return this.publish_time;
	}

	public void setPublish_time(int publish_time) {
		this.publish_time = publish_time;
	}

	public String getLatitude() {
		return this.latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return this.longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getFrom() {
		return this.from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * TextUtils.isEmpty is true for null or a zero-length string, so both give "0". A string of
	 * only spaces such as " " is not empty and is returned unchanged.
	 */
	public String getRepost_count() {
		if (TextUtils.isEmpty(this.repost_count)) {
			return "0";
		}
		return this.repost_count;
	}

	public void setRepost_count(String repost_count) {
		this.repost_count = repost_count;
	}

	/**
	 * Same rule as the repost count: null or "" become "0", and any other string is returned as
	 * stored.
	 */
	public String getComment_count() {
		if (TextUtils.isEmpty(this.comment_count)) {
			return "0";
		}
		return this.comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	/**
	 * Same rule again: an unset like count reads as "0" rather than null.
	 */
	public String getDigg_count() {
		if (TextUtils.isEmpty(this.digg_count)) {
			return "0";
		}
		return this.digg_count;
	}

	public void setDigg_count(String digg_count) {
		this.digg_count = digg_count;
	}

	/**
	 * Creates and stores an empty list the first time it is read while unset, so later reads
	 * return that same list and items added through it stay in the entity. Passing null to the
	 * setter clears it, and the next read creates a new empty list.
	 */
	public List<AttachInfoEntity> getAttach_info() {
		if(attach_info == null){
			attach_info = new ArrayList<AttachInfoEntity>();
		}
		return this.attach_info;
	}

	public void setAttach_info(List<AttachInfoEntity> attach_info) {
		this.attach_info = attach_info;
	}

	public UserInfoEntity getUser_info() {
		return this.user_info;
	}

	public void setUser_info(UserInfoEntity user_info) {
		this.user_info = user_info;
	}

	public int getIs_digg() {
		return this.is_digg;
	}

	public void setIs_digg(int is_digg) {
		this.is_digg = is_digg;
	}

	public int getIs_favorite() {
		return this.is_favorite;
	}

	public void setIs_favorite(int is_favorite) {
		this.is_favorite = is_favorite;
	}

	public int getCan_comment() {
		return this.can_comment;
	}

	public void setCan_comment(int can_comment) {
		this.can_comment = can_comment;
	}

	public int getIs_top() {
		return this.is_top;
	}

	public void setIs_top(int is_top) {
		this.is_top = is_top;
	}

	public List<?> getDigg_users() {
		return this.digg_users;
	}

	public void setDigg_users(List<?> digg_users) {
		this.digg_users = digg_users;
	}

	public WeiBoEntity getSource_info() {
		return this.source_info;
	}

	public void setSource_info(WeiBoEntity source_info) {
		this.source_info = source_info;
	}

	/**
	 * Unlike the attachment list, this list has no lazy default, so this returns null when it was
	 * never set.
	 */
	public List<WeiBoCommentInfoEntity> getComment_info() {
		return this.comment_info;
	}

	public void setComment_info(List<WeiBoCommentInfoEntity> comment_info) {
		this.comment_info = comment_info;
	}

	/**
	 * A non-static inner class, so each attachment holds a hidden reference to its enclosing post.
	 * It can only be created through an outer instance, and serializing an attachment also
	 * serializes that post.
	 */
	public class AttachInfoEntity implements Serializable {
		private String attach_middle;
		private String attach_origin;
		private String attach_name;
		private String attach_small;
		private String attach_extension;
		private String attach_id;
		private String attach_desc;

		public String getAttach_id() {
			return this.attach_id;
		}

		public void setAttach_id(String attach_id) {
			this.attach_id = attach_id;
		}

		public String getAttach_name() {
			return this.attach_name;
		}

		public void setAttach_name(String attach_name) {
			this.attach_name = attach_name;
		}

		public String getAttach_extension() {
			return this.attach_extension;
		}

		public void setAttach_extension(String attach_extension) {
			this.attach_extension = attach_extension;
		}

		public String getAttach_origin() {
			return this.attach_origin;
		}

		public void setAttach_origin(String attach_origin) {
			this.attach_origin = attach_origin;
		}

		public String getAttach_middle() {
			return this.attach_middle;
		}

		public void setAttach_middle(String attach_middle) {
			this.attach_middle = attach_middle;
		}

		public String getAttach_small() {
			return this.attach_small;
		}

		public void setAttach_small(String attach_small) {
			this.attach_small = attach_small;
		}

		public void setAttach_desc(String attach_desc) {
			this.attach_desc = attach_desc;
		}

		public String getAttach_desc() {
			return this.attach_desc;
		}
	}

	public void setVideo(Video video) {
		this.video = video;
	}

	public Video getVideo() {
		return video;
	}

	public void setReading_count(String reading_count) {
		this.reading_count = reading_count;
	}

	/**
	 * Returned raw with no "0" fallback, so it can be null, unlike the repost, comment and like
	 * counts.
	 */
	public String getReading_count() {
		return reading_count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSource_type(String source_type) {
		this.source_type = source_type;
	}

	public void setContent_paragraph(List<ContentParam> content_paragraph) {
		this.content_paragraph = content_paragraph;
	}

	public List<ContentParam> getContent_paragraph() {
		return content_paragraph;
	}

	/**
	 * Null or "" both give "", so callers never get null here.
	 */
	public String getSource_type() {
		if(TextUtils.isEmpty(source_type)){
			return "";
		}
		return source_type;
	}
	
	/**
	 * An empty or null title gives "". Any other title is trimmed: "  News " becomes "News", and "
	 * " passes the empty check but trims to "".
	 */
	public String getTitle() {
		if(TextUtils.isEmpty(title)){
			return "";
		}
		return title.trim();
	}
}
