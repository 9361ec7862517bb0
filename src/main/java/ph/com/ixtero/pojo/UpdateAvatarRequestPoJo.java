/*
 * Public-field pair of a form field name and the File to upload with it.
 */
package ph.com.ixtero.pojo;

import java.io.File;

public class UpdateAvatarRequestPoJo {

    public String field;
    public File file;
}
