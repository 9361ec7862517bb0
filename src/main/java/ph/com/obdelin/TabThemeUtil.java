/*
 * Loads a list of TabTheme entities from a bundled JSON asset through one shared instance. Callers
 * get the instance with get. getTabThemeList then reads the asset text through readFileFromAsset,
 * parses it as a JSON array and hands it to BaseEntity.parseEntityList. A failure at any of these
 * steps yields null rather than an exception.
 */
package ph.com.obdelin;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import ph.com.landerix.BaseEntity;
import ph.com.beldelix.IOUtil;

public class TabThemeUtil {

    private static TabThemeUtil sTabThemeUtil;
    private Context mContext;

    private TabThemeUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked locking creates the instance once, and the context passed on later calls is
     * ignored. The application context is kept, so no shorter-lived context is held.
     */
    public static TabThemeUtil get(Context context) {
        if (sTabThemeUtil == null) {
            synchronized (TabThemeUtil.class) {
                if (sTabThemeUtil == null) {
                    sTabThemeUtil = new TabThemeUtil(context.getApplicationContext());
                }
            }
        }
        return sTabThemeUtil;
    }

    /**
     * The asset is reread and reparsed on each call. Callers must handle a null result for an
     * empty file or for text that is not a JSON array.
     */
    List<TabTheme> getTabThemeList() {
        String json = readFileFromAsset("tabtheme/tabtheme.json");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            JSONArray array;
            try {
                array = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return BaseEntity.parseEntityList(TabTheme.class, array);
        }
    }


    private String readFileFromAsset(String path) {

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        InputStream stream;
        try {
            stream = mContext.getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        if (stream == null) {
            return null;
        }

        InputStreamReader isr = null;
        BufferedReader bfr = null;
        StringBuilder builder = new StringBuilder();

        try {
            isr = new InputStreamReader(stream);
            bfr = new BufferedReader(isr);
            String line;
            while ((line = bfr.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(bfr);
            IOUtil.close(isr);
            IOUtil.close(stream);
        }

        // Each line is rejoined with a trailing newline. If reading fails midway, the text read so
        // far is returned.
        return builder.toString();

    }
}
