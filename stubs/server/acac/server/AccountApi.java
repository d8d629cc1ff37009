package acac.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import acac.coollang.com.acac.utils.MyURL;

/**
 * Accounts: login, registration with the SMS stand-in's code, code check, password reset, token
 * refresh, profile and identity.
 */
class AccountApi {

    static final String UCENTER_URL = MyURL.HOST + "/ucenter";

    static void register(final ApiServer server) {
        server.route(path(MyURL.LOGIN_PHONE), request -> {
            ApiServer.User user = server.userByPhone(request.get("username"));
            if (user == null || !user.password.equals(ApiServer.decryptAES(request.get("password")))) {
                return ApiServer.reply("-10001", "手机号或密码错误 Wrong phone or password", null);
            }
            user.device = request.get("device");
            user.version = request.get("version");
            return account(user, true);
        });
        server.route(path(MyURL.LOGIN_PHONE_REGIST), request -> {
            if (!ApiServer.SMS_CODE.equals(request.get("code"))) {
                return ApiServer.reply("-10002", "验证码错误 Wrong code", null);
            }
            if (server.userByPhone(request.get("phone")) != null) {
                return ApiServer.reply("-10004", "手机号已注册 Phone already registered", null);
            }
            return account(server.newUser(request.get("phone"), ApiServer.decryptAES(request.get("password"))), false);
        });
        server.route(path(MyURL.LOGIN_CHECK_CODE), request -> {
            if (server.userByPhone(request.get("phone")) == null) {
                return ApiServer.reply("-10005", "手机号未注册 Phone not registered", null);
            }
            if (!ApiServer.SMS_CODE.equals(request.get("code"))) {
                return ApiServer.reply("-10002", "验证码错误 Wrong code", null);
            }
            return ApiServer.ok(null);
        });
        server.route(path(MyURL.LOGIN_RESET_PASSWORD), request -> {
            ApiServer.User user = server.userByPhone(request.get("phone"));
            if (user == null) {
                return ApiServer.reply("-10005", "手机号未注册 Phone not registered", null);
            }
            user.password = ApiServer.decryptAES(request.get("password"));
            return account(user, false);
        });
        server.signedRoute(MyURL.LOGIN_REFRESH, request -> {
            request.user.device = request.get("device");
            request.user.version = request.get("version");
            return account(request.user, true);
        });
        server.signedRoute(MyURL.USER_UPDATA_INFO_NO_SERVICE, request -> {
            ApiServer.User user = request.user;
            user.nickname = request.get("nickname");
            user.gender = request.get("gender");
            user.height = request.get("height");
            user.weight = request.get("weight");
            user.birth = request.get("birth");
            // A new avatar comes as the file part "avater"; it is kept and served from then on.
            for (Map.Entry<String, byte[]> part : request.files.entrySet()) {
                if (part.getKey().startsWith("avater/")) {
                    user.avatar = server.storeFile(part.getKey().substring("avater/".length()), part.getValue());
                }
            }
            return ApiServer.ok(null);
        });
        server.signedRoute(MyURL.USER_IDENTITY_NO_SERVICE, request -> {
            if (request.get("name").isEmpty() || request.get("number").isEmpty()) {
                return ApiServer.reply("-10006", "请填写完整 Fill in every field", null);
            }
            request.user.identityType = request.get("type");
            request.user.identityName = request.get("name");
            request.user.identityNumber = request.get("number");
            return ApiServer.ok(null);
        });
    }

    static String path(String url) {
        return url.substring(MyURL.HOST.length());
    }

    /** A new token for the user, and the account as the app stores it. */
    private static Map<String, Object> account(ApiServer.User user, boolean withVip) throws Exception {
        user.token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", String.valueOf(user.id));
        data.put("token", ApiServer.encryptAES(user.token));
        data.put("ucenter_url", UCENTER_URL);
        data.put("gender", user.gender);
        data.put("nickname", user.nickname);
        data.put("height", user.height);
        data.put("weight", user.weight);
        data.put("avater", user.avatar);
        data.put("birth", user.birth);
        if (withVip) {
            data.put("vip", user.vip);
        }
        return ApiServer.ok(data);
    }
}
