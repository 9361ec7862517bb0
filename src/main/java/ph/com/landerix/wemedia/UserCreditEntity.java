/*
 * Groups a user's credit, credit type and level objects in one serializable holder with plain
 * getters and setters. Getters return the stored references, or null if a setter was never called.
 * Java serialization of this holder succeeds only if each object it holds is itself serializable.
 */
package ph.com.landerix.wemedia;

import java.io.Serializable;

public class UserCreditEntity implements Serializable{

	private static long serialVersionUID = 1;
	
	private CreditEntity credit;
	
	private CreditTypeEntity creditType;
	
	private LevelEntity level;
	
	public CreditEntity getCredit() {
		return credit;
	}
	public void setCredit(CreditEntity credit) {
		this.credit = credit;
	}
	public CreditTypeEntity getCreditType() {
		return creditType;
	}
	public void setCreditType(CreditTypeEntity creditType) {
		this.creditType = creditType;
	}
	public LevelEntity getLevel() {
		return level;
	}
	public void setLevel(LevelEntity level) {
		this.level = level;
	}
	
	
}
