/*
 * Stand-in for the SDK's backend server, which cannot be had here. JDK HttpServer on 127.0.0.1 and a free port;
 * the SDK reaches it through SYSDK.setApiURL(url()). It answers POST /{shortName}/{path}/{platformKey} with
 * {"errno","errmsg","data"} computed from the request: it checks the stoken signature and the fields each path
 * needs, and keeps every request it got so that a test can read what the SDK sent.
 */
package com.s.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.wancms.sdk.WancmsSDKManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class BackendServer implements HttpHandler {

    /** One request as the server got it. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final JSONObject answer;

        Request(String path, Map<String, String> params, JSONObject answer) {
            this.path = path;
            this.params = params;
            this.answer = answer;
        }
    }

    private static final String[][] REQUIRED = {
            {"init"},
            {"login", "username", "logintime", "sign"},
            {"order", "uid", "roleid", "psid", "amount", "productName"},
            {"activate", "cardno", "puid"},
            {"idcardadd", "uid", "name", "idcard"},
            {"role", "roleid", "level", "isnew"},
            {"gamelevelchange", "roleid", "rolelevel"},
            {"rolenamechange", "roleid", "rolename"},
            {"clientevent", "event_name", "host_name"},
            {"clientevent2", "event_name", "lua_err_data"},
    };

    /** Settings: the data the init answer carries (network_report_enable, use_spare_url, privacy urls...). */
    public final Map<String, Object> initFlags = new HashMap<String, Object>();
    /** Settings: extra data of the login answer (anti_addiction, show_certification, activate...). */
    public final Map<String, Object> loginFlags = new HashMap<String, Object>();
    /** Settings: errno of the login answer; 30002 announces version 2.0, downloadable from this server. */
    public int loginErrno;
    /** Settings: for 30002, open_type of a self-update, or -1 when the game updates itself. */
    public int updateOpenType = -1;
    /** Settings: orders are paid on a web page. */
    public boolean webPay;

    private final List<Request> requests = new CopyOnWriteArrayList<Request>();
    private final AtomicLong orderNo = new AtomicLong(1000);
    private HttpServer server;

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The requests got for one path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> list = new ArrayList<Request>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                list.add(request);
            }
        }
        return list;
    }

    /** The uid this server gives an account. */
    public static String uidFor(String account) {
        return String.valueOf(Math.abs((long) account.hashCode()) % 100000000L);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(1).split("/");
        byte[] body;
        if (parts[0].equals("download")) {
            body = ("APK " + exchange.getRequestURI().getPath()).getBytes("UTF-8");
        } else if (parts.length != 3) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        } else {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), "UTF-8")));
            String path = parts[1];
            JSONObject answer = answer(parts[0], path, params);
            requests.add(new Request(path, params, answer));
            body = answer.toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(String shortName, String path, Map<String, String> params) {
        try {
            String[] required = null;
            for (String[] r : REQUIRED) {
                if (r[0].equals(path)) {
                    required = r;
                }
            }
            if (required == null) {
                return result(404, "unknown path " + path, null);
            }
            if (!params.containsKey("stime") || !sign(shortName, params).equals(params.get("stoken"))) {
                return result(1, "stoken error", null);
            }
            for (int i = 1; i < required.length; i++) {
                String value = params.get(required[i]);
                if (value == null || value.length() == 0) {
                    return result(2, "missing " + required[i], null);
                }
            }
            JSONObject data = new JSONObject();
            if (path.equals("init")) {
                data = new JSONObject(initFlags);
            } else if (path.equals("login")) {
                return login(params);
            } else if (path.equals("order")) {
                if (Float.parseFloat(params.get("amount")) <= 0) {
                    return result(30010, "amount must be greater than 0", null);
                }
                String orderno = "SO" + orderNo.incrementAndGet();
                data.put("orderno", orderno);
                data.put("sid", params.get("psid"));
                JSONObject sdk = new JSONObject();
                sdk.put("use_web_pay", webPay ? 1 : 0);
                sdk.put("web_pay_url", url() + "webpay/" + orderno);
                data.put("sdk", sdk);
            } else if (path.equals("idcardadd")) {
                int status = realNameStatus(params.get("idcard"));
                if (status < 0) {
                    return result(3, "invalid id number", null);
                }
                data.put("real_name_status", status);
            }
            return result(0, "ok", data);
        } catch (Exception e) {
            return result(500, e.toString(), null);
        }
    }

    private JSONObject login(Map<String, String> params) throws Exception {
        String account = params.get("username");
        if (!WancmsSDKManager.sign(account, Long.parseLong(params.get("logintime"))).equals(params.get("sign"))) {
            return result(4, "login sign error", null);
        }
        JSONObject data = new JSONObject(loginFlags);
        data.put("uid", uidFor(account));
        data.put("puid", account);
        data.put("pfid", 1);
        data.put("token", md5(account + params.get("stime")));
        if (loginErrno == 30002) {
            JSONObject answer = result(30002, "发现新版本|请更新", data);
            answer.put("vcode", 2);
            answer.put("vname", "2.0");
            answer.put("updateurl", url() + "download/update.apk");
            answer.put("isforce", 1);
            answer.put("is_update_by_self", updateOpenType >= 0 ? 1 : 0);
            answer.put("open_type", updateOpenType);
            return answer;
        }
        return loginErrno != 0 ? result(loginErrno, "login refused", null) : result(0, "ok", data);
    }

    /** Real-name status from the birth date in the id number: 2 adult, 1 16-18, 3 8-16, 4 under 8; -1 invalid. */
    private static int realNameStatus(String idcard) {
        String birth = idcard.length() == 18 ? idcard.substring(6, 14)
                : idcard.length() == 15 ? "19" + idcard.substring(6, 12) : null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setLenient(false);
            Date date = format.parse(birth);
            Calendar born = Calendar.getInstance();
            born.setTime(date);
            Calendar now = Calendar.getInstance();
            if (born.after(now)) {
                return -1;
            }
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return age >= 18 ? 2 : age >= 16 ? 1 : age >= 8 ? 3 : 4;
        } catch (Exception e) {
            return -1;
        }
    }

    /** md5(sorted "k=v&..." of the decoded params but stoken, then md5(shortName + stime)). */
    private static String sign(String shortName, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (!e.getKey().equals("stoken")) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(percentDecode(e.getValue()));
            }
        }
        return md5(sb + md5(shortName + params.get("stime")));
    }

    /** Decodes valid %XX escapes as Uri.decode does, leaving '+' and broken escapes alone. */
    private static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes;
        try {
            bytes = s.getBytes("UTF-8");
            for (int i = 0; i < bytes.length; i++) {
                int hi = i + 2 < bytes.length && bytes[i] == '%' ? Character.digit(bytes[i + 1], 16) : -1;
                int lo = hi >= 0 ? Character.digit(bytes[i + 2], 16) : -1;
                if (lo >= 0) {
                    out.write(hi * 16 + lo);
                    i += 2;
                } else {
                    out.write(bytes[i]);
                }
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static JSONObject result(int errno, String errmsg, JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            json.put("errno", errno);
            json.put("errmsg", errmsg);
            json.put("title", errno == 0 ? "" : "error");
            json.put("data", data != null ? data : new JSONObject());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return json;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (form != null && form.length() > 0) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
