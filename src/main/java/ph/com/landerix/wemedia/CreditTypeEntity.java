package ph.com.landerix.wemedia;

import java.io.Serializable;

public class CreditTypeEntity implements Serializable {

    private static long serialVersionUID = 1L;
}
