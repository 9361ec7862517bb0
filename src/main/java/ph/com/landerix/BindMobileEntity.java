/*
 * Entity without fields whose parse ignores the JSON, so any valid object text yields the
 * instance.
 */
package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 绑定手机号实体
 *
 *
 */
public class BindMobileEntity extends BaseEntity implements Serializable{

    private static long serialVersionUID = 1L;

    @Override
    public void parseEntity(JSONObject json) {
    }
}
