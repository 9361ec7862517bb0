/*
 * Holds a signin image, an int status and three invitation values: a url, a title and an image. It
 * is a plain serializable holder whose getters and setters only read and write one field each,
 * with no checks or fallbacks.
 */
package ph.com.landerix.me;

import java.io.Serializable;

public class ActivityHomeEntity implements Serializable {
  private static long serialVersionUID = 1l;

  private String signin_img;
  /**
   * status is a primitive int, so it reads 0 when never set, while every string field here reads
   * null.
   */
  private int status;
  private String invitation_url;
  private String invitation_title;
  private String invitation_img;

  public String getSignin_img() {
    return signin_img;
  }

  public void setSignin_img(String signin_img) {
    this.signin_img = signin_img;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getInvitation_url() {
    return invitation_url;
  }

  public void setInvitation_url(String invitation_url) {
    this.invitation_url = invitation_url;
  }

  public String getInvitation_title() {
    return invitation_title;
  }

  public void setInvitation_title(String invitation_title) {
    this.invitation_title = invitation_title;
  }

  public String getInvitation_img() {
    return invitation_img;
  }

  public void setInvitation_img(String invitation_img) {
    this.invitation_img = invitation_img;
  }
}
