package cn.aldevia.workgo.http.interfaces;

/**
 * Holds the server endpoint paths as string constants; as interface fields they are implicitly
 * public, static and final. Each value is a relative path that starts with a slash. Most paths sit
 * under /fr, payment paths under /pay, common-services paths under /used, and the upload path
 * under /aliyun. POST_STARTDIAGRAM, POST_TOP_SIMPLE and URL_TOP_DETAIL end with a trailing slash,
 * unlike the others. The POST_ and GET_ prefixes are only part of the names: the constants carry
 * no HTTP method, so the request code that uses them decides how each path is called.
 */
public interface ApiAction {
    /**
     * 用户登录
     */
    String POST_USER_LOGIN = "/fr/login/mobile";
    /**
     * 获取启动图
     */
    String POST_STARTDIAGRAM = "/fr/bootpage/";
    /**
     * 获取验证码
     */
    String POST_VERIFY_CODE = "/fr/main/getVerifyCode";
    /**
     * 获取带有验证图片的验证码
     */
    String POST_VERIFY_CODE_WITH_VERIFY_IMG = "/fr/main/getVerifyCodeWithVerifyImg";
    /**
     * 获取验证图片
     */
    String POST_VERIFY_IMG = "/fr/main/getVerifyImg";
    /**
     * 根据手机号注册
     */
    String POST_REGISTER_MOBILE = "/fr/register/mobile";
    /**
     * 修改密码
     */
    String POST_RESET_PWD = "/fr/user/resetpwd";
    /**
     * 重置密码（不需要验证码）
     */
    String POST_RESET_PWD_NO_CODE = "/fr/user/resetpassword";
    /**
     * 微信登录
     */
    String POST_WECHAT_LOGIN = "/fr/login/openId";
    /**
     * 微信绑定手机号
     */
    String POST_BIND_MOBILE = "/fr/register/openId";
    /**
     * 切换手机号
     */
    String POST_CHANGE_MOBILE = "/fr/user/change/mobile";
    /**
     * 企业信息
     */
    String POST_ENTERPRISE = "/fr/getUrl";
    /**
     * 将app信息推到jpush服务器
     */
    String POST_JPUSH_RRGISTER = "/fr/push/registrationId";
    /**
     * 获取配置信息
     */
    String POST_APP_KEY_INFO = "/fr/config/detail";
    /**
     * 停车场列表
     */
    String POST_LIST = "/fr/park/list";
    /**
     * 通过用户当前经纬度获取所有车场
     */
    String POST_LIST_NEAR = "/fr/park/listNear";
    /**
     * 通过经纬度获取用户所在停车场
     */
    String POST_USER_WHERE_PARK_INFO = "/fr/user/getUserEnterpriseParkInfo";
    /**
     * 停车场详情
     */
    String POST_PARK_DETAIL = "/fr/park/detail";

    /**
     * 停车场服务列表
     */
    String POST_PARK_SERVICES = "/fr/park/services";

    /**
     * 查询个人信息
     */
    String POST_USER_DETAIL = "/fr/user/detail";

    /**
     * 个人信息修改(头像和昵称)
     */
    String POST_USER_UPDATE = "/fr/user/update";

    /**
     * 关于我们信息
     */
    String POST_ABOUT_US = "/fr/aboutUs/detail";

    /**
     * 修改微信绑定
     */
    String POST_RELIEVEWX = "/fr/user/unbind";
    /**
     * 停车场服务列表（根据服务类型分组）
     */
    String POST_PARK_SERVICES_GROUP = "/fr/park/services-group";
    /**
     * 获取人脸识别需要的url
     */
    String POST_GETAUTH = "/fr/auth/getAuth";
    /**
     * 获取授权码
     */
    String DO_AUTH = "/fr/auth/doAuth";
    /**
     * 人脸检测
     */
    String POST_TEST_FACE = "/fr/baiduApi/detect";
    /**
     * 上传图片到百度
     */
    String POST_UPLOAD_FACE_BAIDU = "/fr/baiduApi";
    /**
     * 根据设备序列号查询设备及服务
     */
    String POST_DEVICE_NEAR = "/fr/device/near";
    /**
     * 上传图片
     */
    String POST_UPLOAD_PICTURE = "/aliyun/fr/sts";
    /**
     * 提交意见反馈
     */
    String POST_FEED_BACK = "/fr/feedback/add";

    /**
     * 查询用户类型
     */
    String POST_FEED_BACK_LIST_TYPE = "/fr/feedback/listType";

    /**
     * 记录用户访问停车场时间
     */
    String POST_APP_USE_TIME = "/fr/remainTrace/add";
    /**
     * 根据authPhone查询设备信息
     */
    String GET_DEVICE_INFO = "/fr/device/detail";
    /**
     * 判断用户是否为黑名单用户
     */
    String POST_ISBLACK = "/fr/user/isBlack";
    /**
     * 检测微服务是否更新版本
     */
    String POST_VERSION_UPDATE = "/fr/version-app/version2update";
    /**
     * app最新地址
     */
    String POST_APP_MARKET = "/fr/config/appInfo";
    /***
     * 用户选择完车库更新停车场记录
     */
    String POST_UPDATELASTPARK = "/fr/user/updateLastPark";
    /***
     * home的顶部数据
     */
    String POST_TOP = "/fr/content-headline/list";
    /***
     * 根据停车场ID和二维码ID获取可用微服务
     */
    String POST_DEVICE_DETILE_QRCODE = "/fr/device/detailByQrCodeId";
    /**
     * 根据serviceId获取微服务信息
     */
    String GET_SERVICE_DETILE_FROM_ID = "/fr/service/detail";
    /***
     * 查看快照
     */
    String POST_TOP_SIMPLE = "/fr/content-headline/section/detail/";
    /***
     * 快照详情的地址
     */
    String URL_TOP_DETAIL = "/fr/content-headline/detail/";
    /**
     * 服务消息是否有最新的一条
     */
    String POST_SERVICE_PUSH_STATUS = "/fr/provider/push-status";
    /**
     * 服务消息已读
     */
    String POST_SERVICE_PUSH_UPDATE = "/fr/provider/update-push";
    /**
     * 常用服务查询
     */
    String POST_COMMON_SERVICES = "/used/often_used/select";
    /**
     * 常用服务保存
     */
    String POST_SAVE_COMMON_SERVICES = "/used/often_used/update";

    /**
     * 微服务是否被收藏
     */
    String POST_SERVICE_FAVORITE_STATUS = "/fr/user/favorite/status";

    /**
     * 添加微服务收藏
     */
    String POST_SERVICE_FAVORITE_ADD = "/fr/user/favorite/add";

    /**
     * 取消微服务收藏
     */
    String POST_SERVICE_FAVORITE_DELETE = "/fr/user/favorite/delete";

    /**
     * 获取微服务收藏的列表
     */
    String POST_SERVICE_FAVORITE_LIST = "/fr/user/favorite/list";

    /**
     * 获取大额支付详细信息
     */
    String POST_LARGE_PAY_INFO = "/pay/api/getLargepay";
    /**
     * 获取大额支付开通状态
     */
    String LARGE_PAY_STATUS = "/pay/api/getStatus";
    /**
     * 大额支付开关状态
     */
    String IS_SHOW_LARGE_PAY = "/pay/api/largepayIsOpen";
    /***
     * 订单列表接口
     */
    String POST_ORDER_LIST = "/fr/order/list";
    /**
     * Begins the payment-code group. This path and the next sit under /fr/pay/codePay, while the
     * rest of the group uses the separate /pay prefix.
     */
    String POST_GETPAYCODE = "/fr/pay/codePay/getPayCode";
    /**
     * Shares the /fr/pay/codePay base with POST_GETPAYCODE and differs only in its last segment.
     */
    String POST_GET_PAY_CHARGE = "/fr/pay/codePay/getPayCharge";
    /**
     * Sits under /pay/api, the same base as the large-payment paths POST_LARGE_PAY_INFO,
     * LARGE_PAY_STATUS and IS_SHOW_LARGE_PAY.
     */
    String POST_DOPAY = "/pay/api/dopay";
    /**
     * Uses /pay/codePay without the /fr prefix, so it is a different path from the /fr/pay/codePay
     * pair above.
     */
    String POST_PREPAY = "/pay/codePay/prepay";
    /**
     * Equals POST_QRPAY_INFO followed by /dopay; changing that base means changing both constants.
     */
    String POST_QRPAY_DOPAY = "/pay/qrPay/dopay";
    /**
     * This bare /pay/qrPay path is also the prefix of POST_QRPAY_DOPAY.
     */
    String POST_QRPAY_INFO = "/pay/qrPay";
    /**
     * Belongs to the separate qrCodePay base, which is distinct from qrPay even though the names
     * are close.
     */
    String POST_QR_CODE_PAY = "/pay/qrCodePay/dopay";
    /**
     * 反馈停车场的url列表
     */
    String POST_ACCESS_URL = "/fr/access/list";
    /**
     * 用户获取用户协议
     */
    String POST_USER_PROTOCOL = "/fr/config/protocol";

    /**
     * 意见反馈中，用户可以联系的信息
     */
    String POST_CONTACT_US = "/fr/config/contactUs";
    /**
     * 精品服务
     */
    String POST_HOME_BOTTOM_TAB = "/fr/navigation/get";

    /**
     * 精品服务被点击之后需要向服务器发送对应的数据
     */
    String POST_VISIT_SERVICE_RECORD = "/fr/accessTrace/add";

    /**
     * 通知服务器告诉他，你的消息已收到
     */
    String POST_MESSAGEISREAD="/fr/push/arrived";
    /**
     *首页轮播图
     */
    String POST_BANNER="/fr/content-carousel/list";

}
