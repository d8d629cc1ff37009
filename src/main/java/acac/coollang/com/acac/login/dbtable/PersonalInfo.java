/*
 * A LitePal table holding one user's profile, keyed by user_id and found through where("user_id =
 * ?") queries.
 */
package acac.coollang.com.acac.login.dbtable;

import org.litepal.crud.DataSupport;

/**
 * The stored profile of a user, shown in the drawer header and the personal page.
 */
public class PersonalInfo extends DataSupport {

    /**
     * Lookups match this column against Utils.getUser_id(), so a profile is found only once this
     * is set.
     */
    private int user_id;
    /**
     * Kept as the String code that EditPersonalFileActivity reads: "0" means female, and any other
     * value shows as male.
     */
    private String gender;
    private String nickname;
    /**
     * Height and weight are ints, so an unset row reads as 0 and the form then shows "0".
     */
    private int height;
    private int weight;
    /**
     * Spelled avatar here, while the login reply's field is avater; a copy between them has to map
     * one to the other.
     */
    private String avatar;
    private String birth;
    private String vip;
    /**
     * The profile keeps its own token field next to LoginInfo's.
     */
    private String token;
    private String ucenter_url;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUcenter_url() {
        return ucenter_url;
    }

    public void setUcenter_url(String ucenter_url) {
        this.ucenter_url = ucenter_url;
    }
}
