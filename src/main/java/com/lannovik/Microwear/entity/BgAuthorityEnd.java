package com.lannovik.Microwear.entity;

/**
 * A step of a phone maker's background-permission guide: its text, its screenshot (drawable
 * resource) and an optional heading shown above it ("" for none).
 */
public class BgAuthorityEnd {
    private final String title;
    private final int imgId;
    private final String head;

    public BgAuthorityEnd(String title, int imgId, String head) {
        this.title = title;
        this.imgId = imgId;
        this.head = head;
    }

    public String getTitle() {
        return title;
    }

    public int getImgId() {
        return imgId;
    }

    public String getHead() {
        return head;
    }
}
