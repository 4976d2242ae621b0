/*
 * Gathers the addresses the app calls as string constants, most of them built by appending a path
 * to HOST_URL. Each field is a static final String made only from literals and other such
 * constants, so each is a compile-time constant that the compiler copies into every class reading
 * it. Editing a value here therefore takes effect in a class only once that class is recompiled
 * too. The class has no methods and no state beyond these constants.
 */
package com.lz.quwan.bean;

public class UrlFinal {

    /**
     * 数据接口路径
     */
    public static final String HOST_URL = "https://apptran.service.example/";


    /**
     * No constant in this class is built from this value, and none reads isDebug, so flipping
     * isDebug alone changes none of the addresses below.
     */
    public static final String TEST_HOST_URL = "http://apptran61.service.example/";

    /**
     * A compile-time constant, so any branch on it in another class is fixed when that class is
     * compiled.
     */
    public static final boolean isDebug = false;

    public static final String TB_Shitu = HOST_URL + "WebService/shitu/TB_Shitu.ashx";


    //检测设备状态
    public static final String CHECK_PHONE_DEVICE = HOST_URL + "WebService/base/CheckDeviceStatus.ashx";


    //free webapp url
    public static final String USER_XIEYI = HOST_URL + "/page/help/policy.aspx";  //用户协议
    public static final String USER_ZHENGCE = HOST_URL + "/page/help/privacy.aspx"; //隐私政策


    public static final String ONE_MONEY_URL = HOST_URL + "page/1ywxhb/1ywxhb.aspx"; //一元提现地址
    public static final String TIXIAN = HOST_URL + "/page/prize/app_prize.aspx"; //提现地址web_layer
    public static final String FULI_URL = HOST_URL + "page/fuli/fuli_index.aspx"; //福利地址web_layer
    public static final String WEB_CONTROL = HOST_URL + "/page/weblayer/weblayerCtrl.aspx"; //网页控制专用
    /**
     * Unlike its neighbours, this is a local file URL under the app's bundled assets, so it does
     * not move when HOST_URL changes.
     */
    public static final String ERROR_PAGE = "file:///android_asset/html/error.html";
    public static final String MY_LOG = HOST_URL + "/page/MyAccount/usermx/msg_mx.aspx";  //消息明细

    public static final String JINBIMINGXI = HOST_URL + "page/MyAccount/usermx/coin_mx.aspx";  //金币明细
    public static final String MY_TIXIAN_LOG = HOST_URL + "/page/MyAccount/usermx/prize_mx.aspx";  ///提现明细


    //mine
    public static final String USER_INFO_NEW = HOST_URL + "/WebService/account/User.ashx";   //用户信息
    public static final String GetCheckCode_Url = HOST_URL + "WebService/account/getPhoneCode.ashx";    //获取验证码
    public static final String YUYIN_YANZHENG = HOST_URL + "/WebService/account/User_BindMobileNo.ashx";  //语音验证绑定手机
    public static final String YUYIN_YANZHENG_FORGET_PWD = HOST_URL + "/WebService/account/User_Forget_Password.ashx"; //语音验证并且重置密码
    public static final String PERSONAL_Info = HOST_URL + "/WebService/account/User_DataInfo.ashx";   //个人信息
    public static final String USER_INFO_DDZ = HOST_URL + "WebService/account/User_Info.ashx";


    //广告加载地址
    public static final String QUICKTASK_ANSWER = HOST_URL + "/WebService/appad/AppAd_KsSubInfoV2.ashx";  //答题加载的地址
    public static final String AppAd_KS_Info = HOST_URL + "WebService/appad/AppAd_KS_Info.ashx";  //广告加载地址
    public static final String AppAd_GE_Info_NEW = HOST_URL + "WebService/appad/AppAd_GE_InfoNew.ashx";  //广告加载地址


    //玩赚任务 任务列表
    public static final String MONEY_TASK = HOST_URL + "/WebService/appad/AppAd_List_GeNew.ashx";
    public static final String TASK_UPLOAD_Info = HOST_URL + "/WebService/appad/AppAd_NewSub_Info.ashx";      //提交任务信息


    //base服务
    public static final String INIT_DEVICEID = HOST_URL + "/WebService/base/User_InitDeviceid.ashx"; //玩赚任务-初始化DeviceId
    public static final String VERISON_CHECK = HOST_URL + "WebService/base/versionCheck.ashx";      //app判断更新
    public static final String INDEX_LIST = HOST_URL + "WebService/index/Index.ashx";   //首页
    public static final String TASK_SEARCH_HOTTAG = HOST_URL + "/WebService/appad/AppAd_List_New.ashx";  //搜索取热度标签
    public static final String STARTAPP_CONFIG = HOST_URL + "/webservice/config/appConfig.ashx";  //app配置


    //h5游戏
    public static final String GAME_LIST_URL = HOST_URL + "/webservice/h5game/h5gameList.ashx";
    public static final String LITTLE_GAME_URL = HOST_URL + "/webservice/h5game/h5game.ashx";
    public static final String CHECK_LITTLEGAME_ACCOUNT = HOST_URL + "/WebService/h5game/h5gameBq.ashx";
    public static final String GAME_DATA = HOST_URL + "/webservice/h5game/h5gameData.ashx";



    public static final String MYINFO_UPDATE_PWD = HOST_URL + "/WebService/account/User_ChangePwd.ashx"; //我的---个人信息---修改密码
    public static final String MINE = HOST_URL + "/WebService/mine/mine.ashx"; //我的

    public static final String UNREADMSGCOUNT_URL = HOST_URL + "webservice/account/UnreadMsgCount.ashx"; //获取未读取消息数量

    public static final String BANNER_URL = HOST_URL + "/WebService/taobao/TB_Banner.ashx"; //首页banner图接口

    /**
     * Written on its own literal host rather than HOST_URL, so changing HOST_URL leaves this
     * address as it is.
     */
    public static final String APP_NOTICE = "http://notice.example/app/gg.htm";

    public static final String AUTO_LOGIN_URL = HOST_URL + "WebService/base/autologinplus.ashx"; //自动登录

    public static final String AKEYREG_URL = HOST_URL + "WebService/base/UserRegister.ashx";  //一键注册

    public static final String LOGIN_URL = HOST_URL + "WebService/base/LoginPlus.ashx";       //登录地址

    public static final String WX_BIND = HOST_URL + "/WebService/account/User_BindWechat.ashx"; //绑定微信

    public static final String WX_LOGIN = HOST_URL + "/WebService/base/L_LoginWeChat.ashx";     //微信登录

    /**
     * Also a full literal address on a separate host, not derived from HOST_URL, so it must be
     * edited on its own if hosts change.
     */
    public static final String BIND_ALIPAY = "https://app.service.example/WebService/account/User_BindAlipay.ashx"; //绑定支付宝

    public static final String SIGN_INFO = HOST_URL + "/webservice/fuli/sign.ashx"; //用户签到
    public static final String FULI_INFO = HOST_URL + "/webservice/fuli/fuli.ashx"; //用户福利地址

    public static final String UPLOAD_PIC = HOST_URL + "WebService/UploadImg/UploadImgNew.ashx";  //上传图片


    public static final String ADINFO_URL = HOST_URL + "WebService/TryAD/try_AD_ButtonInfo_show.ashx";
    public static final String AD_BUTTON_CHECKUSER = HOST_URL + "WebService/TryAD/try_AD_ButtonCheckUserV2.ashx"; //下载广告前判断用户是否可以领取
    public static final String AD_DOWNLOADINFO_URL = HOST_URL + "WebService/TryAD/try_AD_ButtonRecord_new.ashx";
    public static final String tryADAwardMsg = HOST_URL + "WebService/TryAD/try_AD_AwardMsg.ashx";
    public static final String getLaunchAdType = HOST_URL + "WebService/TryAD/getLaunchAdType.ashx"; //开屏广告类型

    public static final String TryAdLimit = HOST_URL + "WebService/TryAD/try_AD_Limit.ashx";

}
