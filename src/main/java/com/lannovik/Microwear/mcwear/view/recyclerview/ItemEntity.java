package com.lannovik.Microwear.mcwear.view.recyclerview;

/** A home card, identified by its type (0 calories ... 7 sport records); stored as JSON by Gson. */
public class ItemEntity {

    private int type;

    public ItemEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
