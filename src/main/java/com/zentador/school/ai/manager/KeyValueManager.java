/*
 * Keeps small pieces of app state on the device through the SPTool singleton: a selection flag,
 * dialog flags, a use count, the phone number, the access token, and saved strings such as user
 * info, orders, address and history. Keys come from Constants, and each getter passes its own
 * default for when nothing is stored: an empty string for text, 0 for the count, false for the
 * selection flag and true for both dialog flags. App config and video url entries append a
 * caller's suffix to a fixed prefix, so one prefix holds many values.
 */
package com.zentador.school.ai.manager;

import com.zentador.school.ai.constant.Constants;
import com.zentador.school.ai.utils.SPTool;

/**
 * Des: 本地数据存储
 */
public class KeyValueManager {
    // 单例模式，懒汉式（双重检查锁）
    private static volatile KeyValueManager sInstance;

    /**
     * Uses the same two-check pattern as EasyHttpApiManager, so all callers share one instance.
     */
    public static KeyValueManager getInstance() {
        if (null == sInstance) {
            synchronized (KeyValueManager.class) {
                if (null == sInstance) {
                    sInstance = new KeyValueManager();
                }
            }
        }
        return sInstance;
    }

    // 是否选择
    public boolean isUserSelectOk() {
        // Reads false until userSelectOk has stored true.
        return SPTool.getInstance().get(Constants.SP_MY_USER_SELECT_OK, false);
    }

    public void userSelectOk() {
        SPTool.getInstance().set(Constants.SP_MY_USER_SELECT_OK, true);
    }


    public void savePhone(String phoneNo){
        SPTool.getInstance().set(Constants.SP_USER_PHONE,phoneNo);
    }

    public String getPhoneNo(){
        // Falls back to an empty string when no phone has been saved.
        return SPTool.getInstance().get(Constants.SP_USER_PHONE,"");
    }

    public void setAccessToken(String token){
        SPTool.getInstance().set(Constants.SP_ACCESS_TOKEN,token);
    }


    public String getHistoryData() {
        return SPTool.getInstance().get(Constants.HISTORY_DATA,"");
    }


    public void setHistoryData(String data) {
        SPTool.getInstance().set(Constants.HISTORY_DATA,data);
    }

    public String getAccessToken(){
        return SPTool.getInstance().get(Constants.SP_ACCESS_TOKEN,"");
    }

    public void updateShowHomeDialogSee(boolean isSee) {
        SPTool.getInstance().set(Constants.SP_HOME_SHOW_DIALOG_SEE, isSee);
    }

    //是否需要展示框
    public boolean isShowHomeDialogSee() {
        // Defaults to true, so the dialog counts as due until updateShowHomeDialogSee(false) is
        // stored.
        return SPTool.getInstance().get(Constants.SP_HOME_SHOW_DIALOG_SEE, true);
    }

    //设置是否需要展示首页更新框
    public void updateShowIndexUpdateDialog(boolean isSee) {
        SPTool.getInstance().set(Constants.SP_SHOW_INDEX_UPDATE_DIALOG, isSee);
    }

    public int getUseCount() {
        return SPTool.getInstance().get(Constants.SP_FIRST_USE, 0);
    }
    //更新增加
    public void addUseCount(int count) {
        // Adds to the stored count instead of replacing it. For example, a stored 2 plus
        // addUseCount(1) leaves 3, and a negative argument lowers it. The count starts at 0.
        SPTool.getInstance().set(Constants.SP_FIRST_USE, getUseCount() + count);
    }

    //是否需要展示
    public boolean isShowIndexUpdateDialog() {
        return SPTool.getInstance().get(Constants.SP_SHOW_INDEX_UPDATE_DIALOG, true);
    }

    public String getUserInfo() {
        return SPTool.getInstance().get(Constants.SP_USER_INFO,"");
    }

    public void setUserInfo(String info) {
        SPTool.getInstance().set(Constants.SP_USER_INFO,info);
    }

    public String getMyOrder() {
        return SPTool.getInstance().get(Constants.SP_MY_ORDER_INFO,"");
    }

    public void setMyOrder(String info) {
        SPTool.getInstance().set(Constants.SP_MY_ORDER_INFO,info);
    }


    /**
     * The stored key is SP_APP_CONFIG with key appended, so each key gets its own entry under the
     * shared prefix.
     */
    public String getAppConfig(String key) {
        return SPTool.getInstance().get(Constants.SP_APP_CONFIG+key,"");
    }

    /**
     * The value comes first and the id second; reading it back needs the same videoPlayId, since
     * it forms part of the key.
     */
    public void setVideoUrl(String value,String videoPlayId) {
         SPTool.getInstance().set(Constants.SP_VIDEO_URL+videoPlayId,value);
    }
    public String getVideoUrl(String videoPlayId) {
        return SPTool.getInstance().get(Constants.SP_VIDEO_URL+videoPlayId,"");
    }


    /**
     * Same argument order as setVideoUrl, value before key, the reverse of getAppConfig's single
     * key argument.
     */
    public void setAppConfig(String value, String key) {
         SPTool.getInstance().set(Constants.SP_APP_CONFIG+key,value);
    }


    public String getAddress() {
        return SPTool.getInstance().get(Constants.SP_ADDRESS_INFO_DATA,"");
    }

    public void setAddress(String address) {
        SPTool.getInstance().set(Constants.SP_ADDRESS_INFO_DATA,address);
    }
}
