/*
 * Abstract base for area records that gives subclasses public id, name, parent_id and code
 * strings.
 */
package ph.com.landerix;

import java.io.Serializable;

public abstract class AreaEntity implements Serializable {
    private static long serialVersionUID = 1L;
    public String id;//id
    public String name;//地名
    public String parent_id;//父id
    public String code;//code
}
