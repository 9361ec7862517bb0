/*
 * Integer codes for a third-party login outcome: cancelled 1, failed 2, succeeded 3.
 */
package ph.com.beldelix;

public class LoginState {
    /**
     * 用户取消登陆
     */
    public static final int CANCLE = 1;
    /**
     * 第三方登陆失败
     */
    public static final int FAIL = 2;
    /**
     * 第三方登陆成功
     */
    public static final int SUCCESS = 3;
}
