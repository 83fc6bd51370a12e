package cn.aldevia.workgo.http.interfaces;

/**
 * Holds fixed request values. These are an image MIME type, a client-credentials string, the
 * verification-code source codes "1" to "3" sent under ApiKeys.SOURCE, and "1" for the Android
 * registration channel. All of them are strings, not numbers.
 */
public interface ApiValues {
    /**
     * 图片类型
     */
    String IMAGE_PNG = "image/png";

    String CLIENT_CREDENTIALS = "client_credentials";

    /**
     * 验证码类型 1注册
     */
    String VERIFY_CODE_SOURCE_REGISTER = "1";

    /**
     * 验证码类型 2登录
     */
    String VERIFY_CODE_SOURCE_LOGIN = "2";
    /**
     * 验证码类型 3更改手机号
     */
    String VERIFY_CODE_SOURCE_ALTER= "3";

    /**
     * Android
     */
    String RE_GCHANNEL_ANDROID="1";
}
