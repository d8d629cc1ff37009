/*
 * A LitePal table row: the user's id, token and a timestamp, read and written through DataSupport
 * queries.
 */
package acac.coollang.com.acac.login.dbtable;

import org.litepal.crud.DataSupport;

/**
 * The stored login: the user's id and the decrypted token that signs every call.
 */
public class LoginInfo extends DataSupport {

    /**
     * An int here, while the beans carry user_id as a String, so storing it requires a parse.
     */
    private int user_id;
    private String token;
    /**
     * Holds a time as a long; nothing in these classes sets or reads it.
     */
    private long timestamp;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
