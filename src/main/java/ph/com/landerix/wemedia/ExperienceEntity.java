package ph.com.landerix.wemedia;

import java.io.Serializable;

public class ExperienceEntity implements Serializable {

    private static long serialVersionUID = 1L;
}
