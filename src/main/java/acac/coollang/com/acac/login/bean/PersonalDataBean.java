/*
 * Holds the values of the personal page in memory. It has setters for every field and is not a
 * database table.
 */
package acac.coollang.com.acac.login.bean;

/**
 * The five rows of the personal page: name, gender (1 is male), height, weight and birthday.
 */
public class PersonalDataBean {

    private String name;
    /**
     * Stored as an int, while PersonalInfo keeps gender as a String.
     */
    private int gender;
    /**
     * Height and weight default to 0 until they are set, so an unset form reads as 0.
     */
    private int height;
    private int weight;
    private String birthday;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
