package com.lannovik.Microwear.entity;

/**
 * A row of the background-permission guide's header list: a title, its explanation and whether
 * the row has a "set" button.
 */
public class BgAuthorityHead {
    private final String title;
    private final String content;
    private final int imgId;
    private final boolean showButton;

    public BgAuthorityHead(String title, String content, int imgId, boolean showButton) {
        this.title = title;
        this.content = content;
        this.imgId = imgId;
        this.showButton = showButton;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isShowButton() {
        return showButton;
    }
}
