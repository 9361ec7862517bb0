package ph.com.landerix;

import java.io.Serializable;

/**
 * Coins granted by one reward.
 */
public class BaseReward implements Serializable {

    private static final long serialVersionUID = 1L;

    private String credit_num;

    public String getCredit_num() {
        return credit_num;
    }

    public void setCredit_num(String credit_num) {
        this.credit_num = credit_num;
    }
}
