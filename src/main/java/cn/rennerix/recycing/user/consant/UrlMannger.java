/*
 * Endpoint addresses for the server API, each built once at class load by appending a path to the
 * base URL. Changing the system property afterwards does not affect these constants.
 */
package cn.rennerix.recycing.user.consant;

/**
 * 服务器地址。基础地址取自系统属性 recycing.server.url，默认指向本机的服务端替身。
 */
public class UrlMannger {
    /**
     * Read once in the static initializer, and every endpoint below is derived from this value.
     */
    public static final String URL = System.getProperty("recycing.server.url", "http://localhost:8080");
    //登录
    public static final String LOGIN_URL = URL + "/user/login";
    //注册
    public static final String REGISTER_URL = URL + "/user/register";
    //获取验证码
    public static final String VERIFICATION_URL = URL + "/user/vcode";
    //忘记密码
    public static final String FORGET_PWD_URL = URL + "/user/password/reset";
    //我的钱包
    public static final String WALLET_URL = URL + "/user/wallet";
    //账单列表
    public static final String ACCOUNT_LIST_URL = URL + "/user/bill/list";
    //附近的回收箱
    public static final String NEAR_DUSTBIN_LIST_URL = URL + "/user/dustbin/near";
    //用户信息
    public static final String USER_INFOR = URL + "/user/info";
    //版本信息
    public static final String VERSION_URL = URL + "/user/version";
    //回收分类及价格
    public static final String GATEGORYLIST_ALL = URL + "/user/category/list";
    //扫描二维码
    public static final String SCAN_TWO_CODE_URL = URL + "/user/qrcode/scan";
}
