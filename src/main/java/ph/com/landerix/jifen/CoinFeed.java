package ph.com.landerix.jifen;

import java.io.Serializable;

public class CoinFeed implements Serializable {

    private static long serialVersionUID = 1L;

    private int error;
    private CoinEntity data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public CoinEntity getData() {
        return data;
    }

    public void setData(CoinEntity data) {
        this.data = data;
    }
}
