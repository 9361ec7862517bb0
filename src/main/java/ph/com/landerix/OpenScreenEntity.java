/*
 * Holds opening-screen ad settings as strings and turns two of them into numbers when they are
 * read. The open flag and the probability are stored as text and parsed in their getters. A bad
 * value therefore shows up only at read time, and as 0.
 */
package ph.com.landerix;

import java.io.Serializable;

public class OpenScreenEntity implements Serializable {
    private static long serialVersionUID = 1L;

    private String is_open;

    private String location_type;

    private String probability;

    private String location_id;

    private String gdtpos_id;

    private String baidupos_id;

    /**
     * Parses is_open on every call: "1" returns 1, while a null or non-numeric value such as "yes"
     * prints the error and returns 0.
     */
    public int getIs_open() {
        try {
            return Integer.valueOf(is_open);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    /**
     * "0.25" gives 0.25; a null or unparsable value prints the error and gives 0.0.
     */
    public double getProbability() {
        try {
            return Double.valueOf(probability);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }


    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getGdtpos_id() {
        return gdtpos_id;
    }

    public void setGdtpos_id(String gdtpos_id) {
        this.gdtpos_id = gdtpos_id;
    }

    public String getBaidupos_id() {
        return baidupos_id;
    }

    public void setBaidupos_id(String baidupos_id) {
        this.baidupos_id = baidupos_id;
    }
}
