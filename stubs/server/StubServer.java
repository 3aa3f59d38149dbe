/*
 * StubServer: a stand-in for the app's web server, the one the code reaches as m.shopbuilder.example,
 * m.portal.example, apphtm.*.example, www.yellowpages.example and the other *.example names (see
 * stubs/hosts). That server is not part of this project; this small program answers the same
 * requests (shared/SERVER.md) from the data set in data.tsv beside it, so the app can be run and
 * tested. The host name is ignored: requests are routed by path alone.
 *
 * Run without a build (JDK 17, nothing but the JDK):
 *     java stubs/server/StubServer.java [port [data file]]
 * It listens on 127.0.0.1, port 80 by default; the data file defaults to stubs/server/data.tsv
 * (relative to the working directory) or data.tsv. What the app posts (questions, comments,
 * registration codes) is kept in memory only. One line per request is logged to stdout.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StubServer {

    /** Base of every page and image address the server hands out (a name in stubs/hosts). */
    static final String BASE = "http://m.shopbuilder.example";
    static final int PAGE = 10;
    static final DateTimeFormatter NOW = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern REGID_PAGE = Pattern.compile("/([^/]+)/([^/]+)/app_(proclass|supplylist|expolist)\\.html");
    static final Pattern SHOW = Pattern.compile("/show/([a-z]+)\\.aspx");
    static final Set<String> PAGE_KINDS = Set.of("product", "news", "supply", "expo", "industry", "company", "member", "banner");
    static final Pattern IMG = Pattern.compile("/img/([a-z]+)/(\\d+)\\.png");

    /** All records, each a map of field to value with its kind under "kind"; guarded by itself. */
    static final List<Map<String, String>> data = new ArrayList<>();
    /** Mobile number to the registration code given to it; guarded by data. */
    static final Map<String, String> codes = new HashMap<>();
    static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        Path file = args.length > 1 ? Path.of(args[1])
                : Files.exists(Path.of("stubs/server/data.tsv")) ? Path.of("stubs/server/data.tsv") : Path.of("data.tsv");
        load(file);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("StubServer on 127.0.0.1:" + port + ", " + data.size() + " records from " + file);
    }

    // ---------------------------------------------------------------- data set

    static void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] cells = line.split("\t");
            Map<String, String> rec = new LinkedHashMap<>();
            rec.put("kind", cells[0].trim());
            for (int i = 1; i < cells.length; i++) {
                int eq = cells[i].indexOf('=');
                if (eq > 0) rec.put(cells[i].substring(0, eq), cells[i].substring(eq + 1));
            }
            if (rec.get("kind").equals("account")) codes.put(rec.get("mobile"), rec.get("code"));
            else data.add(rec);
        }
    }

    /** The records of one kind that pass the test, in file (then posting) order. */
    static List<Map<String, String>> find(String kind, Predicate<Map<String, String>> test) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (data) {
            for (Map<String, String> r : data) if (r.get("kind").equals(kind) && test.test(r)) out.add(r);
        }
        return out;
    }

    static Map<String, String> byId(String kind, String id) {
        List<Map<String, String>> l = find(kind, r -> r.get("id").equals(id));
        return l.isEmpty() ? null : l.get(0);
    }

    static int nextId(String kind) {
        int max = 0;
        for (Map<String, String> r : find(kind, r -> true)) max = Math.max(max, Integer.parseInt(r.get("id")));
        return max + 1;
    }

    /** Ten items from offset topm (0 when absent or not a number). */
    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int from;
        try { from = Math.max(0, Integer.parseInt(p.getOrDefault("topm", "0").trim())); }
        catch (NumberFormatException e) { from = 0; }
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    /** True when the filter value is empty (no filter) or equals the field. */
    static boolean is(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals("null") || filter.equals(value);
    }

    static boolean holds(String text, String part) {
        return part == null || part.isEmpty() || (text != null && text.toLowerCase().contains(part.toLowerCase()));
    }

    static String show(String kind, Map<String, String> r) { return BASE + "/show/" + kind + ".aspx?id=" + r.get("id"); }

    static String img(String kind, Map<String, String> r) { return BASE + "/img/" + kind + "/" + r.get("id") + ".png"; }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) {
        long t0 = System.nanoTime();
        int status = 500;
        byte[] body = new byte[0];
        String type = "text/plain; charset=utf-8";
        try {
            Map<String, String> p = params(ex);
            Object[] res = route(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getPath().toLowerCase(), p);
            status = (Integer) res[0];
            type = (String) res[1];
            body = res[2] instanceof byte[] ? (byte[]) res[2] : ((String) res[2]).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            body = ("error: " + e).getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        try (OutputStream out = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", type);
            boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
            ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
            if (!head) out.write(body);
        } catch (IOException e) {
            System.out.println("write failed: " + e);
        }
        System.out.printf("%s %s %s %s %s -> %d %dB %dms%n", LocalDateTime.now().format(NOW),
                ex.getRemoteAddress().getAddress().getHostAddress(), ex.getRequestMethod(),
                ex.getRequestHeaders().getFirst("Host"), ex.getRequestURI().toString(), status, body.length,
                (System.nanoTime() - t0) / 1_000_000);
    }

    /** Query parameters merged with a urlencoded form body (the body fills names absent or empty in the query). */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        parseInto(p, ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (raw.length > 0 && (ct == null || ct.toLowerCase().contains("x-www-form-urlencoded"))) {
            Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            parseInto(form, new String(raw, StandardCharsets.ISO_8859_1));
            form.forEach((k, v) -> { if (p.getOrDefault(k, "").isEmpty()) p.put(k, v); });
        }
        return p;
    }

    static void parseInto(Map<String, String> m, String raw) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** URL-decodes as UTF-8 at the byte level ('+' is a space); raw bytes left unencoded pass through. */
    static String decode(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+') b.write(' ');
            else if (c < 0x100) b.write(c);
            else b.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    static Object[] ok(String type, Object body) { return new Object[] {200, type, body}; }
    static Object[] json(String body) { return ok("application/json; charset=utf-8", body); }
    static Object[] xml(String body) { return ok("text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body); }
    static Object[] text(String body) { return ok("text/plain; charset=utf-8", body); }
    static Object[] html(String title, String inner) {
        return ok("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>"
                + inner + "</body></html>");
    }
    static Object[] fail(int status, String why) { return new Object[] {status, "text/plain; charset=utf-8", why}; }

    static Object[] route(String method, String path, Map<String, String> p) throws IOException {
        Matcher m = REGID_PAGE.matcher(path);
        if (m.matches()) {
            String regid = m.group(2);
            if (!regid.startsWith(m.group(1))) return fail(404, "not found");
            switch (m.group(3)) {
                case "proclass": return categories();
                case "supplylist": return supply(p, "0", "");
                default: return expos(p, "");
            }
        }
        if ((m = SHOW.matcher(path)).matches()) return showPage(m.group(1), p.getOrDefault("id", ""));
        if ((m = IMG.matcher(path)).matches()) return image(m.group(1), m.group(2));
        switch (path) {
            case "/infojson/pro_list.aspx": return products(p);
            case "/infojson/banner_list.aspx": return banners(p.getOrDefault("regid", ""));
            case "/infojson/xinwen_list.aspx": return news(p);
            case "/infojson/supply_pro.aspx": return supply(p, p.get("sort"), p.get("searchText"));
            case "/infojson/zhanhui_pro.aspx": return expos(p, p.get("searchText"));
            case "/infojson/news_list.aspx": return industry(p);
            case "/yellowpage.asp": return yellowPages(p);
            case "/infojson/huiyuan_list.aspx": return members();
            case "/infojson/search_list.aspx": return search(p);
            case "/comment/proclass.asp": return qaClasses();
            case "/comment/user_article_list.asp": return questions(p.getOrDefault("id", "0"));
            case "/comment/user_center_detail.asp": return questionPage(p.getOrDefault("id", ""));
            case "/comment/user_center_answer.asp":
                return method.equals("POST") ? addComment(p) : commentsPage(p.getOrDefault("id", ""));
            case "/comment/user_center_ask.asp": return method.equals("POST") ? ask(p) : fail(405, "POST only");
            case "/reg/sendcode.aspx": return sendCode(p.getOrDefault("mobiles", "").trim());
            case "/comment/sign_out.asp": return text("0");
            case "/aboutus.aspx": return about();
            default: return fail(404, "not found");
        }
    }

    // ---------------------------------------------------------------- JSON and XML by hand

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
            }
        }
        return b.append('"').toString();
    }

    /** One JSON object from name, value pairs. */
    static String obj(String... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) b.append(i == 0 ? "" : ",").append(q(kv[i])).append(':').append(q(kv[i + 1]));
        return b.append('}').toString();
    }

    /** {"outer":{"inner":[items]}} on one line. */
    static String wrap(String outer, String inner, List<String> items) {
        return "{" + q(outer) + ":{" + q(inner) + ":[" + String.join(",", items) + "]}}";
    }

    static String esc(String s) {
        return (s == null ? "" : s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String el(String name, String value) { return "<" + name + ">" + esc(value) + "</" + name + ">"; }

    // ---------------------------------------------------------------- the routes

    static Object[] categories() {
        List<String> items = new ArrayList<>();
        for (Map<String, String> c : find("category", r -> true)) items.add(obj("id", c.get("id"), "c_name", c.get("name")));
        return json(wrap("ProClass", "ProClassList", items));
    }

    static Object[] products(Map<String, String> p) {
        List<String> items = new ArrayList<>();
        for (Map<String, String> r : page(find("product", r -> is(p.get("id"), r.get("class"))), p))
            items.add(obj("id", r.get("id"), "name", r.get("name"), "smallimg", img("product", r),
                    "remark_1", r.get("remark"), "ContAdd", show("product", r)));
        return json(wrap("ProList", "ProInfoList", items));
    }

    static Object[] banners(String regid) {
        StringBuilder b = new StringBuilder("<shops>");
        for (Map<String, String> r : find("banner", r -> r.get("regid").equals(regid)))
            b.append("<shop>").append(el("title", r.get("title"))).append(el("picurl", img("banner", r)))
                    .append(el("tourl", show("banner", r) + "&regid=" + regid)).append("</shop>");
        return xml(b.append("</shops>").toString());
    }

    static Object[] news(Map<String, String> p) {
        List<String> items = new ArrayList<>();
        for (Map<String, String> r : page(find("news", r -> true), p))
            items.add(obj("id", r.get("id"), "title", r.get("title"), "pic", img("news", r), "intro", r.get("intro"),
                    "updatetime", r.get("date"), "ContAdd", show("news", r)));
        return json(wrap("xinwenList", "xinwenInfoList", items));
    }

    static Object[] supply(Map<String, String> p, String sort, String searchText) {
        List<String> items = new ArrayList<>();
        for (Map<String, String> r : page(find("supply", r -> is(sort, r.get("sort")) && holds(r.get("title"), searchText)), p))
            items.add(obj("id", r.get("id"), "title", r.get("title"), "comname", r.get("comname"), "pic", img("supply", r),
                    "dateandtime", r.get("date"), "ContAdd", show("supply", r)));
        return json(wrap("SupplyPro", "SupplyProList", items));
    }

    static Object[] expos(Map<String, String> p, String searchText) {
        List<String> items = new ArrayList<>();
        for (Map<String, String> r : page(find("expo", r -> holds(r.get("title"), searchText)), p))
            items.add(obj("id", r.get("id"), "title", r.get("title"), "nfrom", r.get("nfrom"), "pic", img("expo", r),
                    "dateandtime", r.get("date"), "ContAdd", show("expo", r)));
        return json(wrap("SupplyPro", "SupplyProList", items));
    }

    static Object[] industry(Map<String, String> p) {
        List<String> items = new ArrayList<>();
        for (Map<String, String> r : page(find("industry", r -> true), p))
            items.add(obj("id", r.get("id"), "title", r.get("title"), "comname", r.get("comname"), "pic", img("industry", r),
                    "updatetime", r.get("date"), "ContAdd", show("industry", r)));
        return json(wrap("newsList", "newsInfoList", items));
    }

    static Object[] yellowPages(Map<String, String> p) {
        String k = p.get("keyword");
        List<String> items = new ArrayList<>();
        for (Map<String, String> r : page(find("company", r -> holds(r.get("name") + " " + r.get("industry") + " "
                + r.get("context") + " " + r.get("address"), k)), p))
            items.add(obj("sn", r.get("id"), "CompanyName", r.get("name"), "CompanyContext", r.get("context"),
                    "SiteUrl", show("company", r), "Address", r.get("address"), "Industry", r.get("industry"),
                    "Mobile", r.get("mobile"), "Phone", r.get("phone"), "Fax", r.get("fax")));
        return json(wrap("yellowpage", "records", items));
    }

    /** One <item> holding every member's tit..address run, indented, one element a line. */
    static Object[] members() {
        StringBuilder b = new StringBuilder("<item>");
        for (Map<String, String> r : find("member", r -> true))
            for (String e : new String[] {el("tit", r.get("tit")), el("content", r.get("content")), el("logtxt", r.get("logtxt")),
                    el("imgtxt", img("member", r)), el("wangzhi", show("member", r)), el("address", r.get("address"))})
                b.append("\n  ").append(e);
        return xml(b.append("\n</item>").toString());
    }

    /** classid 1 products (of sub-class c_id when given), 2 news, 3 supply, 4 exhibitions, 5 investment, 6 members. */
    static Object[] search(Map<String, String> p) {
        String s = p.containsKey("searchText") ? p.get("searchText") : p.get("AnsContent");
        String kind, title = "title", content, date = "date";
        Predicate<Map<String, String>> test;
        switch (p.getOrDefault("classid", "").trim()) {
            case "1": kind = "product"; title = "name"; content = "remark"; test = r -> is(p.get("c_id"), r.get("class")); break;
            case "2": kind = "news"; content = "intro"; test = r -> true; break;
            case "3": kind = "supply"; content = "comname"; test = r -> r.get("sort").equals("0"); break;
            case "4": kind = "expo"; content = "nfrom"; test = r -> true; break;
            case "5": kind = "supply"; content = "comname"; test = r -> r.get("sort").equals("1"); break;
            case "6": kind = "member"; title = "tit"; content = "content"; test = r -> true; break;
            default: return json(wrap("ProList", "ProInfoList", List.of()));
        }
        String t = title;
        List<String> items = new ArrayList<>();
        for (Map<String, String> r : page(find(kind, r -> test.test(r) && holds(r.get(t), s)), p))
            items.add(obj("title", r.get(t), "pic", img(kind, r), "content", r.get(content), "datetime", r.get(date),
                    "ContAdd", show(kind, r)));
        return json(wrap("ProList", "ProInfoList", items));
    }

    static Object[] qaClasses() {
        List<String> items = new ArrayList<>();
        for (Map<String, String> c : find("qclass", r -> true)) items.add(obj("prmclassid", c.get("id"), "prmname", c.get("name")));
        return json(wrap("prmclass", "prmclasslist", items));
    }

    /** Newest question first; the literal 0 when there is none. */
    static Object[] questions(String classId) {
        List<Map<String, String>> qs = find("question", r -> classId.equals("0") || classId.isEmpty() || r.get("class").equals(classId));
        if (qs.isEmpty()) return text("0");
        List<String> items = new ArrayList<>();
        for (int i = qs.size() - 1; i >= 0; i--) {
            Map<String, String> r = qs.get(i);
            items.add(obj("id", r.get("id"), "prmtitle", r.get("title"), "Datetime", r.get("date"),
                    "pinglun", String.valueOf(comments(r.get("id")).size()), "username", r.get("mobile")));
        }
        return json(wrap("userproblem", "userproblemlist", items));
    }

    static List<Map<String, String>> comments(String qid) { return find("comment", r -> r.get("qid").equals(qid)); }

    static Object[] questionPage(String id) {
        Map<String, String> r = byId("question", id);
        if (r == null) return fail(404, "no such question");
        return html(r.get("title"), "<p>" + esc(r.get("content")) + "</p><p>提问：" + esc(r.get("mobile")) + "　"
                + esc(r.get("date")) + "</p><p>评论 " + comments(id).size() + " 条</p>");
    }

    static Object[] commentsPage(String id) {
        Map<String, String> r = byId("question", id);
        if (r == null) return fail(404, "no such question");
        StringBuilder b = new StringBuilder();
        for (Map<String, String> c : comments(id))
            b.append("<li><b>").append(esc(c.get("mobile"))).append("</b> ").append(esc(c.get("date"))).append("<br>")
                    .append(esc(c.get("content"))).append("</li>");
        return html("评论：" + r.get("title"), b.length() == 0 ? "<p>暂无评论</p>" : "<ul>" + b + "</ul>");
    }

    static Object[] addComment(Map<String, String> p) {
        String id = p.getOrDefault("id", ""), content = p.getOrDefault("AnsContent", "").trim();
        if (byId("question", id) == null) return fail(404, "0");
        if (content.isEmpty()) return fail(400, "0");
        synchronized (data) {
            Map<String, String> c = new LinkedHashMap<>();
            c.put("kind", "comment");
            c.put("id", String.valueOf(nextId("comment")));
            c.put("qid", id);
            c.put("mobile", p.getOrDefault("mobile", ""));
            c.put("content", content);
            c.put("date", LocalDateTime.now().format(NOW));
            data.add(c);
        }
        return text("1");
    }

    static Object[] ask(Map<String, String> p) {
        String cls = p.getOrDefault("prmclassid", "").trim(), title = p.getOrDefault("prmtitle", "").trim();
        if (byId("qclass", cls) == null || title.isEmpty()) return fail(400, "0");
        synchronized (data) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("kind", "question");
            r.put("id", String.valueOf(nextId("question")));
            r.put("class", cls);
            r.put("title", title);
            r.put("content", p.getOrDefault("content", ""));
            r.put("mobile", p.getOrDefault("mobile", ""));
            r.put("date", LocalDateTime.now().format(NOW));
            data.add(r);
        }
        return text("1");
    }

    /** -1 not a mobile number, 1 already given a code, else a new 4-digit code (remembered). */
    static Object[] sendCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) return text("-1");
        synchronized (data) {
            if (codes.containsKey(mobile)) return text("1");
            String code = String.valueOf(1000 + random.nextInt(9000));
            codes.put(mobile, code);
            return text(code);
        }
    }

    static Object[] about() {
        List<Map<String, String>> a = find("about", r -> true);
        Map<String, String> r = a.isEmpty() ? Map.of("title", "关于我们", "text", "") : a.get(0);
        return html(r.get("title"), "<p>" + esc(r.get("text")) + "</p>");
    }

    /** The page behind a ContAdd / wangzhi / tourl / SiteUrl address. */
    static Object[] showPage(String kind, String id) {
        Map<String, String> r = PAGE_KINDS.contains(kind) ? byId(kind, id) : null;
        if (r == null) return fail(404, "not found");
        String name = r.getOrDefault("title", r.getOrDefault("name", r.getOrDefault("tit", kind + " " + id)));
        StringBuilder b = new StringBuilder();
        if (!kind.equals("company")) b.append("<p><img src=\"").append(esc(img(kind, r))).append("\" alt=\"\"></p>");
        b.append("<dl>");
        for (Map.Entry<String, String> e : r.entrySet())
            if (!e.getKey().equals("kind")) b.append("<dt>").append(esc(e.getKey())).append("</dt><dd>").append(esc(e.getValue())).append("</dd>");
        return html(name, b.append("</dl>").toString());
    }

    /** A small solid-colour PNG for an item that exists; the colour follows kind and id. */
    static Object[] image(String kind, String id) throws IOException {
        if (kind.equals("company") || !PAGE_KINDS.contains(kind) || byId(kind, id) == null) return fail(404, "no such image");
        boolean banner = kind.equals("banner");
        BufferedImage im = new BufferedImage(banner ? 480 : 120, banner ? 200 : 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.getHSBColor(((kind + id).hashCode() & 0xffff) / 65536f, 0.55f, 0.85f));
        g.fillRect(0, 0, im.getWidth(), im.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return ok("image/png", out.toByteArray());
    }
}
