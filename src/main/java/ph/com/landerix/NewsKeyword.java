/*
 * Wraps one keyword string that is read from and written to JSON under the "source_id" key, and
 * compares keywords by that string. parseEntity and formatJson both use the KEYWORD constant, so
 * renaming the key there changes both directions at once.
 */
package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsKeyword extends BaseEntity implements Serializable {
    private static long serialVersionUID = 1L;// 序列化id
    private static final String KEYWORD = "source_id";

    private String keyWord;

	public NewsKeyword() {
    }

    public NewsKeyword(String keyword) {
        keyWord = keyword;
    }

    @Override
    public void parseEntity(JSONObject jsonObject) {
        setKeyWord(jsonObject.optString(KEYWORD));
    }

    @Override
    public void formatJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put(KEYWORD, keyWord);
    }

    @Override
    public boolean equals(Object object) {
        if (null == object) {
            return false;
        } else if (!(object instanceof NewsKeyword)) {
            return false;
        } else {
            // A null or empty keyword never equals anything, not even the same object, so
            // List.contains or indexOf never finds such an entry.
            if (keyWord == null || keyWord.length() <= 0)
                return false;
			NewsKeyword keyword = (NewsKeyword)object;
            if (keyword.getKeyWord() != null && keyword.getKeyWord().length() > 0)
                return keyword.getKeyWord().equals(keyWord);
            return false;
        }
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
