/*
 * Stand-in for the Wootric survey SDK (not served by the registry): answers as the survey service
 * would for the account it is given, with no network. Whether the end user is due a survey comes
 * from the Java system property wootric.survey.eligible (default false, as for a user the service
 * has no survey for); when due, survey() asks the 0-10 recommend question in a dialog and logs the
 * answer with the end user's details.
 */
package com.wootric.androidsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class Wootric {

    private static final String TAG = "Wootric";

    private final Activity activity;
    private final String clientId;
    private final String accountToken;
    private String endUserEmail;
    private String endUserExternalId;
    private HashMap<String, String> properties = new HashMap<>();
    private int surveyColor;
    private String productName = "";
    private String languageCode = "EN";

    private Wootric(Activity activity, String clientId, String accountToken) {
        this.activity = activity;
        this.clientId = clientId;
        this.accountToken = accountToken;
    }

    public static Wootric init(Activity activity, String clientId, String accountToken) {
        return new Wootric(activity, clientId, accountToken);
    }

    public void setEndUserEmail(String endUserEmail) {
        this.endUserEmail = endUserEmail;
    }

    public void setEndUserExternalId(String endUserExternalId) {
        this.endUserExternalId = endUserExternalId;
    }

    public void setProperties(HashMap<String, String> properties) {
        this.properties = properties;
    }

    public void setSurveyColor(int colorRes) {
        this.surveyColor = colorRes;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void survey() {
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(accountToken)) {
            Log.w(TAG, "no account: client id and token are needed");
            return;
        }
        if (!Boolean.parseBoolean(System.getProperty("wootric.survey.eligible", "false"))) {
            Log.i(TAG, "end user " + endUserEmail + " is not due a survey");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final String[] scores = new String[11];
        for (int i = 0; i < scores.length; i++) {
            scores[i] = String.valueOf(i);
        }
        String product = TextUtils.isEmpty(productName) ? "us" : productName;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("How likely are you to recommend " + product + " to a friend?")
                .setItems(scores, (d, which) -> Log.i(TAG, "response score=" + which
                        + " email=" + endUserEmail + " externalId=" + endUserExternalId
                        + " language=" + languageCode + " properties=" + properties))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        if (surveyColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(activity.getResources().getColor(surveyColor, activity.getTheme()));
        }
    }
}
