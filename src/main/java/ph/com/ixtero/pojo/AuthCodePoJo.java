package ph.com.ixtero.pojo;

/**
 * Request for a verification code sent to a mobile number.
 */
public class AuthCodePoJo {

    private String mobile;
    private String area_code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }
}
