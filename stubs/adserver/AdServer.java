/*
 * Stand-in for the in-house ad server of com.talsarel.ads, for tests and runs on this machine. Not
 * the real ad service. It listens on 127.0.0.1 and is reached from the module's fixed hosts
 * (*.ads.example) through the JDK's HTTP proxy settings (http.proxyHost/http.proxyPort), so
 * requests keep their host names. It answers the XML config, the ad request (an ad of the kind of
 * the asked location, from stubs/adserver/ads.json or the adserver.data setting), the ad images and
 * videos, and records the exposure, monitor and click pings it gets.
 */
package adserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class AdServer {

    private static final String DOMAIN = ".ads.example";

    private final HttpServer server;
    private final JSONObject data;
    private final List<String> pings = new ArrayList<>();

    private AdServer(HttpServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    public static AdServer start(int port) throws IOException {
        String path = System.getProperty("adserver.data", "stubs/adserver/ads.json");
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AdServer ads = new AdServer(server, data);
        server.createContext("/", ads::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return ads;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JDK's HTTP connections at this server; 127.* and localhost stay direct. */
    public void routeAdHosts() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** The pings received, each as host + path + "?" + query. */
    public List<String> pings() {
        synchronized (pings) {
            return new ArrayList<>(pings);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host != null && host.indexOf(':') > 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        String path = ex.getRequestURI().getPath();
        try {
            if (host == null || !host.endsWith(DOMAIN)) {
                send(ex, 404, "text/plain", new byte[0]);
            } else if (path.equals("/conf/config.xml")) {
                send(ex, 200, "text/xml; charset=utf-8", config().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/ad") && "POST".equals(ex.getRequestMethod())) {
                send(ex, 200, "application/json; charset=utf-8", ad(read(ex.getRequestBody())).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.hashCode()));
            } else if (path.startsWith("/video/")) {
                send(ex, 200, "video/mp4", mp4(path.hashCode()));
            } else if (path.equals("/ping") || path.equals("/click") || path.equals("/monitor")) {
                String query = ex.getRequestURI().getRawQuery();
                synchronized (pings) {
                    pings.add(host + path + "?" + (query == null ? "" : query));
                }
                send(ex, 200, "text/plain", new byte[0]);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String config() {
        JSONObject c = data.getJSONObject("config");
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<root>\n"
                + "  <config>\n"
                + "    <ad>" + c.getString("ad") + "</ad>\n"
                + "    <expiredTime>" + c.getString("expiredTime") + "</expiredTime>\n"
                + "    <gdtRatio>" + c.getString("gdtRatio") + "</gdtRatio>\n"
                + "    <baiduRatio>" + c.getString("baiduRatio") + "</baiduRatio>\n"
                + "  </config>\n"
                + "  <server>\n"
                + "    <configUrl>" + c.getString("configUrl") + "</configUrl>\n"
                + "    <monitorUrl>" + c.getString("monitorUrl") + "</monitorUrl>\n"
                + "    <expoUrl>" + c.getString("expoUrl") + "</expoUrl>\n"
                + "    <clickUrl>" + c.getString("clickUrl") + "</clickUrl>\n"
                + "  </server>\n"
                + "</root>\n";
    }

    private String ad(String body) {
        JSONObject request = JSON.parseObject(body);
        JSONObject answer = new JSONObject(true);
        String did = request.getString("did");
        answer.put("did", did == null || did.isEmpty() ? UUID.randomUUID().toString() : did);
        JSONArray imps = request.getJSONArray("imp");
        for (int i = 0; imps != null && i < imps.size(); i++) {
            String location = imps.getJSONObject(i).getString("locationid");
            String kind = location == null ? null : data.getJSONObject("locations").getString(location);
            JSONObject ad = kind == null ? null : pick(kind);
            if (ad != null) {
                answer.put(location, item(ad, location));
            }
        }
        return answer.toJSONString();
    }

    private JSONObject pick(String kind) {
        for (Object o : data.getJSONArray("ads")) {
            JSONObject ad = (JSONObject) o;
            if (kind.equals(ad.getString("type")) || kind.equals(ad.getString("sub_type"))) {
                return ad;
            }
        }
        return null;
    }

    private static JSONObject item(JSONObject ad, String location) {
        int order = ad.getIntValue("orderid");
        JSONObject info = new JSONObject(true);
        info.put("type", ad.getString("type"));
        info.put("sub_type", ad.getString("sub_type"));
        info.put("title", ad.getString("title"));
        info.put("ad_title", ad.getString("ad_title"));
        info.put("ad_owner", ad.getString("ad_owner"));
        String video = ad.getString("video");
        if (video == null) {
            info.put("image_1", "http://img" + DOMAIN + "/img/" + ad.getString("image"));
        } else {
            info.put("image_1", "http://v" + DOMAIN + "/video/" + video);
            info.put("image_2", "http://img" + DOMAIN + "/img/" + ad.getString("image"));
        }
        info.put("duration", ad.getIntValue("duration"));
        JSONObject item = new JSONObject(true);
        item.put("orderid", order);
        item.put("landingpage_url", ad.getString("landingpage_url"));
        item.put("ad_info", info);
        JSONArray monitor = new JSONArray();
        JSONObject m = new JSONObject();
        m.put("monitor_url", "http://t" + DOMAIN + "/ping?t=imp&oid=" + order + "&locid=" + location);
        monitor.add(m);
        item.put("monitor", monitor);
        JSONArray click = new JSONArray();
        click.add("http://c" + DOMAIN + "/click?oid=" + order + "&locid=" + location);
        item.put("click_url", click);
        return item;
    }

    private static byte[] png(int seed) throws IOException {
        BufferedImage image = new BufferedImage(64, 34, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, (seed * 31 + x * 7 + y * 13) & 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** An MP4 file type box followed by filler, long enough to take several reads. */
    private static byte[] mp4(int seed) {
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        byte[] body = new byte[40000];
        System.arraycopy(head, 0, body, 0, head.length);
        for (int i = head.length; i < body.length; i++) {
            body[i] = (byte) (seed * 31 + i * 7);
        }
        return body;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
