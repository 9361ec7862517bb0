/*
 * Wraps one string kept in a field named $oid. The $ is legal in Java identifiers, so the field
 * name can match a key that starts with $.
 */
package ph.com.landerix.wemedia;

import java.io.Serializable;

public class IdEntity implements Serializable {
	private static long serialVersionUID = 1;

	private String $oid;

	public String get$oid() {
		return $oid;
	}

	public void set$oid(String $oid) {
		this.$oid = $oid;
	}
}
