/*
 * Wraps one raw list item: an id, a post, a user, content, a message type, a time, a follow state
 * and a checked flag, all as public fields read and written directly with no accessors.
 */
package ph.com.landerix.wemedia;

import java.io.Serializable;

/**
 * 列表原始数据的Model类
 * 
 */
public class WeiBoExtendEntity implements Serializable{

	private static final long serialVersionUID = 1;
	
	public String id;
	public WeiBoEntity weiBo;
	public UserEntity user;
	public String content;
	public int messageType;
	public String time;
	public FollowStateEntity follow_status;
	/**
	 * Every new instance starts unchecked.
	 */
	public boolean isChecked = false;

	/**
	 * A non-static inner class, so each user object holds a reference to the enclosing item and
	 * can only be created through one.
	 */
	public class UserEntity implements Serializable{

		public String avatar;
		public String uname;
		public int uid;
		public int sex;
		public String phone;
	}
}
