/*
 * Stand-in backend for tests and runs on this machine: the small H5 pages the app opens under
 * /h5/ (missions, mall, wallet, games, poll, e-mail, article and share pages). They call the
 * JavaScript bridge the app registers ("SnippetX", also "Android": route, getAsyncToken, share).
 * Also the site's pages that the app opens on its fixed hosts (privacy policy, terms, FAQ).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class Pages {

    private Pages() {
    }

    /** Title and buttons of each page: label, then the route code passed to SnippetX.route. */
    private static final String[][] PAGES = {
            {"/TaskCenter/index", "Missions", "Read stories", "103", "Edit profile", "102", "Bind phone", "303"},
            {"/TaskCenter/top", "My coins"},
            {"/TaskCenter/footer", "More missions", "Read stories", "103"},
            {"/IntegralMall/index", "Mall", "Read stories", "103"},
            {"/IntegralMall/top", "Mall"},
            {"/IntegralMall/footer", "Redeem soon", "Read stories", "103"},
            {"/MyWallet/index", "Wallet", "Earn coins", "103"},
            {"/game/lucky-spin", "Lucky spin", "Back", "401"},
            {"/lottery/index", "Lottery", "Read stories", "103"},
            {"/vote/index", "Poll"},
            {"/email/index", "E-mail", "Edit profile", "102"},
            {"/invite", "Invite friends", "Sign in", "101"},
    };

    /** The site's pages: path, title, then its paragraphs. */
    private static final String[][] SITE = {
            {"/about/Policy.html", "Privacy Policy", "We keep your account, the stories you read and what you post, to run the app and pick stories for you.",
                    "We sell none of it. Ask us and we delete your account and what it holds."},
            {"/about/Terms.html", "Terms of Service", "Use the app for your own reading. Post nothing unlawful or hurtful; we may remove what breaks these terms.",
                    "Stories belong to their publishers."},
            {"/common/issues", "FAQ", "How do I earn coins? Read stories and finish the missions in the Missions tab.",
                    "How do I change my interests? Open Me, then Settings, then Interests."},
    };

    /** The site page at this path, or null. */
    static String site(String path) {
        for (String[] p : SITE) {
            if (p[0].equals(path)) {
                StringBuilder b = new StringBuilder(head(p[1])).append("<h2>").append(esc(p[1])).append("</h2>");
                for (int i = 2; i < p.length; i++) {
                    b.append("<p>").append(esc(p[i])).append("</p>");
                }
                return b.append("</body></html>").toString();
            }
        }
        return null;
    }

    static String page(Store s, String path, Map<String, String> query) {
        synchronized (s) {
            if (path.startsWith("/article/") || path.startsWith("/share/")) {
                JSONObject a = s.articles.get(path.substring(path.lastIndexOf('/') + 1));
                return a == null ? null : article(s, a);
            }
            for (String[] p : PAGES) {
                if (p[0].equals(path)) {
                    return tool(s, p, query);
                }
            }
            return null;
        }
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private static String head(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px}button{display:block;margin:8px 0;"
                + "padding:10px;width:100%}</style></head><body>";
    }

    private static String tool(Store s, String[] p, Map<String, String> query) {
        Store.Token t = s.tokens.get(query.getOrDefault("token", ""));
        JSONObject user = t == null || t.uid == null ? null : s.users.get(t.uid);
        StringBuilder b = new StringBuilder(head(p[1]));
        b.append("<h2>").append(esc(p[1])).append("</h2>");
        if (user != null) {
            b.append("<p id=\"who\">").append(esc(user.getString("user_name"))).append(": ")
                    .append(s.coins.getOrDefault(user.getString("userid"), 0)).append(" coins</p>");
        } else {
            b.append("<p id=\"who\">Not signed in</p>")
                    .append("<button onclick=\"go('101')\">Sign in</button>");
        }
        for (int i = 2; i + 1 < p.length; i += 2) {
            b.append("<button onclick=\"go('").append(p[i + 1]).append("')\">").append(esc(p[i])).append("</button>");
        }
        b.append("<script>function bridge(){return window.SnippetX||window.Android;}")
                .append("function go(code){var j=bridge();if(j){j.route(code,'');}}")
                .append("var j=bridge();if(j&&j.getAsyncToken){document.body.setAttribute('data-token',j.getAsyncToken());}")
                .append("</script></body></html>");
        return b.toString();
    }

    private static String article(Store s, JSONObject a) {
        StringBuilder b = new StringBuilder(head(a.getString("title")));
        b.append("<h2>").append(esc(a.getString("title"))).append("</h2>");
        JSONArray photos = a.getJSONArray("photos");
        if (photos != null && !photos.isEmpty()) {
            b.append("<img style=\"width:100%\" src=\"").append(s.img(photos.getIntValue(0))).append("\">");
        }
        for (Object para : a.getJSONArray("content")) {
            b.append("<p>").append(esc(String.valueOf(para))).append("</p>");
        }
        b.append("<button onclick=\"var j=window.SnippetX||window.Android;if(j){j.share(JSON.stringify({title:document.title,url:location.href}));}\">Share</button>");
        b.append("</body></html>");
        return b.toString();
    }
}
