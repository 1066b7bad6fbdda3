/*
 * Holds an upload result as a boolean Code and an ImgUrl string; Code reads false and ImgUrl null
 * when their keys are absent.
 */
package com.fentadex.mg.mogu.bean;

public class UploadHeadPhotoResultBean {

    private boolean Code;
    private String ImgUrl;

    public boolean getCode() {
        return Code;
    }

    public void setCode(boolean Code) {
        this.Code = Code;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }
}
