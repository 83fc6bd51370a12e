package cn.aldevia.workgo.http.interfaces;

/**
 * Holds the string names used as request parameter and header keys, implicitly public static
 * final. Several constants share a value, so either name produces the same key: APPKEY and
 * APP_KEY, APPSECRET and APP_SECRET, PAGE and PAGE_FROM, OPEN_ID and OPENID. Most values are
 * camelCase, while a few are snake_case or hyphenated header names.
 */
public interface ApiKeys {
    /**
     * 移动端自己app的ID
     */
    String APPKEY = "appKey";
    /**
     * 移动端自己app的密匙
     */
    String APPSECRET = "appSecret";
    /**
     * 用户id
     */
    String USER_ID = "userId";
    /**
     * 注册时跟随header发送的一个东西
     */
    String X_FR_TOKEN = "x-fr-token";
    /**
     * Hyphenated like X_FR_TOKEN, unlike the camelCase VERIFY_IMG_KEY below, which holds the same
     * idea as a body key.
     */
    String X_VERIFYIMG_KEY = "x-verifyImg-key";
    String NEWS_ID = "newsId";
    String NEWS_TITLE = "newsTitle";
    String NEWS_CONTENT = "newsContent";
    String NEWS_TIMESTAMP="newsTimestamp";
    /**
     * Repeats the values of APPKEY and APPSECRET; renaming one of them does not change the other.
     */
    String APP_KEY = "appKey";
    String APP_SECRET = "appSecret";
    String LAT = "lat";
    String LNG = "lng";
    String MONTH = "month";
    //分页从0开始
    String PAGE = "pageFrom";
    /**
     * Same value as PAGE; the comment on PAGE says paging starts at 0.
     */
    String PAGE_FROM = "pageFrom";
    //每页数据的条数
    String PAGE_SIZE = "pageSize";
    //用户的手机号
    String MOBILE = "mobile";
    //用户输入的验证码
    String VERIFY_CODE = "verifyCode";
    String REQUEST_IP = "requestIp";
    //类型:1 注册来源；2 登入来源；3 更改手机号来源
    String SOURCE = "source";
    //用户的验证图片
    String IMGS = "imgs";
    String IMAGE_URL = "imageUrl";
    String URL = "url";
    String PARKID = "parkId";
    /**
     * Differs from PARKID only in letter case ("parkid" versus "parkId"), so the two are distinct
     * keys and cannot be swapped.
     */
    String PARK_ID = "parkid";
    /**
     * 用户密码
     */
    String PASSWORD = "password";
    String OLD_PWD = "oldPassword";
    String NEW_PWD = "newPassword";
    /**
     * A standard HTTP header name kept beside body keys; it pairs with ApiValues.IMAGE_PNG.
     */
    String CONTENT_TYPE = "Content-Type";
    /**
     * 获取到的验证图片的code
     */
    String VERIFY_IMG_CODE = "verifyImgCode";
    /**
     * 获取到的验证图片的key
     */
    String VERIFY_IMG_KEY = "verifyImgKey";
    /**
     * 微信openId
     */
    String OPEN_ID = "openId";
    /**
     * 新手机号
     */
    String NEW_MOBILE = "newMobile";
    String APP_IBEACONS = "ibeacons";
    String APP_PROVIDEID = "providerId";
    String APP_STATUS = "status";
    String APP_SERVICEID = "serviceId";
    /**
     * app的二维码ID
     ***/
    String APP_QRCODEID = "qrCodeId";
    String SERVICE_NAME = "serviceName";
    String APP_DEVICEID = "deviceId";
    String NICKNAME = "nickName";
    String HEADIMGURL = "avatarUrl";
    String SEX = "sex";
    String CUR_VERSION = "curVersion";
    String LANGUAGE = "language";
    String VERSION_OS = "versionOs";
    String RESOLUTION = "resolution";
    String DEVICE_SN = "deviceSn";
    String DEVICE_MODEL = "deviceModel";
    String INFO = "info";
    String TIME = "time";
    String REGISTRATIONID = "registrationId";
    /**
     * The value sent under this key is ApiValues.RE_GCHANNEL_ANDROID.
     */
    String RE_GCHANNEL = "regChannel";
    String BODY = "body";
    String MERCHANT_CODE = "merchantCode";
    String OUT_TRADE_NO = "outTradeNo";
    String TOTAL_FEE = "totalFee";
    String NONCE_STR = "nonceStr";
    String SIGN = "sign";
    String NOTIFY_URL = "notifyUrl";
    String PAY_CODE = "payCode";
    String ORDER_TYPE = "orderType";
    String PAY_TYPE = "payType";
    String PAY_AMOUNT = "payAmount";
    String PAY_ID = "payId";
    String LAST_PARKID="lastParkId";
/***
 * 获取快照
 */
    String TOP_HEADLINEID="headlineId";
    /**
     * 图像保存路径
     */
    String FACE_PATH="face_path";
    /**
     * 自动跳转进
     */
    String IS_H5="is_h5";
    /**
     * 图像base64后字符串
     */
    String FACE_PIC="facePic";
    /**
     * 上传到百度服务器后返回的结果
     */
    String FACE_RESULT="face_result";
    /**
     * 上传到服务器后的返回data部分
     */
    String FACE_MESSAGE="face_message";
    /**
     * Holds the literal text {id} with braces rather than a plain parameter name, unlike every
     * other constant here.
     */
    String START_PARKID="{id}";
    String FEEDBACKTYPENAME="feedbackTypeName";
    /**
     * Duplicate of OPEN_ID with the same "openId" value.
     */
    String OPENID="openId";
    String PUSHID="pushId";
    String FLAG="flag";
    String SERVICE_ARR="serviceArr";
    String CONTRACTWAY="contractWay";
    /**
     * 服务微服务被查看的时间变量
     */
    String ACCESS_TIME="accessTime";
}
