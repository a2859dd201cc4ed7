// Stand-in for the merge SDK's server, which VerifyApi calls at http://api.example/: a small
// working replacement on com.sun.net.httpserver, bound to 127.0.0.1 on a free port. The SDK keeps
// its address; a run points the JVM's proxy setting (http.proxyHost, http.proxyPort) at it.
package com.cyvatix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MergeServer {
    // what us.info.channel answers: sdkChannelID, isCheckAccountPwd, updateURL, user, pwd, adExtension
    public final JSONObject channel = new JSONObject();
    public final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    public final List<JSONObject> roles = new ArrayList<JSONObject>();
    public final List<JSONObject> users = new ArrayList<JSONObject>();
    private final String appId;
    private final String appKey;
    private HttpServer server;

    public MergeServer(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String answer;
                try {
                    answer = answer(parse(read(exchange.getRequestBody()))).toString();
                } catch (Exception e) {
                    answer = "{\"state\":{\"code\":0,\"msg\":\"" + e.getClass().getSimpleName() + "\"}}";
                }
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized JSONObject answer(Map<String, String> request) throws Exception {
        String service = request.get("service");
        String extension = request.get("extension");
        if (!appId.equals(request.get("appID"))) {
            return state(0, "应用不存在", null);
        }
        String channelPart = "cp.pay.create".equals(service) ? "" : "channelID=" + request.get("channelID");
        String sign = md5("service=" + service + "appID=" + request.get("appID") + channelPart
                + "extension=" + extension + appKey);
        if (!sign.equals(request.get("sign"))) {
            return state(0, "签名错误", null);
        }
        JSONObject ext = new JSONObject(extension);
        if ("us.info.channel".equals(service)) {
            return state(1, "", channel);
        } else if ("us.login.check".equals(service)) {
            JSONObject user = find("udid", ext.optString("udid"));
            if (user == null) {
                user = register("udid", ext.optString("udid"));
            }
            String name = "guest" + user.getString("userID");
            return state(1, "", login(user, ext.optString("udid"), name, ""));
        } else if ("us.login.channel".equals(service)) {
            String name = ext.optString("user");
            JSONObject user = find("user", name);
            if (user == null) {
                user = register("user", name).put("pwd", ext.optString("pwd"));
            } else if (!user.getString("pwd").equals(ext.optString("pwd"))) {
                return state(0, "密码错误", null);
            }
            // the account's record, less its userID: user, pwd and any payment keys it was given
            JSONObject account = new JSONObject(user.toString());
            account.remove("userID");
            return state(1, "", login(user, ext.optString("udid"), name, account.toString()));
        } else if ("cp.pay.create".equals(service)) {
            if (find("userID", ext.optString("uid")) == null) {
                return state(0, "用户不存在", null);
            }
            String orderID = String.valueOf(System.currentTimeMillis() * 100 + orders.size());
            orders.put(orderID, ext.put("orderID", orderID).put("state", "unpaid"));
            return state(1, "", new JSONObject().put("orderID", orderID)
                    .put("extension", ext.optString("extension")));
        } else if ("us.info.user".equals(service)) {
            roles.add(ext);
            return state(1, "", null);
        } else if ("us.pay.checkPay".equals(service)) {
            JSONObject order = orders.get(ext.optString("orderID"));
            if (order == null) {
                return state(0, "订单不存在", null);
            }
            order.put("checked", true);
            return state(1, "", new JSONObject().put("orderID", order.getString("orderID"))
                    .put("state", order.getString("state")));
        }
        return state(0, "未知服务:" + service, null);
    }

    private JSONObject find(String field, String value) {
        for (JSONObject user : users) {
            if (user.has(field) && user.optString(field).equals(value)) {
                return user;
            }
        }
        return null;
    }

    private JSONObject register(String field, String value) throws JSONException {
        JSONObject user = new JSONObject().put("userID", String.valueOf(users.size() + 1)).put(field, value);
        users.add(user);
        return user;
    }

    private JSONObject login(JSONObject user, String udid, String name, String extension) throws JSONException {
        return new JSONObject().put("userID", user.getString("userID")).put("sdkUserID", udid)
                .put("username", name).put("sdkUserName", name)
                .put("token", UUID.randomUUID().toString()).put("extension", extension);
    }

    private static JSONObject state(int code, String msg, JSONObject data) throws JSONException {
        JSONObject answer = new JSONObject().put("state", new JSONObject().put("code", code).put("msg", msg));
        return data == null ? answer : answer.put("data", data);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    private static Map<String, String> parse(String body) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
