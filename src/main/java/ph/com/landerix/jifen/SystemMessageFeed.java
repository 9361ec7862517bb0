/*
 * Wraps one list of SystemMessageEntity items together with an int error code and a PageInfo. The
 * getters return exactly what was set, so getData can return null, unlike
 * MeActivityResponse.getData, which swaps in an empty list.
 */
package ph.com.landerix.jifen;

import java.io.Serializable;
import java.util.List;

public class SystemMessageFeed implements Serializable {

  private static long serialVersionUID = 1l;

  private int error;
  private List<SystemMessageEntity> data;
  private PageInfo pageinfo;

  public void setError(int error) {
    this.error = error;
  }

  public int getError() {
    return error;
  }

  public void setData(List<SystemMessageEntity> data) {
    this.data = data;
  }

  public List<SystemMessageEntity> getData() {
    return data;
  }

  public void setPageinfo(PageInfo pageinfo) {
    this.pageinfo = pageinfo;
  }

  public PageInfo getPageinfo() {
    return pageinfo;
  }
}
