/*
 * The user-profile reply, which also travels between Android components as a Parcel. writeToParcel
 * first writes the four inherited ResultBean strings and then the eleven profile fields, and
 * CREATOR reads them back in exactly that order, so adding or moving a field means changing both
 * methods together. The balance is the one non-string field: it is written as its decimal text and
 * rebuilt with new BigDecimal, which keeps both its value and its scale.
 */
package com.raldaro.teleconference.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 用户信息 (/user/info, /login/login 的返回结果)
 */
public class UserInfo extends ResultBean implements Parcelable {

    private String user_name;//登录账号
    private String mobile;//手机号
    private String nick_name;//昵称
    private String photo_url;//头像地址
    private String sex;//性别
    private String birthday;//生日 yyyy-MM-dd
    private String e_mail;//邮箱
    private String company;//公司
    /**
     * Level and remaining days are strings; compare them with equals and parse them before
     * arithmetic.
     */
    private String customer_level;//会员等级 1免费 2yx 3zx
    private String valid_until;//会员剩余天数
    /**
     * A BigDecimal keeps money exact; e.g. 0.1 plus 0.2 gives exactly 0.3, which a double would
     * not.
     */
    private BigDecimal blance;//余额

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getE_mail() {
        return e_mail;
    }

    public void setE_mail(String e_mail) {
        this.e_mail = e_mail;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCustomer_level() {
        return customer_level;
    }

    public void setCustomer_level(String customer_level) {
        this.customer_level = customer_level;
    }

    public String getValid_until() {
        return valid_until;
    }

    public void setValid_until(String valid_until) {
        this.valid_until = valid_until;
    }

    public BigDecimal getBlance() {
        return blance;
    }

    public void setBlance(BigDecimal blance) {
        this.blance = blance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited fields go first, and their order here must stay mirrored by the four
        // setters at the top of createFromParcel.
        dest.writeString(getSuccess());
        dest.writeString(getMessage());
        dest.writeString(getToken());
        dest.writeString(getCode());
        dest.writeString(user_name);
        dest.writeString(mobile);
        dest.writeString(nick_name);
        dest.writeString(photo_url);
        dest.writeString(sex);
        dest.writeString(birthday);
        dest.writeString(e_mail);
        dest.writeString(company);
        dest.writeString(customer_level);
        dest.writeString(valid_until);
        // A null balance is written as a null string so the reader can tell an absent balance from
        // zero; e.g. 12.50 is written as "12.50".
        dest.writeString(blance == null ? null : blance.toString());
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }

        @Override
        public UserInfo createFromParcel(Parcel source) {
            // Built with the no-argument constructor, then filled field by field; each readString
            // consumes the next value, so a skipped or extra read shifts every later field.
            UserInfo bean = new UserInfo();
            bean.setSuccess(source.readString());
            bean.setMessage(source.readString());
            bean.setToken(source.readString());
            bean.setCode(source.readString());
            bean.user_name = source.readString();
            bean.mobile = source.readString();
            bean.nick_name = source.readString();
            bean.photo_url = source.readString();
            bean.sex = source.readString();
            bean.birthday = source.readString();
            bean.e_mail = source.readString();
            bean.company = source.readString();
            bean.customer_level = source.readString();
            bean.valid_until = source.readString();
            String blance = source.readString();
            // Restores the exact value: "12.50" gives a BigDecimal with the same scale as the one
            // written, and a null string stays null.
            bean.blance = blance == null ? null : new BigDecimal(blance);
            return bean;
        }
    };
}
