package com.lannovik.Microwear.entity;

/**
 * One home dashboard card: its type (0 calories ... 7 sport, as the card ids) and the value text
 * shown on it.
 */
public class HomeDataBean {
    private final int type;
    private final String data;

    public HomeDataBean(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    /** The same value as getType; the home adapter picks the card layout with it. */
    public int getItemType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
