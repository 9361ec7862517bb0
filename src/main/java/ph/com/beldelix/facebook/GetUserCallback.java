/*
 * Wraps a Facebook GraphRequest.Callback that turns the Graph API user response into a User and
 * passes it, with the raw JSON, to an IGetUserResponse listener. The callback is built once in the
 * constructor and is fetched through getCallback to be handed to a request.
 */
package ph.com.beldelix.facebook;

import android.net.Uri;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

import ph.com.beldelix.AppUtils;

public class GetUserCallback {
    private     IGetUserResponse mGetUserResponse;
    private     GraphRequest.Callback mCallback;

    public GetUserCallback(IGetUserResponse callback) {
        mGetUserResponse = callback;
                mCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                User user = null;
                JSONObject object = null;
                try {
                    object = response.getJSONObject();
                    // A response without a JSON body ends here, and the listener is never called.
                    if(object==null)
                        return ;
                    user = jsonToUser(object);
                }
                catch(JSONException e) {
                                    // On a parse failure the listener still runs, with a null user
                                    // and the raw object.
                                    AppUtils.debugLog("FaceBook解析"+e.toString());

                }

                mGetUserResponse.onCompleted(user, object);
            }
        };
    }

    private User jsonToUser(JSONObject object) throws JSONException {
        AppUtils.debugLog("用户对象"+object);
        // picture.data.url is required, and a missing key throws JSONException. name and id fall
        // back to empty strings, and email stays null unless the key exists.
        JSONObject data = object.getJSONObject("picture").getJSONObject("data");
        Uri photo = Uri.parse(data.getString("url"));
        String name = object.optString("name");
        String id = object.optString("id");
        String email=null;
        if(object.has("email"))
             email = object.optString("email");
        return new User(photo, name, id,email);
    }

    public interface  IGetUserResponse {
        void onCompleted(User user, JSONObject object);
    }

    public GraphRequest.Callback getCallback() {
        return mCallback;
    }
}
