package ph.com.landerix;

import java.io.Serializable;
import java.util.List;

public class CityFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private List<City> data;

    public List<City> getData() {
        return data;
    }

    public void setData(List<City> data) {
        this.data = data;
    }
}
