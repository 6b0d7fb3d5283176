package com.raldaro.entity;

/**
 * Class Note:
 * 代码表条目(区号、行业、阶段等): 代码、名称、排序字母
 */
public class AreaCodeBean {

    private String code;
    private String caption;
    private String area;
    private String comment;
    private String sortLetters;
    private boolean isChecked;

    public void setCode(String code) {
        this.code = code;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getCode() {
        return code;
    }

    public String getCaption() {
        return caption;
    }

    public String getArea() {
        return area;
    }

    public String getComment() {
        return comment;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public boolean isChecked() {
        return isChecked;
    }

}
