package ph.com.ixtero.pojo;

/**
 * Sign-in request with a mobile number and the code sent to it.
 */
public class LoginPoJo {

    private String mobile;
    private String area_code;
    private String code;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
