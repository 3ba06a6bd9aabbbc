// Stand-in for the shop's backend: a small HTTP server on the JDK's
// com.sun.net.httpserver that computes every reply from one JSON data file (stubs/shop-data.json) and the
// request, serves generated solid-colour PNGs under img/ and small HTML pages under h5/.
package shopserver;

import com.alibaba.fastjson.*;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.*;
import java.net.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    /** The loaded data; tests may edit it. Orders go to its "orders" array, coins spent leave "balance". */
    public static JSONObject data;
    /** When the data was (re)loaded, in ms: the limited goods' start/end offsets count from here. */
    public static long t0;
    private static HttpServer server;

    /** Loads (or reloads) the data file; starts the server on the first call. */
    public static synchronized void start(int port, String dataFile) {
        try {
            data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), UTF_8), Feature.OrderedField);
            t0 = System.currentTimeMillis();
            if (server != null) return;
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", ShopServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            System.setProperty("shopserver.port", String.valueOf(port));
        } catch (BindException e) {
            // the port is held by an earlier start in this JVM (another class loader): carry on
            if (System.getProperty("shopserver.port") == null) throw new RuntimeException("port " + port + " is held by another process", e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        start(8089, args.length > 0 ? args[0] : "stubs/shop-data.json");
        System.out.println("ShopServer listening on http://127.0.0.1:8089/");
    }

    static void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath().substring(1), h = x.getRequestHeaders().getFirst("Host");
            if (path.startsWith("img/")) {
                // a small PNG in one colour taken from the name's hash
                int[] px = new int[32 * 32];
                Arrays.fill(px, path.substring(4).hashCode());
                BufferedImage im = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
                im.setRGB(0, 0, 32, 32, px, 0, 32);
                x.getResponseHeaders().set("Content-Type", "image/png");
                x.sendResponseHeaders(200, 0);
                ImageIO.write(im, "png", x.getResponseBody());
                return;
            }
            JSONObject p = new JSONObject();
            form(p, x.getRequestURI().getRawQuery());
            Scanner sc = new Scanner(x.getRequestBody(), "UTF-8").useDelimiter("\\A");
            String body = sc.hasNext() ? sc.next().trim() : "";
            if (body.startsWith("{")) p.putAll(JSON.parseObject(body));
            else form(p, body);
            if (path.startsWith("h5/")) {
                String t = null;
                synchronized (ShopServer.class) {
                    if (path.equals("h5/lottery")) t = "幸运抽奖";
                    else if (path.equals("h5/banner")) for (Object b : data.getJSONArray("banners"))
                        if (((JSONObject) b).getString("id").equals(p.getString("id"))) t = ((JSONObject) b).getString("title");
                }
                send(x, t == null ? 404 : 200, "text/html; charset=utf-8",
                        ("<html><meta charset=\"utf-8\"><body><h2>" + (t == null ? "404 not found" : t) + "</h2></body></html>").getBytes(UTF_8));
                return;
            }
            JSONObject r;
            synchronized (ShopServer.class) {
                try {
                    r = o("code", "0", "msg", path.startsWith("order/") ? "下单成功" : "成功", "data", abs(api(path, p), h));
                } catch (Exception e) {
                    r = o("code", "-1", "msg", e.getMessage(), "data", null);
                }
            }
            send(x, 200, "application/json; charset=utf-8", JSON.toJSONString(r, SerializerFeature.WriteMapNullValue).getBytes(UTF_8));
        } finally {
            x.close();
        }
    }

    /** The reply's data for an API path; an exception becomes code "-1" with its message. */
    static Object api(String path, JSONObject p) throws Exception {
        switch (path) {
            case "sys/version/getNoAll":
                return o("versionCode", must(data.getJSONObject("version").getString(need(p, "type")), "unknown type"));
            case "shop/page/banner":
                return data.get("banners");
            case "page/goods/isActive": {
                String a = need(p, "isActive");
                return page(p, g -> a.equals(g.getString("isActive")));
            }
            case "page/goods/class": {
                String c = need(p, "classId");
                boolean known = false;
                for (Object l : data.getJSONObject("classes").values())
                    for (Object s : (JSONArray) l) known |= c.equals(((JSONObject) s).getString("id"));
                must(known ? c : null, "unknown class");
                return page(p, g -> c.equals(g.getString("classId")));
            }
            case "page/goods/search": {
                String n = need(p, "name");
                return page(p, g -> g.getString("name").contains(n));
            }
            case "shop/page/limitGoods": {
                long s = (System.currentTimeMillis() - t0) / 1000;
                JSONArray r = new JSONArray();
                for (Object e : data.getJSONArray("limit")) {
                    JSONObject l = (JSONObject) e;
                    r.add(item(goods(l.getString("goodsId"))).fluentPut("startTime", Math.max(0, l.getLongValue("start") - s))
                            .fluentPut("endTime", Math.max(0, l.getLongValue("end") - s)));
                }
                return r;
            }
            case "user/balance/info":
                return data.get("balance");
            case "video/goods/getGoodsFreight":
                return freight(goods(need(p, "goodsId")), new BigDecimal(need(p, "number"))).toPlainString();
            case "order/orderinfo/commit": {
                JSONObject g = goods(need(p, "goodsId")), s = find(g.getJSONArray("specs"), need(p, "specificationId"), "unknown specification"),
                        b = data.getJSONObject("balance");
                find(data.getJSONArray("addresses"), need(p, "addressId"), "unknown address");
                BigDecimal n = new BigDecimal(need(p, "nums")), sub = s.getBigDecimal("price").multiply(n), coins = BigDecimal.ZERO;
                // 100 coins a yuan, at most half the subtotal
                if ("1".equals(p.getString("isDeduction")))
                    coins = b.getBigDecimal("redPacketBalance").setScale(0, RoundingMode.DOWN).min(sub.multiply(new BigDecimal(50)));
                b.put("redPacketBalance", b.getBigDecimal("redPacketBalance").subtract(coins));
                JSONArray os = (JSONArray) data.computeIfAbsent("orders", k -> new JSONArray());
                String id = String.valueOf(1001 + os.size());
                os.add(o("id", id, "goodsId", g.get("id"), "specificationId", s.get("id"), "addressId", p.get("addressId"), "nums", n, "coins", coins,
                        "total", sub.subtract(coins.movePointLeft(2)).add(freight(g, n)).setScale(2, RoundingMode.HALF_UP).toPlainString()));
                return id;
            }
            case "sys/pay/orderThree": {
                JSONObject d = find(data.getJSONArray("orders"), need(p, "orderId"), "unknown order"), w = data.getJSONObject("wx");
                String t = need(p, "payType"), id = d.getString("id"), ts = String.valueOf(System.currentTimeMillis() / 1000);
                if (t.equals("2"))
                    return o("alipay", "out_trade_no=" + id + "&total_amount=" + d.get("total") + "&subject=" + goods(d.getString("goodsId")).get("name"));
                must(t.equals("1") ? t : null, "unknown payType");
                JSONObject q = o("appid", w.get("appid"), "noncestr", md5(id + ts).substring(0, 16), "package", "Sign=WXPay",
                        "partnerid", w.get("partnerid"), "prepayid", "wx" + ts + id, "timestamp", ts);
                // signed with the data's key over the fields above
                return o("wxPay", q.fluentPut("sign", md5(q.toJSONString() + w.get("key")).toUpperCase()));
            }
            case "shop/class/two":
                return must(data.getJSONObject("classes").get(need(p, "id")), "unknown category");
            case "video/goods/info": {
                JSONObject g = goods(need(p, "id"));
                return o("id", g.get("id"), "name", g.get("name"), "image", g.get("goodsImage"), "goodsPrice", g.getString("price"), "specList", g.get("specs"));
            }
            case "video/goods/comments": {
                Object c = data.getJSONObject("comments").get(goods(need(p, "goodsId")).getString("id"));
                return c == null ? new JSONArray() : c;
            }
            case "user/address/list":
                return data.get("addresses");
            case "user/history/list":
                return data.get("history");
        }
        throw new Exception("no such path: " + path);
    }

    /** One page (page from 1, size; default 1 and 10) of the goods that pass f, as {list}. */
    static JSONObject page(JSONObject p, Predicate<JSONObject> f) {
        int size = p.getIntValue("size") > 0 ? p.getIntValue("size") : 10, skip = (Math.max(1, p.getIntValue("page")) - 1) * size;
        JSONArray l = new JSONArray();
        for (Object g : data.getJSONArray("goods"))
            if (f.test((JSONObject) g) && skip-- <= 0 && l.size() < size) l.add(item((JSONObject) g));
        return o("list", l);
    }

    static JSONObject item(JSONObject g) {
        return o("id", g.get("id"), "name", g.get("name"), "price", g.get("price"), "goodsImage", g.get("goodsImage"), "isActive", g.get("isActive"));
    }

    static BigDecimal freight(JSONObject g, BigDecimal n) {
        return g.getBigDecimal("freight").multiply(n).setScale(2, RoundingMode.HALF_UP);
    }

    static JSONObject goods(String id) {
        return find(data.getJSONArray("goods"), id, "unknown goods");
    }

    static JSONObject find(JSONArray a, String id, String msg) {
        for (Object e : a) if (((JSONObject) e).getString("id").equals(id)) return (JSONObject) e;
        throw new IllegalArgumentException(msg + ": " + id);
    }

    static String need(JSONObject p, String k) {
        return must(p.getString(k), "missing " + k);
    }

    static <T> T must(T v, String msg) {
        if (v == null || "".equals(v)) throw new IllegalArgumentException(msg);
        return v;
    }

    /** An ordered JSON object of key, value pairs. */
    static JSONObject o(Object... kv) {
        JSONObject r = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    /** A deep copy of v whose image fields (image, goodsImage, headImage: comma-separated names) are made absolute. */
    static Object abs(Object v, String h) {
        if (v instanceof JSONArray) {
            JSONArray r = new JSONArray();
            for (Object e : (JSONArray) v) r.add(abs(e, h));
            return r;
        }
        if (!(v instanceof JSONObject)) return v;
        JSONObject r = new JSONObject(true);
        for (Map.Entry<String, Object> e : ((JSONObject) v).entrySet()) {
            Object w = e.getValue();
            if (w instanceof String && e.getKey().matches("image|goodsImage|headImage")) {
                StringBuilder b = new StringBuilder();
                for (String n : ((String) w).split(","))
                    if (!n.isEmpty()) b.append(b.length() > 0 ? "," : "").append("http://").append(h).append("/img/").append(n);
                w = b.toString();
            }
            r.put(e.getKey(), abs(w, h));
        }
        return r;
    }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
    }

    static void form(JSONObject p, String s) throws IOException {
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length);
        x.getResponseBody().write(b);
    }
}
