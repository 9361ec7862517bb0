/*
 * A city record with only AreaEntity's inherited id, name, parent_id and code fields.
 */
package ph.com.landerix;

import java.io.Serializable;

public class AreaCityEntity extends AreaEntity implements Serializable {
    private static long serialVersionUID = 1L;
}
