/*
 * Requests a user QR code from "User/qrcode" by GET, sending a template id.
 */
package ph.com.ixtero.task;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import ph.com.ixtero.BaseNetworkTask;

public class QrCodeTask extends BaseNetworkTask<Object> {

  private String templateId;

  public QrCodeTask(Context context, String templateId) {
    super(context);
    this.templateId = templateId;
  }

  @Override
  public String endPointName() {
    return "User/qrcode";
  }

  @Override public void getParams(Map<String, Object> params) {
    // A null or empty template id becomes "1" and is stored in the field, so later calls also send
    // "1".
    if (TextUtils.isEmpty(templateId)) {
      templateId = "1";
    }
    params.put("template_id", templateId);
  }

  @Override public int method() {
    return Method.GET;
  }
}
