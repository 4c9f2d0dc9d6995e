// Stand-in for the exam server, which cannot be had here: a small in-memory HTTP server on 127.0.0.1.
package examserver;

import com.google.gson.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ExamServer {
    private static final String[][] PAPERS = {
        {"1004", "专业版", "题目细致，结果更精准"},
        {"1005", "通用版", "每题两个选项，快速完成"},
        {"1006", "儿童版", "适合小朋友的简单题目"}};
    private static final String[] FIELDS = {"storeName", "defaultPaperId",
        "needName", "needPhone", "needEmail", "needAge", "needSex", "needReferrer"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final AtomicInteger IDS = new AtomicInteger(100);
    private static final Map<String, Map<String, Object>> ANSWERS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> STORES = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "exam-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", ExamServer::handle);
        server.start();
    }

    public static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> f = form(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/api/")) {
                f.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
                Object reply;
                try {
                    reply = api(path, f);
                } catch (IOException e) {
                    reply = fail("数据读取失败");
                } catch (Exception e) {
                    reply = fail("参数错误");
                }
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(reply));
            } else if (path.equals("/qrcode") && STORES.containsKey(f.getOrDefault("storeId", ""))) {
                BitMatrix m = new QRCodeWriter().encode(link(f.get("storeId")), BarcodeFormat.QR_CODE, 256, 256);
                BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < m.getHeight(); y++) {
                    for (int x = 0; x < m.getWidth(); x++) {
                        img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
                    }
                }
                png(ex, img);
            } else if (path.equals("/exam/testReport")) {
                Map<String, Object> r = result(f.get("answerId"));
                send(ex, r == null ? 404 : 200, "text/html; charset=utf-8", report(r, f));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static synchronized Map<String, Object> api(String path, Map<String, String> f) throws Exception {
        String userId = f.get("userId");
        String[] paper = paper(f.get("paperId"));
        int count = num(f.get("count"), 100);
        int from = Math.max(0, (num(f.get("page"), 1) - 1) * count);
        switch (path) {
            case "/api/exam/init":
                List<Object> papers = new ArrayList<>();
                for (String[] p : PAPERS) {
                    papers.add(map("paperId", p[0], "paperTitle", p[1], "paperDesc", p[2],
                            "icon", ""));
                }
                return ok("成功", map("logo", "",
                        "description", "　　九型人格把人的性格分为九种类型，帮助你更好地认识自己、理解他人。",
                        "paperList", papers));
            case "/api/exam/questionList":
                if (paper == null) {
                    return fail("试卷不存在");
                }
                List<JsonElement> qs = load("paper_" + paper[0] + ".json").getAsJsonArray().asList();
                return ok("成功", slice(qs, from, count));
            case "/api/exam/answerAdd":
                if (paper == null) {
                    return fail("试卷不存在");
                }
                if (blank(f, "userId")) {
                    return fail("请先登录");
                }
                Map<String, Integer> stats = new LinkedHashMap<>();
                for (int t = 1; t <= 9; t++) {
                    stats.put("" + t, 0);
                }
                for (JsonElement e : JsonParser.parseString(f.get("answer")).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    String v = o.has("answer") ? o.get("answer").getAsString() : "";
                    JsonElement s = o.get("score");
                    stats.computeIfPresent(v, (k, n) -> n + (s == null || s.isJsonNull() ? 1 : (int) Math.round(s.getAsDouble())));
                }
                int best = 9;
                for (int t = 8; t >= 1; t--) {
                    best = stats.get("" + t) > stats.get("" + best) ? t : best;
                }
                String id = "" + IDS.incrementAndGet();
                ANSWERS.put(id, map("answerId", id, "userId", userId, "paperId", paper[0],
                        "paperTitle", paper[1], "statistics", stats, "nineType", best,
                        "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                        "storeId", "0", "unlocked", "0"));
                return ok("提交成功", map("answerId", id));
            case "/api/exam/resultGet":
                Map<String, Object> r = result(f.get("answerId"));
                if (r == null) {
                    return fail("测试结果不存在");
                }
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("NineTypeExamKey1".getBytes(UTF_8), "AES"));
                Map<String, Object> reply = ok("成功", Base64.getEncoder().encodeToString(c.doFinal(GSON.toJson(r).getBytes(UTF_8))));
                reply.put("extra", map("unLockOnceGoodsInfo", map("goodsId", "unlock_once", "salePrice", "9.9")));
                return reply;
            case "/api/exam/userResultList":
                String kw = f.getOrDefault("keyword", "");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> a : ANSWERS.values()) {
                    if (a.get("userId").equals(userId) && (kw.isEmpty() || kw.equals(a.get("paperId")))) {
                        Map<String, Object> row = new LinkedHashMap<>(a);
                        row.remove("userId");
                        row.remove("statistics");
                        rows.add(row);
                    }
                }
                rows.sort(Comparator.comparing(a -> -Integer.parseInt((String) a.get("answerId"))));
                return ok("成功", slice(rows, from, count));
            case "/api/exam/answerDelete":
                return ANSWERS.remove(f.getOrDefault("answerId", "")) != null ? ok("删除成功", null) : fail("测试结果不存在");
            case "/api/queueCommon/storeDetail":
                Map<String, Object> mine = storeOf(userId);
                return ok("成功", mine != null ? mine : map("storeId", "0"));
            case "/api/queueCommon/storeAdd":
                if (blank(f, "storeName") || blank(f, "userId")) {
                    return fail("请输入店铺名称");
                }
                if (storeOf(userId) != null) {
                    return fail("您已创建过店铺");
                }
                String storeId = "" + IDS.incrementAndGet();
                Map<String, Object> s = map("storeId", storeId);
                for (String k : FIELDS) {
                    s.put(k, f.getOrDefault(k, k.startsWith("need") ? "0" : "1004"));
                }
                s.putAll(map("vipExpireAt", "", "createUserId", userId, "vipComboTimesLeft", 0));
                STORES.put(storeId, s);
                return ok("创建成功", s);
            case "/api/queueCommon/storeUpdate":
                Map<String, Object> old = STORES.get(f.getOrDefault("storeId", ""));
                if (old == null) {
                    return fail("店铺不存在");
                }
                if (blank(f, "storeName")) {
                    return fail("请输入店铺名称");
                }
                for (String k : FIELDS) {
                    old.computeIfPresent(k, (key, v) -> f.getOrDefault(key, (String) v));
                }
                return ok("保存成功", old);
            case "/api/queueCommon/storeCode":
                String sid = f.getOrDefault("storeId", "");
                return STORES.containsKey(sid)
                        ? ok("成功", map("link", link(sid), "qrCodeUrl", url() + "/qrcode?storeId=" + sid)) : fail("店铺不存在");
            default:
                return null;
        }
    }

    // A stored result joined with the app's result.json (title, subTitle, tips, color) and types.json.
    private static Map<String, Object> result(String answerId) throws IOException {
        Map<String, Object> a = ANSWERS.get(answerId == null ? "" : answerId);
        if (a == null) {
            return null;
        }
        String t = "" + a.get("nineType");
        JsonObject look = JsonParser.parseString(Files.readString(Path.of("src/main/assets/result.json"))).getAsJsonObject().getAsJsonObject(t);
        if (look == null) {
            throw new IOException("result.json has no type " + t);
        }
        JsonObject type = load("types.json").getAsJsonObject().getAsJsonObject(t);
        return map("nineType", a.get("nineType"), "statistics", a.get("statistics"),
                "title", look.get("title").getAsString(), "subTitle", look.get("subTitle").getAsString(),
                "description", type.get("description").getAsString(), "tips", look.get("tips").getAsString(),
                "color", look.get("color").getAsString(), "simpleContent", type.get("simpleContent"),
                "paperId", a.get("paperId"), "storeId", a.get("storeId"), "unlocked", a.get("unlocked"));
    }

    private static String report(Map<String, Object> r, Map<String, String> f) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        if (r == null) {
            return b.append("测试结果不存在</title></head><body><p>测试结果不存在</p></body></html>").toString();
        }
        b.append(esc(r.get("title"))).append("</title></head><body>");
        if ("test".equals(f.get("t"))) {
            b.append("<p>测试预览：试卷 ").append(esc(f.get("paperId"))).append("</p>");
        }
        b.append("<h1>").append(esc(r.get("title"))).append("</h1><h2>").append(esc(r.get("subTitle"))).append("</h2><ul>");
        ((Map<?, ?>) r.get("statistics")).forEach((k, v) -> b.append("<li>").append(k).append("号：").append(v).append("</li>"));
        b.append("</ul><p>").append(esc(r.get("description"))).append("</p>");
        ((JsonArray) r.get("simpleContent")).forEach(e -> b.append("<p>").append(esc(e.getAsString())).append("</p>"));
        return b.append("</body></html>").toString();
    }

    private static Map<String, Object> storeOf(String userId) {
        return STORES.values().stream().filter(s -> s.get("createUserId").equals(userId)).findFirst().orElse(null);
    }

    private static String link(String storeId) {
        return url() + "/store?storeId=" + storeId;
    }

    private static String[] paper(String id) {
        return Arrays.stream(PAPERS).filter(p -> p[0].equals(id)).findFirst().orElse(null);
    }

    private static <T> List<T> slice(List<T> list, int from, int count) {
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + count, list.size())));
    }

    // Our data files start with a // comment line, which Gson's lenient reader skips.
    private static JsonElement load(String name) throws IOException {
        try (InputStream in = ExamServer.class.getResourceAsStream("/examserver/" + name)) {
            return JsonParser.parseReader(new InputStreamReader(in, UTF_8));
        }
    }

    private static Map<String, Object> ok(String message, Object data) {
        return map("code", 0, "message", message, "data", data);
    }

    private static Map<String, Object> fail(String message) {
        return map("code", 1, "message", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], UTF_8), p.length < 2 ? "" : URLDecoder.decode(p[1], UTF_8));
        }
        return m;
    }

    private static boolean blank(Map<String, String> f, String k) {
        return f.getOrDefault(k, "").isBlank();
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void png(HttpExchange ex, BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }
}
