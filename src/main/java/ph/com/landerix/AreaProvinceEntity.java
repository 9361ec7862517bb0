/*
 * A province area record with a list of child cities.
 */
package ph.com.landerix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaProvinceEntity extends AreaEntity implements Serializable {
    private static long serialVersionUID = 1L;
    public List<AreaCityEntity> children;//节点

    /**
     * Creates and keeps an empty list on the first call when children is null, so this getter
     * never returns null.
     */
    public List<AreaCityEntity> getChildren() {
        if (children == null)

            children = new ArrayList<>();

        return children;
    }
}
