/*
 * Display item built through its constructors with a name, a usage count, a description, a
 * speciality and a drawable int. The five-argument form leaves action null, and the six-argument
 * form also sets it. String getters go through optString, while serviceNum and drawable are plain
 * ints returned as stored.
 */
package com.zentador.school.ai.engtiy;

//服务模块热门，我的
public class ServerUserListItem extends BaseBean {
    private String name;//服务名
    private int serviceNum;//被使用数
    private String describe;//描述
    private String speciality; //特点
    /**
     * Int set by the constructors and returned unchanged by getDrawable.
     */
    private int drawable;

    /**
     * action is set only by the six-argument constructor or by setAction. Otherwise it stays null,
     * and getAction passes that null to optString.
     */
    private String action;
    public String getAction() {
        return optString(action);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getName() {
        return optString(name);
    }

    public int getServiceNum() {
        return serviceNum;
    }

    public String getDescribe() {
        return optString(describe);
    }

    public String getSpeciality() {
        return optString(speciality);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceNum(int serviceNum) {
        this.serviceNum = serviceNum;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    /**
     * No no-argument constructor exists, so every instance needs these five values at creation.
     */
    public ServerUserListItem(String name, int serviceNum, String describe, String speciality, int drawable) {
        this.name = name;
        this.serviceNum = serviceNum;
        this.describe = describe;
        this.speciality = speciality;
        this.drawable = drawable;
    }

    public ServerUserListItem(String name, int serviceNum, String describe, String speciality, int drawable, String action) {
        this.name = name;
        this.serviceNum = serviceNum;
        this.describe = describe;
        this.speciality = speciality;
        this.drawable = drawable;
        this.action = action;
    }
}
