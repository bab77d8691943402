package com.syrira.greentown.mvpbase.model.bean;

/**
 * A camera of a monitored area. Written in Java because callers use both the getters and the
 * property form. rif_selected is "1" for the chosen camera and "" otherwise.
 */
public class DataInnerBean {
    private String name = "";
    private String no = "";
    private String rif_selected = "";

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

    public String getRif_selected() {
        return rif_selected;
    }

    public void setRif_selected(String rif_selected) {
        this.rif_selected = rif_selected;
    }
}
