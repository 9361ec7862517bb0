/*
 * Stand-in backend for tests and runs on this machine: a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers the endpoints the app's tasks call, from its data file
 * (stubs/backend/data.json) and from what the app sent. Not the app's real backend. While it runs
 * it also answers the site's pages for the site's fixed hosts, which a proxy selector sends here.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;

/**
 * Settings (system properties): backend.port (default 18080, 0 picks a free port; see port()),
 * backend.data (the data file, default stubs/backend/data.json relative to the working directory),
 * kmstring.signKey (the sign key, read as the app's KmStringUtil stand-in reads it).
 */
public class BackendServer {

    static final Logger LOG = Logger.getLogger("backend");

    /** The media ads' video: an MP4 file-type box alone, no track (the app only downloads it). */
    private static final byte[] MP4_HEADER = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm',
            0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    /** The site's fixed hosts in the app's code, whose pages (Pages.site) this server answers. */
    private static final List<String> SITE_HOSTS = Arrays.asList("www.newsapp.example", "www.news-portal.example",
            "dev-h5.news-portal.example");

    private final HttpServer server;
    private final ProxySelector previousProxies = ProxySelector.getDefault();
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Api.Handler> routes = new HashMap<>();

    private BackendServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        NewsApi.register(routes, store);
        UserApi.register(routes, store);
        SocialApi.register(routes, store);
        MiscApi.register(routes, store);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static BackendServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String dataPath = System.getProperty("backend.data", "stubs/backend/data.json");
        String raw = new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8);
        Store store = new Store(JSON.parseObject(raw.replace("{base}", base)), base);
        BackendServer backend = new BackendServer(server, store);
        backend.routeSiteHosts();
        server.start();
        LOG.info("backend listening on " + base);
        return backend;
    }

    public static BackendServer start() throws IOException {
        return start(Integer.parseInt(System.getProperty("backend.port", "18080")));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return store.base;
    }

    public Store store() {
        return store;
    }

    /**
     * Sends the JDK's connections (HttpURLConnection, OkHttp) to the site's hosts here as to a
     * proxy; every other host goes to the selector this one replaces, which reads the proxy
     * settings (http.proxyHost, set by the ad stand-in) and leaves 127.* direct.
     */
    private void routeSiteHosts() {
        Proxy self = new Proxy(Proxy.Type.HTTP, server.getAddress());
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return SITE_HOSTS.contains(uri.getHost()) ? Collections.singletonList(self) : previousProxies.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                previousProxies.connectFailed(uri, address, e);
            }
        });
    }

    public void stop() {
        ProxySelector.setDefault(previousProxies);
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.parseInt(System.getProperty("backend.port", "18080"));
        BackendServer backend = start(port);
        System.out.println("backend on " + backend.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").trim();
            if (path.startsWith("/img/")) {
                byte[] png = store.image(path.substring(5));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png, false);
                return;
            }
            if (path.startsWith("/media/") && path.endsWith(".mp4")) {
                send(ex, 200, "video/mp4", MP4_HEADER, false);
                return;
            }
            String site = Pages.site(path);
            if (site != null) {
                send(ex, 200, "text/html; charset=utf-8", site.getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            if (path.startsWith("/h5")) {
                Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
                String html = Pages.page(store, path.substring(3), query);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            String endpoint = path.startsWith("/") ? path.substring(1) : path;
            Api.Handler handler = routes.get(endpoint.toLowerCase(Locale.ROOT));
            if (handler == null) {
                LOG.info("no such endpoint: " + endpoint);
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            Api.Req req = readRequest(ex, endpoint);
            JSONObject resp;
            synchronized (store) {
                resp = answer(handler, req);
            }
            boolean gzip = String.valueOf(ex.getRequestHeaders().getFirst("Accept-Encoding")).contains("gzip");
            send(ex, 200, "application/json; charset=utf-8",
                    resp.toJSONString().getBytes(StandardCharsets.UTF_8), gzip);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), false);
        } finally {
            ex.close();
        }
    }

    private JSONObject answer(Api.Handler handler, Api.Req req) {
        try {
            if (req.signed && !Api.signOk(req)) {
                throw new Api.Fail(Api.BAD_SIGN, "sign error");
            }
            store.bind(req);
            return handler.handle(req);
        } catch (Api.Fail f) {
            LOG.info(req.endpoint + " -> error " + f.code + " " + f.getMessage());
            store.refused.add((req.endpoint + " " + f.code).toLowerCase());
            return Api.fail(f.code, f.getMessage());
        }
    }

    private Api.Req readRequest(HttpExchange ex, String endpoint) throws IOException {
        Api.Req req = new Api.Req(endpoint, store.base);
        req.params.putAll(parseQuery(ex.getRequestURI().getRawQuery()));
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = parseQuery(new String(body, StandardCharsets.UTF_8));
            req.params.putAll(form);
            req.signed = true;
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(type, body, req.params, req.files);
        } else {
            req.body = body;
        }
        return req;
    }

    static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            map.put(key, value);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, boolean gzip)
            throws IOException {
        if (gzip) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                zip.write(body);
            }
            body = out.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
