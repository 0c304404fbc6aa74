/*
 * Holds account credentials, body measurements, profile images and settings as a serializable
 * record whose accessors, equals, hashCode and toString are all generated by Lombok's @Data.
 */
package com.lannovik.Microwear.mcwear.db.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class AccountInfo implements Serializable {

    private String userKey;
    private String account;
    private String password;
    private String email;

    private String tag;
    private int stature;
    private float weight;
    private int steplength;
    private int unit;
    private String signature;
    private int user_id;
    private String heading;

    private String cover_img;
    /**
     * Generated equals and hashCode compare this array by content, not by reference.
     */
    private byte[] headByte;

    private int gender;
    private int logoType;
    private String accountAgent;
    private String logo_time;

    /**
     * 目标步数
     */
    private int target_bs;
    private int age;
    private int earlyWarmHeartRate;//早期心率预警
    private int clockStyle;//钟表样式
}
