package ph.com.landerix.home;

import java.io.Serializable;

/**
 * One banner of the ForU slideshow. type: 1 article, 2 we-media post, 3 and 5 web page, 4 app
 * module (module_name Me, Follow or Latest).
 */
public class SlideShowTo implements Serializable {

    private static long serialVersionUID = 1L;

    private String type;
    private String title;
    private String image_url;
    private String resource_id;
    private String jump_title;
    private String jump_url;
    private String module_name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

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

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }
}
