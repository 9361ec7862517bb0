/*
 * Extends BaseEntity; its parseEntity override reads nothing from the JSONObject and sets no
 * fields.
 */
package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONObject;

public class AuthCodeEntity extends BaseEntity implements Serializable {
    private static long serialVersionUID = 1L;

    @Override

    public void parseEntity(JSONObject data) {


    }

}
