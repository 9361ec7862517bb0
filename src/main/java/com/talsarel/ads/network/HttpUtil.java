/*
 * Static helpers for HTTP traffic, built on HttpURLConnection or URL.openStream, with errors
 * mostly caught and reported as null or false. createUrl turns a base URL and a parameter map into
 * a query string ending with a datastr field taken from Utils.getUserData. doPing and httpGetXml
 * build their URLs through createUrl. Pings report success for any status from 0 to 399 and are
 * sent either as a GET or as a JSON POST, depending on the event. The remaining methods fetch a
 * bitmap, a JSON object, a Properties file or an XML Document; both XML readers build their parser
 * through newDocumentBuilderFactory.
 */
package com.talsarel.ads.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.talsarel.ads.utils.SLog;
import com.talsarel.ads.utils.SystemUtil;
import com.talsarel.ads.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;

public class HttpUtil {

    /**
     * Makes skip(n) advance the full n bytes unless the stream ends first.
     */
    static class FlushedInputStream extends FilterInputStream {
        public FlushedInputStream(InputStream inputStream) {
            super(inputStream);
        }

        @Override
        public long skip(long n) throws IOException {
            long total = 0;
            // When the wrapped skip makes no progress, one byte is read instead. For example, n=10
            // with skips of 4, then 0, then 5 gives 4, +1 from read(), +5 = 10. A read of -1 means
            // end of stream, and the shorter total is returned.
            while (total < n) {
                long skip = this.in.skip(n - total);
                if (skip == 0) {
                    if (read() < 0) {
                        break;
                    }
                    skip = 1;
                }
                total += skip;
            }
            return total;
        }
    }

    private HttpUtil() {
    }

    /**
     * Downloads with URL.openStream and decodes in one pass without caching. Returns null on any
     * error or when the data is not a decodable image, and the stream is closed on both the normal
     * and the error path.
     */
    public static Bitmap bitmapFromUrl(final String url) {
        SLog.d("httpUtil", "bitmapFromUrl: " + url);
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = new URL(url).openStream();
            if (in != null) {
                bitmap = BitmapFactory.decodeStream(new FlushedInputStream(in));
            }
            try {
                if (null != in) {
                    in.close();
                }
            } catch (IOException e) {
            }
        } catch (Throwable e) {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    public static String createUrl(final String url, final Map<String, String> map) {
        String data = "";
        String urlTmp = url;
        String retUrl = url;

        if (urlTmp != null && map != null) {
            if (!urlTmp.contains("?")) {
                urlTmp += "?";
            }

            if (!urlTmp.endsWith("?") && !urlTmp.endsWith("&")) {
                urlTmp += "&";
            }

            // An exception while iterating stops adding entries but keeps those already collected
            // in data.
            try {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    // Keys are added as they are, without encoding.
                    String key = entry.getKey();
                    String value = "";
                    try {
                        if (entry.getValue() != null) {
                            value = URLEncoder.encode(entry.getValue(), "UTF-8");
                            // URLEncoder produces + for spaces, and the replace turns them into
                            // %20; a literal + in the value was already encoded as %2B, so it is
                            // not affected.
                            value = value.replace("+", "%20");
                        }
                    } catch (Exception e) {
                        value = "";
                    }

                    // Only the URL is checked, so a key already in the query keeps its existing
                    // value and the map value is dropped.
                    if (!(urlTmp.contains("&" + key + "=") || urlTmp.contains("?" + key + "="))) {
                        data = data + key + "=" + value + "&";
                    }
                }
            } catch (Exception ignored) {
            }

            urlTmp = urlTmp + data;
            try {
                // data is reused here: the parameter string has already been appended, and data
                // now holds the encoded user data, or is empty when Utils.getUserData returns null
                // or encoding fails.
                data = Utils.getUserData();
                if (data != null) {
                    data = URLEncoder.encode(data, "UTF-8");
                    data = data.replace("+", "%20");
                } else {
                    data = "";
                }
            } catch (Exception e) {
                data = "";
            }

            urlTmp = urlTmp + "datastr=" + data;

            retUrl = urlTmp;

            SLog.v("httpUtil", "createUrl-->" + urlTmp);

            if (retUrl.endsWith("&")) {
                retUrl = retUrl.substring(0, retUrl.length() - 1);
            }

        }

        return retUrl;
    }

    /**
     * Returns false without a request when SystemUtil reports no network. Success means any status
     * from 0 to 399, so an unfollowed 3xx still counts. -1, which HttpURLConnection returns when
     * the reply is not valid HTTP, counts as failure, as do 4xx, 5xx and any exception.
     */
    public static boolean doGetPing(String url) {
        boolean result = true;
        if (!SystemUtil.isNetworkAvailable()) {
            result = false;
        } else {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(true);
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                int resCode = connection.getResponseCode();
                if (resCode <= -1 || resCode >= 400) {
                    result = false;
                    SLog.d("httpUtil", "ping " + url + " failed");
                } else {
                    SLog.d("httpUtil", "ping " + url + " succeed");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                result = false;
                SLog.d("httpUtil", "ping " + url + " failed");
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Chooses the transport from the event. An empty JSON body means a GET, with the event's data
     * map folded into the URL by createUrl; otherwise the JSON is POSTed to the event's URL
     * unchanged. After a failed GET, the event's URL is replaced by the built URL, so a later
     * doPing starts from it and createUrl adds no map key already present.
     */
    public static boolean doPing(ReportEvent reportEvent) {
        String url;
        if (reportEvent == null) {
            return false;
        }
        SLog.d("httpUtil", "start ping, url:" + reportEvent.getUrl());
        String json = reportEvent.getJson();
        if (TextUtils.isEmpty(json)) {
            url = createUrl(reportEvent.getUrl(), reportEvent.getData());
            if (doGetPing(url)) {
                return true;
            }
            reportEvent.setUrl(url);
            return false;
        } else {
            url = reportEvent.getUrl();
            return doPostPing(url, json);
        }
    }

    /**
     * Uses the same success rule as doGetPing. writeBytes sends only the low eight bits of each
     * char of json, whereas getHttpData sends UTF-8 bytes. getOutputStream already opens the
     * connection, so the later connect() has no further effect, and getResponseCode then completes
     * the request.
     */
    public static boolean doPostPing(String url, String json) {
        SLog.d("httpUtil", "doPostPing: " + json);
        if (!SystemUtil.isNetworkAvailable()) {
            return false;
        }
        HttpURLConnection httpURLConnection = null;
        DataOutputStream dataOutputStream = null;
        boolean result = true;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoOutput(true);
            dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.writeBytes(json);
            httpURLConnection.connect();
            int resCode = httpURLConnection.getResponseCode();
            if (resCode <= -1 || resCode >= 400) {
                result = false;
                SLog.d("httpUtil", "ping " + url + json + " failed");
            } else {
                SLog.d("httpUtil", "ping " + url + json + " succeed");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            result = false;
            SLog.d("httpUtil", "ping " + url + json + " failed");
        } finally {
            try {
                if (null != httpURLConnection) {
                    httpURLConnection.disconnect();
                }
                if (null != dataOutputStream) {
                    dataOutputStream.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String encodeUrl(String str) {
        try {
            URL url = new URL(str);
            return new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef()).toURL().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Uses a 30-second connect and read timeout.
     */
    public static JSONObject getHttpData(final String url, final String json) {
        return getHttpData(url, json, 30000);
    }

    /**
     * POSTs json as UTF-8 and parses the whole response body as one JSON object. Returns null for
     * a status outside 0–399, for a body that is not a JSON object (an array included), or for any
     * exception, such as one from a null json.
     */
    public static JSONObject getHttpData(final String url, final String json, final int timeout) {
        SLog.d("httpUtil", "getHttpData: " + json);
        HttpURLConnection connection = null;
        DataOutputStream ds = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            ds = new DataOutputStream(connection.getOutputStream());
            ds.write(json.getBytes("UTF-8"));
            connection.connect();
            int resCode = connection.getResponseCode();
            String line;
            if (resCode > -1 && resCode < 400) {
                SLog.d("httpUtil", "get data " + url + json + " succeed");
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer all = new StringBuffer("");
                // Lines are joined without their line breaks, which JSON text does not need, since
                // raw line breaks are not allowed inside JSON strings.
                while ((line = br.readLine()) != null) {
                    all.append(new String(line.getBytes(), "utf-8"));
                }
                String contentBuf = all.toString();
                return new JSONObject(contentBuf);
            }
            SLog.d("httpUtil", "get data " + url + json + " failed");
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            SLog.d("httpUtil", "get data " + url + json + " failed");
            return null;
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                }
                if (ds != null) {
                    ds.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads java.util.Properties from the URL and returns null, not an empty Properties, on any
     * failure; the inner finally closes the stream even when loading fails.
     */
    public static Properties getProperties(final String url) {
        Properties prop = new Properties();
        try {
            URL readUrl = new URL(url);
            InputStream in = readUrl.openStream();
            try {
                prop.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            prop = null;
        }
        return prop;
    }

    // Factory that refuses external entities where the parser supports it
    private static DocumentBuilderFactory newDocumentBuilderFactory() {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // Both features sit in one try, so if the parser rejects the first, the second is not
            // attempted; the factory is returned either way.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        return dbf;
    }

    /**
     * GETs the document with 60-second timeouts, buffers the whole body as a string so it can be
     * logged, then parses it from a UTF-8 stream. Returns null when the request, the read or the
     * parse fails.
     */
    public static Document getXmlConfig(final String configurl, String soid) {
        DocumentBuilder db;
        Document doc = null;
        HttpURLConnection httpConn = null;
        try {
            SLog.d("httpUtil", "configurl: " + configurl);
            URL url = new URL(configurl);
            httpConn = (HttpURLConnection) url.openConnection();

            httpConn.setInstanceFollowRedirects(true);
            httpConn.setConnectTimeout(60000);
            httpConn.setReadTimeout(60000);
            httpConn.setRequestMethod("GET");
            httpConn.connect();


            httpConn.getHeaderField("sdk-xml-check");
            httpConn.getHeaderField("soid");
            httpConn.getHeaderField("sdk-xml-id-version");

            String xml = Utils.inputStream2String(httpConn.getInputStream());
            SLog.d("httpUtil", "config xml: " + xml);

            InputStream input = Utils.string2InputStreamUtf(xml);

            DocumentBuilderFactory dbf = newDocumentBuilderFactory();
            db = dbf.newDocumentBuilder();
            if (input != null) {
                SLog.d("httpUtil", "get config xml succeed.");
                doc = db.parse(input);
            }
        } catch (Throwable e) {
            //ignored
        } finally {
            if (httpConn != null) {
                try {
                    httpConn.disconnect();
                } catch (Throwable ignored) {
                }
            }
        }


        return doc;
    }

    /**
     * Builds the request URL with createUrl, then tries up to four times to open it with 3-second
     * timeouts before parsing. Returns null for a null request or when every attempt fails.
     */
    public static Document httpGetXml(final HttpRequest request) {
        if (request == null) {
            return null;
        }

        String requestUrl = createUrl(request.getUrl(), request.getDataMap());
        SLog.d("httpUtil", "httpGetXml url: " + requestUrl);

        boolean doing = true;
        HttpURLConnection connection = null;
        int count = 0;
        InputStream input = null;
        URL url = null;
        try {
            url = new URL(requestUrl);
        } catch (Throwable e) {
            // If the built URL is malformed, url stays null, every attempt fails and null is
            // returned.
            e.printStackTrace();
        }
        while (doing) {
            try {
                // Retries tag the URL with the attempt number, so the second, third and fourth
                // tries request ...&rt=1, &rt=2 and &rt=3.
                if (count > 0) {
                    String paramsString = requestUrl + "&rt=" + count;
                    url = new URL(paramsString);
                }

                connection = (HttpURLConnection) url.openConnection();
                connection.setInstanceFollowRedirects(true);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Accept", "application/xml");
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                // getInputStream throws for 4xx and 5xx replies as well as for network errors, so
                // reaching the next line means a body is available; the connection stays open
                // until the parse below finishes.
                input = connection.getInputStream();
                doing = false;
                continue;
            } catch (Throwable e) {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Throwable ignored) {
                    }
                    connection = null;
                }
            }
            // count runs from 0 to 3, so the loop makes at most four attempts; after the fourth
            // failure input stays null and no document is parsed.
            if (count < 3) {
                count++;
                continue;
            }
            doing = false;
        }
        Document doc = null;
        try {
            DocumentBuilderFactory dbf = newDocumentBuilderFactory();
            DocumentBuilder db = dbf.newDocumentBuilder();
            if (input != null) {
                doc = db.parse(input);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return doc;
    }
}
