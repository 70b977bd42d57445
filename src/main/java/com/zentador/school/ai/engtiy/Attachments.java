package com.zentador.school.ai.engtiy;

/**
 * An image attached to an article, course or poster.
 */
public class Attachments extends BaseBean {
    private String file_url;

    public String getFile_url() {
        return optString(file_url);
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
