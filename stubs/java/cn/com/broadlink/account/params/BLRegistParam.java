// Stand-in for cn.com.broadlink.account.params.BLRegistParam (BroadLink SDK): a registration request.
package cn.com.broadlink.account.params;

public class BLRegistParam {
    private String phoneOrEmail;
    private String countrycode;
    private String password;
    private String nickname;
    private String sex;
    private String birthday;
    private String code;
    private String iconpath;

    public void setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }
}
