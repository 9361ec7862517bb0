package ph.com.lorvolix.dao;

/**
 * The signed-in user. platformType is the sign-in platform: 10 Facebook, 11 Twitter, 14 Google.
 */
public class DBNewsUser implements java.io.Serializable {

    private Long id;
    private String userId;
    private String userName;
    private String avatar;
    private String token;
    private String tokenExpire;
    private String gender;
    private String birthday;
    private String intro;
    private String phone;
    private String province;
    private String city;
    private String email;
    private String age;
    private Integer platformType;

    public DBNewsUser() {
    }

    public DBNewsUser(Long id) {
        this.id = id;
    }

    public DBNewsUser(Long id, String userId, String userName, String avatar, String token, String tokenExpire, String gender, String birthday, String intro, String phone, String province, String city, String email, String age, Integer platformType) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
        this.token = token;
        this.tokenExpire = tokenExpire;
        this.gender = gender;
        this.birthday = birthday;
        this.intro = intro;
        this.phone = phone;
        this.province = province;
        this.city = city;
        this.email = email;
        this.age = age;
        this.platformType = platformType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenExpire() {
        return tokenExpire;
    }

    public void setTokenExpire(String tokenExpire) {
        this.tokenExpire = tokenExpire;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public Integer getPlatformType() {
        return platformType;
    }

    public void setPlatformType(Integer platformType) {
        this.platformType = platformType;
    }

}
