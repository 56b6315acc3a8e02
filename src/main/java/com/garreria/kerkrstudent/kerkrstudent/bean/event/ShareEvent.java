/*
 * An immutable bundle of a share link, a title and a description, set once in the constructor and
 * read through getters.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean.event;

/**
 * What to share: the link and the card's title and description, read by ShareHelper.
 */
public class ShareEvent {

    private String url;
    private String title;
    private String description;

    /**
     * None of the values is checked here, so null fields pass through to whoever reads them.
     */
    public ShareEvent(String url, String title, String description) {
        this.url = url;
        this.title = title;
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
