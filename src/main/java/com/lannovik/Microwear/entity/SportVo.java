/*
 * Serializable holder for one sport session, with Lombok-generated accessors, equals, hashCode and
 * toString.
 */
package com.lannovik.Microwear.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SportVo implements Serializable {
    private Integer type;
    private Long id;
    private String distance;
    private String duration;
    private String startTime;
    private String timeTag;
    /**
     * endTime is a Long, while startTime is held as a String.
     */
    private Long endTime;
    private String calorie;
    private String speed;
    private String distribution;
    private String gps;
    private String paces;

}
