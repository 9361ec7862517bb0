/*
 * Describes one entry with its jump values (code, title, url), kind, two image urls, title,
 * content, show type and button text and type, all held as strings. Every getter returns its field
 * unchanged except getShow_type, which turns a missing value into an empty string. This is a
 * top-level type; MeActivityResponse declares its own inner class with the same simple name.
 */
package ph.com.landerix.me;

import android.text.TextUtils;

import java.io.Serializable;

public class MeActivityEntity implements Serializable {
  private static long serialVersionUID = 1l;

  private String jump_code;
  private String kind;
  private String image_url;
  /**
   * new_image_url sits alongside image_url as a separate field; nothing here picks one over the
   * other.
   */
  private String new_image_url;
  private String title;
  private String show_type;
  private String content;
  private String button_desc;
  private String jump_title;
  private String jump_url;
  private String button_type;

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

  public void setNew_image_url(String new_image_url) {
    this.new_image_url = new_image_url;
  }

  public String getNew_image_url() {
    return new_image_url;
  }

  /**
   * TextUtils.isEmpty is true for both null and a zero-length string, so callers never get null
   * here. For example, a null show_type returns "", "" returns "", and "x" returns "x", which
   * means callers can call equals or switch on the result directly.
   */
  public String getShow_type() {
    if (TextUtils.isEmpty(show_type)) return "";
    return show_type;
  }

  public void setShow_type(String show_type) {
    this.show_type = show_type;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getButton_desc() {
    return button_desc;
  }

  public void setButton_desc(String button_desc) {
    this.button_desc = button_desc;
  }

  public void setButton_type(String button_type) {
    this.button_type = button_type;
  }

  public String getButton_type() {
    return button_type;
  }
}
