/*
 * Keeps the current user's id and user-centre address in static fields, and builds signed request
 * addresses. getSignUrl loads the user's stored LoginInfo from the LitePal database, hashes path,
 * uid, timestamp and token with getSign, and appends sign, timestamp and uid as query parameters.
 * encryptAES and decryptAES move text to and from Base64-wrapped AES under the key in MyURL. The
 * remaining helpers read the app's version and check login input. setUser_id must run before
 * getSignUrl, or the lookup finds no row.
 */
package acac.coollang.com.acac.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import org.litepal.crud.DataSupport;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import acac.coollang.com.acac.login.dbtable.LoginInfo;

/**
 * The logged-in user's id and user-centre address, the server's sign and AES rules, and the
 * checks of the login forms.
 */
public class Utils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Set by setUser_id and held only in memory, so it is lost when the process ends.
     */
    private static String user_id = "";
    private static String ucenter_url = "";

    public static String getUser_id() {
        return user_id;
    }

    public static void setUser_id(String id) {
        user_id = id;
    }

    public static String getUcenter_url() {
        return ucenter_url;
    }

    public static void setUcenter_url(String url) {
        ucenter_url = url;
    }

    /** Seconds since 1970, the unit of every timestamp sent to the server. */
    public static long getCurrenttime() {
        // Integer division drops the milliseconds. For example, 12345678 ms gives 12345.
        return System.currentTimeMillis() / 1000;
    }

    /** MD5 hex of the path, the user id, the timestamp and the token. */
    public static String getSign(String path, int uid, long timestamp, String token) {
        try {
            // The four values are joined with no separator and in this fixed order. For example,
            // path "/a", uid 7, timestamp 100 and token "t" hash the text "/a7100t".
            byte[] digest = MessageDigest.getInstance("MD5").digest((path + uid + timestamp + token).getBytes(UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns each byte into 0 to 255 so it prints as two hex digits.
                // The 16 digest bytes give 32 characters.
                sign.append(String.format("%02x", b & 0xff));
            }
            return sign.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest lookup become an unchecked error, so callers need
            // no try block.
            throw new IllegalStateException(e);
        }
    }

    /** The full address of a path, signed with the stored login of the current user. */
    public static String getSignUrl(String path) {
        LoginInfo info = DataSupport.where("user_id = ?", getUser_id()).findFirst(LoginInfo.class);
        // With no stored login for the current id, uid 0 and an empty token are used, and the
        // address is still built.
        int uid = info == null ? 0 : info.getUser_id();
        String token = info == null ? "" : info.getToken();
        long timestamp = getCurrenttime();
        // The sign covers the bare path only, not HOST or the query, so path must be one of
        // MyURL's bare paths.
        return MyURL.HOST + path + "?sign=" + getSign(path, uid, timestamp, token)
                + "&timestamp=" + timestamp + "&uid=" + uid;
    }

    public static String encryptAES(String text) {
        try {
            // NO_WRAP keeps the Base64 on one line, so it goes into a form field or query
            // unbroken. Any failure surfaces as IllegalStateException.
            return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decryptAES(String text) {
        try {
            // Text that is not valid Base64, or was not encrypted under this key, makes decode or
            // doFinal throw, and that surfaces as IllegalStateException.
            return new String(aes(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher aes(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are used directly, so their count must be 16, 24 or 32 to form a
        // valid AES key.
        cipher.init(mode, new SecretKeySpec(MyURL.AES_KEY.getBytes(UTF_8), "AES"));
        return cipher;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // This is reached only if the app's own package cannot be found.
            return "";
        }
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhone(String phone) {
        // matches needs the whole text to fit the pattern. An 11-digit number starting with 2, or
        // one with a trailing space, fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 6 to 16 letters, digits or underscores. */
    public static boolean isPassword(String password) {
        // In Java, \w covers only ASCII letters, digits and the underscore, so a password with a
        // symbol or a Chinese character is rejected.
        return password != null && password.matches("\\w{6,16}");
    }
}
