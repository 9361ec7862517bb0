package ph.com.landerix;

import java.io.Serializable;

public class VoteFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private VoteEntity data;

    public VoteEntity getData() {
        return data;
    }

    public void setData(VoteEntity data) {
        this.data = data;
    }
}
