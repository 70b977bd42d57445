package com.zentador.school.ai.constant;

/**
 *    desc   : 新全局共享常量类
 */
public class Constants {
    /** EventBus 事件 */
    /** 微信支付 */
    public static String SP_WX_PAY_EVENT = "wx_pay_event";
    /** 用户信息 */
    public static String SP_USER_INFO = "user_info";
    /** 用户 token */
    public static String SP_ACCESS_TOKEN = "access_token_data";
    /** 收货地址信息 */
    public static String SP_ADDRESS_INFO_DATA = "address_info_data";
    /** 更新收货地址 */
    public static String SP_UPDATE_ADDRESS_EVENT = "update_address_event";
    /** 更新收货地址列表 */
    public static String SP_UPDATE_ADDRESS_LIST_EVENT = "update_address_list_event";
    /** 我的订单 */
    public static String SP_MY_ORDER_INFO = "my_order_info";
    /** 历史跟播 */
    public static String HISTORY_DATA = "history_data";

    /** 不看此书 */
    public static String SP_SEE_BOOK_BY_NO = "sp_see_book_by_no";
    /** 我看过此书 */
    public static String SP_UPDATE_BOOK_BY_NO = "sp_update_book_by_no";
    /** 保存活动视频 */
    public static String SP_MY_TT_VIDEO_INFO_EVENT = "my_tt_video_info_event";
    /** 选择了我 */
    public static String SP_MY_USER_SELECT_OK = "user_select_ok";
    /** 用户手机号 */
    public static String SP_USER_PHONE = "user_phone";

    /**
     * Fields here without final can be reassigned at runtime, and every later reader sees the new
     * value. They are also not compile-time constants, so they cannot be used as switch case
     * labels. This value ends with an underscore, as SP_APP_CONFIG does, so any suffix appended to
     * it follows that underscore.
     */
    public static String SP_VIDEO_URL = "video_url_";

    /** CDN 地址 */
    public static String SP_CDN = "https://cdn.demo-health.example/";
    /** 句子返回给我语音 */
    public static String SP_AI_TTS = "https://ai.demo-health.example/api/tts?speaker_id=&style_wav=&language_id=&text=";

    /**
     * The four tab keys share the page_tob_ prefix and must stay distinct from one another, since
     * each names a different tab.
     */
    public static String SP_PAGE_TOB_HOME = "page_tob_home";
    public static String SP_PAGE_TOB_ACTIVITY = "page_tob_activity";
    public static String SP_PAGE_TOB_ME = "page_tob_me";
    public static String SP_PAGE_TOB_SUCCESS = "page_tob_success";
    /** 保存选中的page */
    public static String SP_TAB_PAGE_SELECTED_EVENT = "sp_tab_page_selected_event";

    /** 保存高血压 高血脂 高血糖的数据 */
    public static String SP_HEALTHINFOMAP_HELLO = "hello";
    /** 用户的体重 */
    public static String SP_HEALTHINFOMAP_USER_WEIGHT = "user_weight";
    /** 用户的身高 */
    public static String SP_HEALTHINFOMAP_USER_HEIGHT = "user_height";
    /** 用户的性别 */
    public static String SP_HEALTHINFOMAP_USER_SEX = "user_sex";
    /** 用户的年龄*/
    public static String SP_HEALTHINFOMAP_USER_AGE = "user_age";
    /** 用户的疾病信息 */
    public static String SP_HEALTHINFOMAP_USER_ILLNESS = "user_illness";
    /** 用户的减掉体重 */
    public static String SP_HEALTHINFOMAP_USER_MINUS_WEIGHT = "user_minus_weight";
    /** 用户的人工服务文字 */
    public static String SP_HEALTHINFOMAP_ARTIFICIAL_SERVICE = "artificial_service";
    /** 用户的客服服务文字 */
    public static String SP_HEALTHINFOMAP_CUSTOMER_SERVICE = "customer_service";


    /** 微信的parterID */
    public static String WX_PARTNER_ID = "YOUR_WX_PARTNER_ID";
    /** https or http前缀 */
    public static String APP_HTTPS_URL = "https://";
    /** ICP 备案查询地址 */
    public static String APP_ICP_URL = "https://beian.miit.gov.cn";

    /** 保存首页share slogan**/
    public static String SP_HONE_SLOGAN = "hone_slogan";
    /** 新用户福利 **/
    public static String SP_NEW_USER_WELFARE = "new_user_welfare";
    /** 美食之家 **/
    public static String SP_COOKBOOK_MODE = "cookbook_mode";
    /** 智能设备 **/
    public static String SP_SMART_DEVICES = "smart_devices";
    /** 第一次进入app **/
    public static String SP_FIRST_USE = "sp_first_use";
    /** 隐私协议地址 **/
    public static String SP_PRIVACY_URL = "https://admin.demo-health.example/agreement/pages/private_xy.html";
    /** 用户协议地址 **/
    public static String SP_USER_URL = "https://admin.demo-health.example/agreement/pages/user_xy.html";

    /** 保存首页弹框内容 **/
    public static String SP_INDEX_SHOW_DIALOG_DATA = "index_show_dialog_data";
    /**
     * Show codes are strings, not ints, so they must be compared with equals. "1" and "2" must
     * stay distinct.
     */
    public static String SP_INDEX_DIALOG_SHOW_CODE = "1";
    public static String SP_INDEX_DIALOG_SHOW_CODE_IN_REVIEW = "2";
    /** 保存EventBus首页功能更新data **/
    public static String SP_INDEX_FUNCTION_UPDATE_DATA = "index_function_update_data";
    /** 保存首页小妙招 **/
    public static String SP_INDEX_SMALL_TRICKS_DATA = "index_small_tricks_data";
    /** 保存首页功能节气推荐 **/
    public static String SP_INDEX_SEASONAL_RECIPES_DATA = "index_seasonal_recipes_data";
    /** 是否是首次使用app **/
    public static String SP_APP_LANCH = "app_lanch";
    /** 当前version **/
    public static String SP_APP_VERSION = "app_version";
    /** 更新apk下载地址 **/
    public static String SP_APP_APK_URL = "https://obj.demo-video.example/School-Android.apk";
    /** app 下载网页地址 **/
    public static String SP_APP_DOWNLOAD_WEB_URL = "https://app.demo-host.example/";
    /** 保存EventBus更新安装地址 **/
    public static String SP_APP_UPDATE_EVENT = "sp_app_update_event";
    /** 用户文章记录 **/
    public static String SP_CLICK_ARTICLE_IMG_ITEM = "click_article_img_item";
    /** 保存活动 entrance标识 **/
    /** 1 首页 文章 记录 */
    public static final String ENTRANCE_INDEX_ARTICLE_LIST = "entrance1";
    /** 2 历史跟播 视频 记录 */
    public static final String ENTRANCE_HISTORY_VIDEO_LIST = "entrance2";
    /** 3 导流 活动 记录 */
    public static final String ENTRANCE_ACTIVITY_LIST = "entrance3";
    /** 保存导流 广告详情页 按钮链接 */
    public static String SP_DRAINAGE_BTN_URL = "drainage_btn_url";
    /** 保存导流 广告详情页 配置 */
    public static String SP_DRAINAGE_CONFIG = "drainage_config";
    /**
     * Same trailing-underscore form as SP_VIDEO_URL. It is a different key from
     * SP_DRAINAGE_CONFIG, which TitleBarFragment uses as both the config flag and the storage key.
     */
    public static String SP_APP_CONFIG = "app_config_";
    /** 保存EventBus显示首页升级对话框事件 **/
    public static String SP_SHOW_INDEX_UPDATE_DIALOG = "show_index_update_dialog";
    /** 是否关注服务号 **/
    public static String SP_FREE_EFFECTIVE_SUBSCRIPTION = "sp_free_effective_subscription";

    /** 是否需要状态栏字体 黑色 **/
    public static String SP_BAR_TYPE = "setBarType";

    public static String SP_CONSULTATION_IMG = "consultation_img";
    /** 首页品牌传送门 小红书 下 **/
    public static String SP_IV_XIAOHONGSHU_BOTTOM = "iv_xiaohongshu_bottom";
    /** 首页品牌传送门 小红书 上 **/
    public static String SP_XIAO_HONG_SHU_TOP = "xiao_hong_shu_top";
    /** 搜索 小红书 标记 **/
    public static String SP_XIAO_HONG_SHU_URL_FLAG = ".xiaohongshu.";
    /** 搜索 微信 标记 **/
    public static String SP_WEI_XIN_URL_FLAG = ".weixin.";
    /** 保存健康日历展示弹框 标记code **/
    public static String SP_INDEX_DIALOG_SUBMIT_CLICK = "index_dialog_submit_click";
    /** 保存健康日历展示弹框 标记code **/
    public static String SP_HOME_SHOW_DIALOG = "home_show_dialog";
    /**
     * Not the same key as SP_SHOW_HOME_DIALOG_SEE ("sp_show_home_dialog_see"). The names are close
     * but the strings differ.
     */
    public static String SP_HOME_SHOW_DIALOG_SEE = "home_show_dialog_see";
    /** 保存弹框 标记code **/
    public static String SP_HOME_DIALOG_OK = "home_dialog_ok";
    /**
     * Counterpart of SP_HOME_DIALOG_OK within the same dialog flag group. The two are separate
     * keys.
     */
    public static String SP_HOME_DIALOG_CLOSE = "home_dialog_close";
    /**
     * Distinct from SP_HOME_SHOW_DIALOG_SEE despite the similar name; data stored under one is not
     * found under the other.
     */
    public static String SP_SHOW_HOME_DIALOG_SEE = "sp_show_home_dialog_see";

    /** 保存首页展示 标记code **/
    public static String SP_HOME_PAGE_SHOW = "home_page_show";
    /**
     * These keys belong to the home-page display group under SP_HOME_PAGE_SHOW. The short and long
     * keys are separate, and the click key is separate from both show keys.
     */
    public static String SP_HOME_SHOW_SHORT = "home_show_short";
    public static String SP_HOME_SHOW_LONG = "home_show_long";
    public static String SP_HOME_CLICK_SHORT = "home_click_short";
    public static String SP_HOME_SHOW_MY_CONSTITUTION = "home_show_my_constitution";

    /** 保存首页广告banner 标记code **/
    public static String SP_HOME_BANNER_CLICK = "home_banner_click";

    /** 保存首页营养师课程 标记code **/
    public static String SP_HOME_NUTRITIONIST_COURSE_CLICK = "home_nutritionist_course_click";
    /** 保存首页健康检测 标记code **/
    public static String SP_HOME_HEALTH_TESTING_CLICK = "home_health_testing_click";
    /** 保存首页医生咨询 标记code **/
    public static String SP_HOME_TEACHER_CONSULTATION_CLICK = "home_teacher_consultation_click";
    /** 保存首页open_button 标记code **/
    public static String SP_INDEX_OPEN_CLASS_CLICK = "index_open_class_click";
    /** 保存首页grade_class_open 标记code **/
    public static String SP_INDEX_GRADE_CLICK = "index_grade_click";
    /**
     * By name this belongs to rapid consultation, not to the grade group it sits in.
     */
    public static String SP_RAPID_CONSULTATION_SUBMIT_CLICK = "rapid_consultation_submit_click";

    /** 保存首页upload_btn 标记code **/
    public static String SP_INDEX_CHILD_JP_CLICK = "index_child_jp_click";

    /** 保存现代人的健康困扰 标记code **/
    public static String SP_HOME_SLOGAN_CLICK = "home_slogan_click";
    /** 保存首页今日预约 标记code **/
    public static String SP_HOME_TODAY_CLICK = "home_today_click";
    /** 保存首页selected good 标记code **/
    public static String SP_HOME_SELECT_GOOD_CLICK = "home_select_good_click";
    /** 保存 现代人的健康困扰 每日一实 标记code **/
    public static String SP_HOME_SMALL_TRICKS_CLICK = "home_small_tricks_click";
    /** 保存 现代人的健康困扰 节气当时 标记code **/
    public static String SP_HOME_SEASONAL_RECIPES_CLICK = "home_seasonal_recipes_click";
    /** 保存 现代人的健康困扰 减脂食谱 标记code **/
    public static String SP_HOME_WEIGHT_LOSS_RECIPE_CLICK = "home_weight_loss_recipe_click";
    /** 保存 现代人的健康困扰 选群调整老师 标记code **/
    public static String SP_HOME_FAMOUS_TEACHER_COURSE_CLICK = "home_famous_teacher_course_click";
    /** 保存 职场精英患者国案例 标记code **/
    public static String SP_HOME_SUCCESS_CASES_CLICK = "home_success_cases_click";
    /** 保存 健康知识点 标记code **/
    public static String SP_HOME_HEALTH_KNOWLEDGE = "home_health_knowledge";
    /** 保存 首页 食谱 标记code **/
    public static String SP_HOME_COOKBOOK_CLICK = "home_cookbook_click";
    /** 保存 首页 BMI 标记code **/
    public static String SP_HOME_BMI_CLICK = "home_bmi_click";

    /** 保存 健康知识点 列表 子项 标记code **/
    public static String SP_HEALTH_KNOWLEDGE_LIST_ITEM_CLICK = "health_knowledge_list_item_click";

    /** 保存 健康知识点 顶部 左边标记code **/
    public static String SP_HEALTH_KNOWLEDGE_TOP_LEFT_CLICK = "health_knowledge_top_left_click";
    /** 保存 健康知识点 顶部 右边标记code **/
    public static String SP_HEALTH_KNOWLEDGE_TOP_RIGHT_CLICK = "health_knowledge_top_right_click";
    /** 保存 健康知识点 子项 tab **/
    public static String SP_HEALTH_TEST_OPTION_TAB = "health_test_option_tab";
    /** 保存 健康知识点 提交 btn **/
    public static String SP_HEALTH_TEST_SUBMIT_CLICK = "health_test_submit_click";

    /** 保存 体质检测 再测点击 **/
    public static String SP_CONSTITUTION_TEST_AGAIN = "constitution_test_again";
    /**
     * Separate key from SP_CONSTITUTION_TEST_AGAIN; storing under one does not update the other.
     */
    public static String SP_CONSTITUTION_TEST_AGAIN_SHOW = "constitution_test_again_show";
    /** 保存 体质检测 提交点击未登陆 **/
    public static String SP_CONSTITUTION_TEST_SUBMIT_CLICK = "constitution_test_submit_click";

    /** 保存节气食谱 列表 子项 标记code **/
    public static String SP_SEASONAL_RECIPES_LIST_ITEM_CLICK = "seasonal_recipes_list_item_click";

    /** 保存节气食谱 顶部 左边标记code **/
    public static String SP_SEASONAL_RECIPES_TOP_LEFT_CLICK = "seasonal_recipes_top_left_click";
    /** 保存节气食谱 顶部 右边标记code **/
    public static String SP_SEASONAL_RECIPES_TOP_RIGHT_CLICK = "seasonal_recipes_top_right_click";

    /** 保存新用户福利 顶部 左边标记code **/
    public static String SP_NEW_USER_BENEFIT_START_EVALUATING_CLICK = "new_user_benefit_start_evaluating_click";

    /** 保存美食 顶部 左边标记code **/
    public static String SP_MODE_COOKBOOK_RESERVATION_CLICK = "mode_cookbook_reservation_click";

    /** 保存智能设备 顶部 左边标记code **/
    public static String SP_SMART_DEVICES_RESERVATION_CLICK = "smart_devices_reservation_click";

    /** 保存营养师课程海报 预约 标记code **/
    public static String SP_DIETITIAN_CLASS_POSTER_RESERVATION_CLICK = "dietitian_class_poster_reservation_click";
    /** 保存营养师团队 预约 标记code **/
    public static String SP_DIETITIAN_TEAM_RESERVATION_CLICK = "dietitian_team_reservation_click";

    /** 保存open课程列表 子项 标记code **/
    public static String SP_OPEN_CLASS_LIST_ITEM_CLICK = "open_class_list_item_click";

    /** 保存今日动态 顶部 左边标记code */
    public static String SP_TODAY_RESERVATION_CLICK = "today_reservation_click";
    /** 保存今日动态 列表 子项 标记code */
    public static String SP_TODAY_CLOCK_IN = "today_clock_in";
    /** 保存今日动态 按钮 标记code */
    public static String SP_TODAY_SHARE_CLICK = "today_share_click";

    /** 保存一对一咨询 按钮 标记code */
    public static String SP_TEACHER_CONSULTATION_SUBMIT_CLICK = "teacher_consultation_submit_click";
    /**
     * Stored next to the consultation submit key but independent of it.
     */
    public static String SP_TEACHER_INTRODUCTION = "teacher_introduction";

    /** 保存健康检测结果 按钮 标记code */
    public static String SP_TEST_RESULT = "sp_test_result";
    /** 保存服务 体质评估 按钮 标记code */
    public static String SP_SERVICE_PHYSICAL_FITNESS_ASSESSMENT_CLICK = "service_physical_fitness_assessment_click";

    /** 保存服务 我的营养师 子项 标记code */
    public static String SP_SERVICE_DIETITIAN_LIST_ITEM_CLICK = "service_dietitian_list_item_click";

    /** 保存服务 快速咨询 按钮 标记code */
    public static String SP_SERVICE_RAPID_CONSULTATION_CLICK = "service_rapid_consultation_click";

    /** 保存成功用户 顶部 左边标记code */
    public static String SP_SUCCESS_USER_TOP_LEFT_CLICK = "success_user_top_left_click";

    /** 保存成功用户 顶部 右边标记code */
    public static String SP_SUCCESS_USER_TOP_RIGHT_CLICK = "success_user_top_right_click";

    /** 保存成功用户 列表 子项 标记code */
    public static String SP_SUCCESS_USER_LIST_ITEM_CLICK = "success_user_list_item_click";

    /** 保存用户活动 顶部 左边标记code */
    public static String SP_ACTIVITY_POSTER_RESERVATION_CLICK = "activity_poster_reservation_click";
    /** 保存用户活动 活动 子项 标记code */
    public static String SP_ACTIVITY_ACTIVITY_CLICK = "activity_activity_click";

    /** 保存关于 我的 标记code 用户协议*/
    public static String SP_ME_USER_AGREEMENT_CLICK = "me_user_agreement_click";
    /** 保存关于 我的 标记code 隐私政策**/
    public static String SP_ME_PRIVACY_POLICY_CLICK = "me_privacy_policy_click";
    /** 保存关于 我的 标记code 实名制**/
    public static String SP_ME_REAL_NAME_SYSTEM_CLICK = "me_real_name_system_click";
    /** 保存关于 我的 标记code 联系方式**/
    public static String SP_ME_CONTACT_INFORMATION_CLICK = "me_contact_information_click";
    /** 保存关于 我的 标记code 关于我们**/
    public static String SP_ME_ABOUT_US_CLICK = "me_about_us_click";
    /** 保存关于 我的 标记code 分享app**/
    public static String SP_ME_SHARE_APP_CLICK_CLICK = "me_share_app_click";
    /** 保存关于 我的 标记code 智能设备**/
    public static String SP_ME_SMART_DEVICES_CLICK = "me_smart_devices_click";
    /** 保存关于 我的 标记code 今日动态*/
    public static String SP_ME_TODAY_CLICK = "me_today_click";
    /** 保存关于 我的 标记code 精选好物*/
    public static String SP_ME_SELECT_GOOD_CLICK = "me_select_good_click";
    /** 保存关于 我的 标记code 新用户福利*/
    public static String SP_ME_NEW_USER_CLICK = "me_new_user_click";
    /** 保存关于 我的 标记code 系统设置*/
    public static String SP_ME_SYS_SETTING_CLICK = "me_sys_setting_click";
    /** 保存关于 我的 标记code 系统订单*/
    public static String SP_ME_SYS_ORDER_CLICK = "me_sys_order_click";
    /** 保存关于 我的 标记code 用户投诉*/
    public static String SP_ME_USER_COMPLAINTS_CLICK = "me_user_complaints_click";
    /** 保存关于 我的 标记code banner点击*/
    public static String SP_ME_BANNER_CLICK = "me_banner_click";

    /** 保存关于 我的 标记code 家庭医生*/
    public static String SP_ME_FAMILY_DOCTOR_CLICK = "me_family_doctor_click";

    /** 保存测试项目 **/
    public static final String SP_MY_CONSTITUTION_FORM_1 =  "1";
    /**
     * The values do not follow name order: FORM_3 holds "4" and FORM_4 holds "3". Code that
     * matches on the stored value must go through these constants, not the digit in the name.
     */
    public static final String SP_MY_CONSTITUTION_FORM_2 =  "2";
    public static final String SP_MY_CONSTITUTION_FORM_3 =  "4";
    public static final String SP_MY_CONSTITUTION_FORM_4 =  "3";

    /**
     * 首页banner图钥匙
     */
    public static String SP_BANNER_QING_NAI_GOODS = "qingnai_goods";
    /**
     * The _URL form is the key followed by "://", so a link starting with it carries the key as
     * its scheme. A key and its _URL partner must be changed together.
     */
    public static String SP_BANNER_QING_NAI_GOODS_URL = "qingnai_goods://";

    /**
     * 首页banner企业微信钥匙
     */
    public static String SP_BANNER_QINGNAI_QYWX = "qingnai_qywx";
    /**
     * Same key and scheme pairing as the goods entry above.
     */
    public static String SP_BANNER_QINGNAI_QYWX_URL = "qingnai_qywx://";

    /**
     * 首页banner微信客服钥匙
     */
    public static String SP_BANNER_QINGNAI_WXKF_URL = "qingnai_wxkf://";

    /**
     * 首页banner微信小程序钥匙
     */
    public static String SP_BANNER_QING_NAI_Wx = "qingnai_wxsapp";
    /**
     * Same key and scheme pairing. The WXKF scheme above has no bare-key partner in this class.
     */
    public static String SP_BANNER_QING_NAI_Wx_URL = "qingnai_wxsapp://";

    /**
     * 微信小程序跳转地址
     */
    public static final String WEIXIN_YS_SEE_URL = "pages%2Fcommon%2Fblank-page%2Findex%3FweappSharePath%3D" +
            "pages%252Fhome%252Ffeature%252Findex%253Falias%253DxUIhofeE3w%2526kdt_id%253DYOUR_KDT_ID";
    /**
     * This value, WEIXIN_YS_SEE_URL and WEIXIN_SJ_EATIT_URL are identical strings. The path is
     * percent-encoded, and the weappSharePath value inside it is encoded twice (%252F decodes to
     * %2F, then to /). Reading the inner path therefore takes two decoding passes.
     */
    public static final String WEIXIN_CG_USE_URL = "pages%2Fcommon%2Fblank-page%2Findex%3FweappSharePath%3D" +
            "pages%252Fhome%252Ffeature%252Findex%253Falias%253DxUIhofeE3w%2526kdt_id%253DYOUR_KDT_ID";
    /**
     * Identical to the two values above; changing one does not change the others.
     */
    public static final String WEIXIN_SJ_EATIT_URL = "pages%2Fcommon%2Fblank-page%2Findex%3FweappSharePath%3D" +
            "pages%252Fhome%252Ffeature%252Findex%253Falias%253DxUIhofeE3w%2526kdt_id%253DYOUR_KDT_ID";
    /**
     * Same layout as the values above; only the alias parameter differs.
     */
    public static final String WEIXIN_1111_URL = "pages%2Fcommon%2Fblank-page%2Findex%3FweappSharePath%3D" +
            "pages%252Fhome%252Ffeature%252Findex%253Falias%253DtuUL3fev5p%2526kdt_id%253DYOUR_KDT_ID";

    /**
     * 企业微信客服地址
     */
    public static final String WEIXIN_VISITOR_SUCCESS_URL = "https://work.weixin.qq.com/ca/YOUR_CONTACT_ID";

    /**
     * 初始化任务标识
     */
    public static final int SP_TITLE_BAR = 8000;
    /**
     * Initialization task ids run consecutively from 8000 to 8012. Each must stay unique, and a
     * new id must not reuse any of them.
     */
    public static final int SP_SMART_REFRESH = 8001;
    public static final int SP_TOAST_UTILS = 8002;
    public static final int SP_CRASH_HANDLER = 8003;
    public static final int SP_UMENG_CLIENT = 8004;
    public static final int SP_CRASH_REPORT = 8005;
    public static final int SP_EASY_CONFIG = 8006;
    public static final int SP_GSON_FACTORY = 8007;
    public static final int SP_CONNECTIVITY_MANAGER = 8008;
    public static final int SP_INIT_XUI = 8009;
    public static final int SP_INIT_UPDATE = 8010;
    public static final int SP_INIT_ADS = 8011;
    public static final int SP_INIT_ADS_LOAD = 8012;

    /**
     * Kept as an int outside the 8000-range task ids; receivers compare it by value.
     */
    public static final int MAIN_SPLASH_PAGE_FROM_CODE = 2;

    /**
     * 健康测评 Handler 消息类型
     */
    public static final int SP_HANDLER_HEALTH_TEST_OPTION_TAB_ = 110;
    /**
     * Handler message codes 110 to 112 are consecutive. They must not collide with other message
     * codes handled by the same Handler.
     */
    public static final int SP_HANDLER_HEALTH_TEST_OPTION_ANSWER_ = 111;
    public static final int SP_HANDLER_HEALTH_TEST_OPTION_ANSWER_SUBMIT = 112;

    /** 是否是会员 */
    public static int isFeeUser = 1;

}
