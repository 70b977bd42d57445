/*
 * Holds the relative endpoint paths that every IRequestApi class here returns from getApi, so
 * editing a constant changes the path for each request class that reads it.
 */
package com.zentador.school.ai.http;

public class Configs {
    /**
     * The fields are public static and not final, so any code can reassign a path at runtime and
     * later getApi calls pick up the new value.
     */
    public static String API_CONFIG="phone/v1/get_config";
    public static String API_INDEX_POP_SHOW="phone/v1/index_pop_show";

    /**
     * ActivityDataApi, PersonalBannerDataApi and ServiceDataApi all return this same path and
     * differ only in the fields they carry.
     */
    public static String API_COURSE_LIST="phone/v1/course_list";
    public static String API_LIST_DETAIL="phone/v1/detail";
    /**
     * This is the only path here without the phone/v1 prefix.
     */
    public static String API_USER_INFO="user/info";
    public static String API_INDEX="phone/v1/index";

    public static String API_APP_COMPLAINT="phone/v1/app_complaint";

    public static String API_LOGIN_OUT="phone/v1/loginOut";

    public static String API_LOGIN_USER="phone/v1/login";
    public static String API_REG_USER="phone/v1/reg";

    /**
     * Shared by ArticleSearchDataApi, which sends title and cid, and ListDataApi, which sends
     * page, size and cid.
     */
    public static String API_TITLES_LIST="phone/v1/titles";

    public static String API_COURSE_DETAIL="phone/v1/course_detail";
    /**
     * Same path as API_COURSE_DETAIL, so ArticleDetailsDataApi, CourseDetailDataApi and
     * CourseDetailDataByIdApi all reach one endpoint.
     */
    public static String API_COURSE_DETAIL_ID="phone/v1/course_detail";

    public static String API_COURSE_CATE="phone/v1/course_cate";
    public static String API_COURSE_CHANGE="phone/v1/course_change";
    public static String API_USER_COURSE="phone/v1/user_course";
    public static String API_USER_COURSE_CHAPTER="phone/v1/user_course_chapter";

    public static String API_VIDEO_COURSE_LIST="phone/v1/course_chapter_list";
    public static String API_SUBMIT_EXAM="phone/v1/submit_exam";

    //商城
    public static String API_GOODS_LIST="phone/v1/goods_list";
    public static String API_ADD_ADDRESS="phone/v1/add_user_address";
    public static String API_ADDRESS_LIST="phone/v1/user_address_list";

    public static String API_DELETE_ADDRESS="phone/v1/del_user_address";
    public static String API_UPDATE_ADDRESS="phone/v1/update_user_address";
    public static String API_UPDATE_ORDER_STATUS="phone/v1/update_order_status";

    public static String API_UPLOAD_DEV_INFO="phone/v1/upload_dev_info";
    public static String API_WORD_PRACTIS="phone/v1/word_practis";

    public static String API_WECHAT_PAY="phone/v1/wechat_pay";


}
