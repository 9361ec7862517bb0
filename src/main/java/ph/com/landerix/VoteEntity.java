package ph.com.landerix;

import java.io.Serializable;

public class VoteEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
