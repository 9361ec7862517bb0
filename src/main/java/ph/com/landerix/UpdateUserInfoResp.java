/*
 * Response type that reads nothing: parseEntity is empty, so a parse call leaves the instance
 * unchanged.
 */
package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONObject;

public class UpdateUserInfoResp extends BaseEntity implements Serializable {
    private static long serialVersionUID = 1L;

    @Override
    public void parseEntity(JSONObject jsonObject) {
    }

}
