/*
 * Describes the home pop-up request, carrying channel, name and app_version through chained
 * setters. Its nested Bean has the same fields and helper-backed getters as AppConfigApi.Bean, so
 * changes to one response shape may need matching changes in the other.
 */
package com.zentador.school.ai.http.api;

import com.hjq.http.config.IRequestApi;
import com.zentador.school.ai.engtiy.BaseBean;
import com.zentador.school.ai.http.Configs;

public  final class IndexDialogShowDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return Configs.API_INDEX_POP_SHOW;
    }


    private String channel;
    private String name;
    private String app_version;

    public IndexDialogShowDataApi setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public IndexDialogShowDataApi setName(String name) {
        this.name = name;
        return this;
    }

    public IndexDialogShowDataApi setApp_version(String app_version) {
        this.app_version = app_version;
        return this;
    }

    /**
     * Static, so it can be created without an enclosing request instance; it holds one entry with
     * an id, a name, a value, and creation and update times as strings.
     */
    public static final class Bean extends BaseBean{

            private Integer id;
            private String name;
            private String value;
            private String create_time;
            private String update_time;

            /**
             * Uses the raw fields, not the getters, so absent values appear as null instead of the
             * BaseBean helper results.
             */
            @Override
            public String toString() {
                return "Bean{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", value='" + value + '\'' +
                        ", create_time='" + create_time + '\'' +
                        ", update_time='" + update_time + '\'' +
                        '}';
            }

            /**
             * Each getter routes its field through an inherited BaseBean helper, while setters
             * assign their argument directly.
             */
            public Integer getId() {
                return optInteger(id);
            }

            public String getName() {
                return optString(name);
            }

            public String getValue() {
                return optString(value);
            }

            public String getCreate_time() {
                return optString(create_time);
            }

            public String getUpdate_time() {
                return optString(update_time);
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

    }


}
