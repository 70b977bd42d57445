/*
 * Wraps the app's backend endpoints as one method each, so screens ask for data without building
 * requests themselves. A method creates an EasyHttp GET or POST bound to the caller's
 * LifecycleOwner, fills a new api object through its chained setters with the method's arguments,
 * and passes the caller's HttpCallback to request. The call returns at once, and the response or
 * error reaches the caller only through that callback. The class holds no state besides its single
 * shared instance, so calls need no order and can come from any screen that has a LifecycleOwner.
 */
package com.zentador.school.ai.manager;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zentador.school.ai.http.api.ActivityDataApi;
import com.zentador.school.ai.http.api.AddAddressDataApi;
import com.zentador.school.ai.http.api.AddressListDataApi;
import com.zentador.school.ai.http.api.AppConfigApi;
import com.zentador.school.ai.http.api.ArticleDetailsDataApi;
import com.zentador.school.ai.http.api.ArticleSearchDataApi;
import com.zentador.school.ai.http.api.ClassVideoListDataApi;
import com.zentador.school.ai.http.api.ContentDataApi;
import com.zentador.school.ai.http.api.CourseChangeDataApi;
import com.zentador.school.ai.http.api.CourseDetailDataApi;
import com.zentador.school.ai.http.api.CourseDetailDataByIdApi;
import com.zentador.school.ai.http.api.DeleteAddressDataApi;
import com.zentador.school.ai.http.api.DetailDataApi;
import com.zentador.school.ai.http.api.FamousClassDataApi;
import com.zentador.school.ai.http.api.GoodListDataApi;
import com.zentador.school.ai.http.api.IndexDataApi;
import com.zentador.school.ai.http.api.IndexDialogShowDataApi;
import com.zentador.school.ai.http.api.ListDataApi;
import com.zentador.school.ai.http.api.LoginOutDataApi;
import com.zentador.school.ai.http.api.LoginUserDataApi;
import com.zentador.school.ai.http.api.MyConstitutionDataApi;
import com.zentador.school.ai.http.api.PayDataApi;
import com.zentador.school.ai.http.api.PersonalBannerDataApi;
import com.zentador.school.ai.http.api.RegisterUserDataApi;
import com.zentador.school.ai.http.api.ServiceDataApi;
import com.zentador.school.ai.http.api.UpdateAddressDataApi;
import com.zentador.school.ai.http.api.UpdateOrderDataApi;
import com.zentador.school.ai.http.api.UploadDevInfoDataApi;
import com.zentador.school.ai.http.api.UserCourseChapterDataApi;
import com.zentador.school.ai.http.api.UserCourseDataApi;
import com.zentador.school.ai.http.api.WordPractisDataApi;

public class EasyHttpApiManager {

    // 单例模式，懒汉式（双重检查锁）
    private static volatile EasyHttpApiManager sInstance;

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance, and the volatile field
     * lets other threads see the finished object.
     */
    public static EasyHttpApiManager getInstance() {
        if (sInstance == null){
            synchronized (EasyHttpApiManager.class) {
                if (null == sInstance) {
                    sInstance = new EasyHttpApiManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 网络接口 请求api
     *
     * @param lifecycleOwner
     * @param httpCallback
     */
    public void getIndexData(LifecycleOwner lifecycleOwner, HttpCallback httpCallback) {
        // Returns before any response arrives; the home data comes back only through httpCallback,
        // and the request is tied to lifecycleOwner rather than to this manager.
        EasyHttp.get(lifecycleOwner)
                .api(new IndexDataApi())
                .request(httpCallback);
    }
    /**
     * The name argument is the only value sent; a new api object is built on every call, so
     * earlier calls leave nothing behind.
     */
    public void getFamousClassData(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,String name) {
        EasyHttp.get(lifecycleOwner)
                .api(new FamousClassDataApi().setName(name))
                .request(httpCallback);
    }

    /**
     * type and page go straight into the GET; page is a boxed Integer here, while getListDataApi
     * takes primitive ints.
     */
    public void getActivityAllData(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,String type,Integer page) {
        EasyHttp.get(lifecycleOwner)
                .api(new ActivityDataApi().setType(type).setPage(page))
                .request(httpCallback);
    }
    /**
     * Searches by title within category cid, both sent in one GET.
     */
    public void getArticleSearchDataApi(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,String title,Integer cid) {
        EasyHttp.get(lifecycleOwner)
                .api(new ArticleSearchDataApi().setTitle(title).setCid(cid))
                .request(httpCallback);
    }


    /**
     * Registration goes out as a POST carrying phone, password and uuid; keep the order phone,
     * pwd, uuid, since all three are strings and a swap still compiles.
     */
    public void registerUserDataApi(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,String phone, String pwd, String uuid) {
        EasyHttp.post(lifecycleOwner)
                .api(new RegisterUserDataApi().setPhone(phone).setPwd(pwd).setUuid(uuid))
                .request(httpCallback);
    }

    /**
     * Login is a POST with phone then password; the reply is handled by the callback, and nothing
     * from it is stored here.
     */
    public void loginUserDataApi(LifecycleOwner lifecycleOwner, HttpCallback httpCallback, String phone, String pwd) {
        EasyHttp.post(lifecycleOwner)
                .api(new LoginUserDataApi().setPhone(phone).setPwd(pwd))
                .request(httpCallback);
    }
    public void userCourseDataApi(LifecycleOwner lifecycleOwner, HttpCallback httpCallback) {
        EasyHttp.get(lifecycleOwner).api(new UserCourseDataApi())
                .request(httpCallback);
    }

    /**
     * Logging out is sent as a GET with no arguments; this manager keeps no session state of its
     * own to clear.
     */
    public void loginOutDataApi(LifecycleOwner lifecycleOwner, HttpCallback httpCallback) {
        EasyHttp.get(lifecycleOwner)
                .api(new LoginOutDataApi())
                .request(httpCallback);
    }
    /**
     * Arguments go in the order cid, page, size; getTeacherListData and getWordPractisData take
     * size before page, so check the order when copying a call.
     */
    public void getListDataApi(LifecycleOwner lifecycleOwner, HttpCallback httpCallback, int cid, int page, int size) {
        EasyHttp.get(lifecycleOwner)
                .api(new ListDataApi().setCid(cid).setPage(page).setSize(size))
                .request(httpCallback);
    }
    public void getDetailData(LifecycleOwner lifecycleOwner, HttpCallback httpCallback, int id) {
        EasyHttp.get(lifecycleOwner)
                .api(new DetailDataApi().setId(id))
                .request(httpCallback);
    }

    /**
     * Three int arguments in a row, uid, order_id and status; the compiler cannot catch them being
     * swapped, so callers must keep this order.
     */
    public void updateOrderDataApi(LifecycleOwner lifecycleOwner, HttpCallback httpCallback, int uid, int order_id, int status) {
        EasyHttp.post(lifecycleOwner)
                .api(new UpdateOrderDataApi().setUid(uid).setOrder_id(order_id).setStatus(status))
                .request(httpCallback);
    }

    /**
     * Sends the payment request as a POST with uid, goods_id, address_id, note and num; four of
     * these are ints, so a mixed-up order still compiles and sends the wrong ids.
     */
    public void getPayDataApi(LifecycleOwner lifecycleOwner, HttpCallback httpCallback, int uid, int goods_id, int address_id, String note, int num) {
        EasyHttp.post(lifecycleOwner)
                .api(new PayDataApi().setUid(uid).setGoods_id(goods_id).setAddress_id(address_id).setNote(note).setNum(num))
                .request(httpCallback);
    }

    public void getGoodListDataApi(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,Integer page) {
        EasyHttp.get(lifecycleOwner)
                .api(new GoodListDataApi().setPage(page))
                .request(httpCallback);
    }

    /**
     * Adds an address for uid; defaults is an int passed straight through, and name, telephone and
     * address are strings whose order the compiler cannot check.
     */
    public void addAddressDataApi(LifecycleOwner lifecycleOwner, HttpCallback httpCallback, String name, String telephone, String address, int defaults, int uid) {
        EasyHttp.post(lifecycleOwner)
                .api(new AddAddressDataApi().setName(name).setTelephone(telephone).setAddress(address).setDefaults(defaults).setUid(uid))
                .request(httpCallback);
    }
    /**
     * Same fields as addAddressDataApi plus the id of the address to change, given first.
     */
    public void updateAddressDataApi(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,int id, String name, String telephone, String address, int defaults, int uid) {
        EasyHttp.post(lifecycleOwner)
                .api(new UpdateAddressDataApi().setId(id).setName(name).setTelephone(telephone).setAddress(address).setDefaults(defaults).setUid(uid))
                .request(httpCallback);
    }
    /**
     * Deletes by address id only; no uid is sent with it.
     */
    public void deleteAddressDataApi(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,int id) {
        EasyHttp.post(lifecycleOwner)
                .api(new DeleteAddressDataApi().setId(id))
                .request(httpCallback);
    }
    /**
     * Sends the app name, version and channel as a GET through IndexDialogShowDataApi;
     * getAppConfig sends the same three values through AppConfigApi.
     */
    public void getIndexDialogShow(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,String name, String app_version, String channel) {
        EasyHttp.get(lifecycleOwner)
                .api(new IndexDialogShowDataApi().setName(name).setApp_version(app_version).setChannel(channel))
                .request(httpCallback);
    }

    public void getAddressListDataApi(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,int uid) {
        EasyHttp.get(lifecycleOwner)
                .api(new AddressListDataApi().setUid(uid))
                .request(httpCallback);
    }

    public void getAppConfig(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,String name, String app_version, String channel) {
        EasyHttp.get(lifecycleOwner)
                .api(new AppConfigApi().setName(name).setApp_version(app_version).setChannel(channel))
                .request(httpCallback);
    }

    /**
     * Posts the device id, type and brand; all three are strings, so their order must match
     * dev_uid, dev_type, dev_brand.
     */
    public void uploadDevInfo(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,String dev_uid, String dev_type, String dev_brand) {
        EasyHttp.post(lifecycleOwner)
                .api(new UploadDevInfoDataApi().setDev_uid(dev_uid).setDev_type(dev_type).setDev_brand(dev_brand))
                .request(httpCallback);
    }

    /**
     * Posts the answer string with its uuid and an int type through MyConstitutionDataApi.
     */
    public void sendMyConstitutionData(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,String uuid, String answer, int type) {
        EasyHttp.post(lifecycleOwner)
                .api(new MyConstitutionDataApi().setUuid(uuid).setAnswer(answer).setType(type))
                .request(httpCallback);
    }

    /**
     * The teacher list is requested through ServiceDataApi, with size given before page.
     */
    public void getTeacherListData(LifecycleOwner lifecycleOwner, HttpCallback httpCallback, int size, int page) {
        EasyHttp.get(lifecycleOwner)
                .api(new ServiceDataApi().setSize(size).setPage(page))
                .request(httpCallback);
    }
    public void getWordPractisData(LifecycleOwner lifecycleOwner, HttpCallback httpCallback, int size, int page) {
        EasyHttp.get(lifecycleOwner)
                .api(new WordPractisDataApi().setSize(size).setPage(page))
                .request(httpCallback);
    }

    /**
     * Builds exactly the same ActivityDataApi request as getActivityAllData, so both return the
     * same data for the same type and page.
     */
    public void getServerUserBookData(LifecycleOwner lifecycleOwner, HttpCallback httpCallback, String type, Integer page) {
        EasyHttp.get(lifecycleOwner)
                .api(new ActivityDataApi().setType(type).setPage(page))
                .request(httpCallback);
    }

    public void getArticleDetails(LifecycleOwner lifecycleOwner, HttpCallback httpCallback, Integer id) {
        EasyHttp.get(lifecycleOwner)
                .api(new ArticleDetailsDataApi().setId(id))
                .request(httpCallback);
    }
    /**
     * Sends the id through setId on CourseDetailDataByIdApi.
     */
    public void getCourseDetailById(LifecycleOwner lifecycleOwner, HttpCallback httpCallback, Integer id) {
        EasyHttp.get(lifecycleOwner)
                .api(new CourseDetailDataByIdApi().setId(id))
                .request(httpCallback);
    }
    /**
     * Passes id to the api through setDietitian, not setId as getCourseDetailById does.
     */
    public void getCourseDetail(LifecycleOwner lifecycleOwner, HttpCallback httpCallback, Integer id) {
        EasyHttp.get(lifecycleOwner)
                .api(new CourseDetailDataApi().setDietitian(id))
                .request(httpCallback);
    }
    /**
     * Sends the course id and action together as one GET.
     */
    public void getCourseChangeDataApi(LifecycleOwner lifecycleOwner, HttpCallback httpCallback, Integer id,Integer action) {
        EasyHttp.get(lifecycleOwner)
                .api(new CourseChangeDataApi().setId(id).setAction(action))
                .request(httpCallback);
    }
    public void getVideoListData(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,  String type, Integer id) {
        EasyHttp.get(lifecycleOwner)
                .request(httpCallback);
    }
    /**
     * Requests videos for one course by course_id; getUserCourseChapterDataApi takes the same id
     * for the chapter list.
     */
    public void getClassVideoListData(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,  int course_id) {
        EasyHttp.get(lifecycleOwner)
                .api(new ClassVideoListDataApi().setCourse_id(course_id))
                .request(httpCallback);
    }
    public void getUserCourseChapterDataApi(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,  int course_id) {
        EasyHttp.get(lifecycleOwner)
                .api(new UserCourseChapterDataApi().setCourse_id(course_id))
                .request(httpCallback);
    }
    public void getPersonalBanner(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,  String type, Integer page) {
        EasyHttp.get(lifecycleOwner)
                .api(new PersonalBannerDataApi().setType(type).setPage(page))
                .request(httpCallback);
    }

    /**
     * Posts content with uuid; content comes first here, the reverse of the uuid-first order in
     * sendMyConstitutionData.
     */
    public void sendContent(LifecycleOwner lifecycleOwner, HttpCallback httpCallback,  String content, String uuid) {
        EasyHttp.post(lifecycleOwner)
                .api(new ContentDataApi().setContent(content).setUuid(uuid))
                .request(httpCallback);
    }

}
