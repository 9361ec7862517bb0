package ph.com.ixtero.pojo;

/**
 * Request to bind a mobile number to the signed-in account with the code sent to it.
 */
public class BindMobilePoJo {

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
