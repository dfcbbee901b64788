package com.belvarel.medical.bean;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * An entry of the medical library XML: a menu item, a listing row, a first-aid article (with its
 * body sections) or one section of an article (head, HTML and popup media).
 */
public class MedicalBean {

    private String id;
    private String title;
    private String description;
    private String menuTitle;
    private ArrayList<MedicalBean> body;
    private String url;
    private String updateDate;
    private String sectionTitle;
    private String sectionDescription;
    private ArrayList<Hashtable<String, String>> popupMedia;

    public MedicalBean(String id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }

    /**
     * A menu entry; menuTitle is the menu's TitleText.
     */
    public MedicalBean(String id, String title, String menuTitle, String description) {
        this(id, title, description);
        this.menuTitle = menuTitle;
    }

    public MedicalBean(String id, String title, String description, ArrayList<MedicalBean> body,
                       String url, String updateDate, ArrayList<Hashtable<String, String>> popupMedia) {
        this(id, title, description);
        this.body = body;
        this.url = url;
        this.updateDate = updateDate;
        this.popupMedia = popupMedia;
    }

    public MedicalBean(String sectionTitle, String sectionDescription) {
        this.sectionTitle = sectionTitle;
        this.sectionDescription = sectionDescription;
    }

    public MedicalBean(String sectionTitle, String sectionDescription,
                       ArrayList<Hashtable<String, String>> popupMedia) {
        this(sectionTitle, sectionDescription);
        this.popupMedia = popupMedia;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<MedicalBean> getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public ArrayList<Hashtable<String, String>> getPopupMedia() {
        return popupMedia;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getSectionDescription() {
        return sectionDescription;
    }

    /**
     * The menu entry's name, which the next screen takes as its title.
     */
    public String getFname() {
        return title;
    }

    /**
     * The menu's TitleText, handed on as the content title.
     */
    public String getLname() {
        return menuTitle;
    }
}
