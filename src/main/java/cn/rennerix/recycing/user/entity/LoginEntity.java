/*
 * Login response data: a session token and a numeric user id.
 */
package cn.rennerix.recycing.user.entity;

public class LoginEntity {
    private String token;
    private long userId;

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }
}
