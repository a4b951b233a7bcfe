/*
 * User profile data, a nickname and a phone number, with only getters.
 */
package cn.rennerix.recycing.user.entity;

public class UserEntity {
    private String nickname;
    private String cellphone;

    public String getNickname() {
        return nickname;
    }

    public String getCellphone() {
        return cellphone;
    }
}
