package acac.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import acac.coollang.com.acac.utils.MyURL;

/**
 * Stand-in for the app's server: a small working replacement on the JDK's HTTP server, listening
 * where MyURL.HOST points (this machine). It keeps accounts, checks passwords, tokens and signs,
 * and answers in the shapes that the app parses ("code":"0" on success, "-10003" for a bad sign
 * or an unknown token). Each area of the API registers its routes in {@link #start()}.
 */
public class ApiServer {

    /** The code that the SMS service stand-in accepts for every phone. */
    public static final String SMS_CODE = "1234";
    public static final String BAD_SIGN = "-10003";

    private static ApiServer instance;

    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final AtomicInteger nextUserId = new AtomicInteger(1000);
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer http;

    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** One call: its form fields, its uploaded files and, for a signed call, its user. */
    public static class Request {
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public User user;

        public String get(String name) {
            String value = form.get(name);
            return value == null ? query.get(name) : value;
        }
    }

    public static class User {
        public int id;
        public String phone;
        public String password;
        public String token;
        public String nickname;
        public String gender = "1";
        public String height = "170";
        public String weight = "60";
        public String avatar = "";
        public String birth = "1990-01-01";
        public String vip = "0";
        public String identityType;
        public String identityName;
        public String identityNumber;
    }

    /** Starts the server once per class loader and returns it. */
    public static synchronized ApiServer start() throws IOException {
        if (instance == null) {
            ApiServer server = new ApiServer();
            URI host = URI.create(MyURL.HOST);
            server.http = HttpServer.create(new InetSocketAddress("localhost", host.getPort()), 0);
            server.http.createContext("/", server::serve);
            server.http.start();
            AccountApi.register(server);
            FriendsApi.register(server);
            DeviceApi.register(server);
            PhotoCommentApi.register(server);
            SettingsApi.register(server);
            TrainingApi.register(server);
            instance = server;
        }
        return instance;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A route that answers only a call signed with a user's current token. */
    public void signedRoute(final String path, final Route route) {
        routes.put(path, request -> {
            User user = checkSign(path, request);
            if (user == null) {
                return reply(BAD_SIGN, "sign error", null);
            }
            request.user = user;
            return route.handle(request);
        });
    }

    private User checkSign(String path, Request request) {
        try {
            User user = users.get(Integer.valueOf(request.query.get("uid")));
            String expected = md5(path + user.id + request.query.get("timestamp") + user.token);
            return expected.equals(request.query.get("sign")) ? user : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public User newUser(String phone, String password) {
        User user = new User();
        user.id = nextUserId.incrementAndGet();
        user.phone = phone;
        user.password = password;
        user.nickname = phone;
        users.put(user.id, user);
        return user;
    }

    public static Map<String, Object> reply(String code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    public static Map<String, Object> ok(Object data) {
        return reply("0", "ok", data);
    }

    /** Keeps a file and returns the address it is served at. */
    public String storeFile(String name, byte[] content) {
        String path = "/files/" + UUID.randomUUID().toString().replace("-", "") + "_" + name;
        files.put(path, content);
        return MyURL.HOST + path;
    }

    public byte[] file(String url) {
        return files.get(URI.create(url).getPath());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        try {
            byte[] stored = files.get(path);
            if (stored != null) {
                body = stored;
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    status = 404;
                    body = "{}".getBytes(StandardCharsets.UTF_8);
                } else {
                    Request request = parse(exchange);
                    body = gson.toJson(route.handle(request)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        parseForm(exchange.getRequestURI().getRawQuery(), request.query);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request.form);
        }
        return request;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName == null) {
                request.form.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                request.files.put(name + "/" + fileName, bytes);
            }
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encryptAES(String text) throws Exception {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decryptAES(String text) throws Exception {
        return new String(aes(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static Cipher aes(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(MyURL.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
