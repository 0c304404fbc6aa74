/*
 * Serializable-free user profile holding identity, body measures, location, settings flags and a
 * token. Lombok @Data supplies accessors, equals and hashCode, while the hand-written toString
 * below replaces Lombok's.
 */
package com.lannovik.Microwear.entity;

import lombok.Data;

@Data
public class User {
    private int age;
    private String birthday;
    private DeviceBean device;

    /**
     * DeviceBean has no fields and no toString, so a set device prints as its class name and hash
     * code.
     */
    public static class DeviceBean {
    }

    private String email;
    private boolean finishBaseSetting;
    private boolean firstLogin;
    private int gender;
    private String headImage;
    private int height;
    private double lat;
    private double lon;
    private String name;
    private String token;
    private int unit;

    /**
     * Lists every field, including weight, which is declared after this method; a new field must
     * be added here by hand.
     */
    @Override
    public String toString() {
        return "User{" +
                "age=" + age +
                ", birthday='" + birthday + '\'' +
                ", device=" + device +
                ", email='" + email + '\'' +
                ", finishBaseSetting=" + finishBaseSetting +
                ", firstLogin=" + firstLogin +
                ", gender=" + gender +
                ", headImage='" + headImage + '\'' +
                ", height=" + height +
                ", lat=" + lat +
                ", lon=" + lon +
                ", name='" + name + '\'' +
                ", token='" + token + '\'' +
                ", unit=" + unit +
                ", weight=" + weight +
                '}';
    }

    private int weight;
}
