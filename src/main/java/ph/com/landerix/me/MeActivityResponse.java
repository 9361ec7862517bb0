/*
 * Wraps an int error code and a list of entries for the "me" screen. Inside this class,
 * MeActivityEntity names the nested inner class below, not the top-level
 * ph.com.landerix.me.MeActivityEntity, so the list holds the smaller nested shape with need_login
 * and bury_point_key. getData never returns null: a missing list is replaced on first read by an
 * empty one that is then kept.
 */
package ph.com.landerix.me;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeActivityResponse implements Serializable {
    private static long serialVersionUID = 1l;

    private int error;
    private List<MeActivityEntity> data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    /**
     * The new list is stored in the field, not just returned. So after a response with no data,
     * two calls return the same empty list, and anything a caller adds to it is still there on the
     * next call.
     */
    public List<MeActivityEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<MeActivityEntity> data) {
        this.data = data;
    }

    /**
     * Being a non-static inner class, each instance belongs to an enclosing MeActivityResponse.
     * Its getters return fields unchanged, with no empty-string fallback like the top-level
     * class's getShow_type.
     */
    public class MeActivityEntity implements Serializable {

        private String jump_code;
        private String kind;
        private String image_url;
        private String jump_title;
        private String jump_url;
        /**
         * need_login is held as a string, not a boolean, so no conversion happens here.
         */
        private String need_login;

        private String bury_point_key;

        public String getJump_title() {
            return jump_title;
        }

        public void setJump_title(String jump_title) {
            this.jump_title = jump_title;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getJump_code() {
            return jump_code;
        }

        public void setJump_code(String jump_code) {
            this.jump_code = jump_code;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setNeed_login(String need_login) {
            this.need_login = need_login;
        }

        public String getNeed_login() {
            return need_login;
        }

        public void setBury_point_key(String bury_point_key) {
            this.bury_point_key = bury_point_key;
        }

        public String getBury_point_key() {
            return bury_point_key;
        }
    }
}
