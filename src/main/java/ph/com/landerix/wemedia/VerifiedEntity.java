/*
 * Serializable holder for three int values: an id, a user group id and a verified flag. Each
 * getter returns 0 until its setter has been called, because int fields default to zero.
 */
package ph.com.landerix.wemedia;

import java.io.Serializable;

public class VerifiedEntity implements Serializable{

	private static long serialVersionUID = 1;
	
	private int id;
	
	private int usergroup_id;
	
	private int verified;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUsergroup_id() {
		return usergroup_id;
	}

	public void setUsergroup_id(int usergroup_id) {
		this.usergroup_id = usergroup_id;
	}

	public int getVerified() {
		return verified;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}
	

}
