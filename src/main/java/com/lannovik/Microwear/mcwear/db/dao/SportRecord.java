/*
 * Serializable holder for one recorded workout; Lombok's @Data generates its accessors, and Sports
 * copies its dateTag, distance, duration, calorie, distribution, type and map values into the
 * sports table.
 */
package com.lannovik.Microwear.mcwear.db.dao;

import java.io.Serializable;

import lombok.Data;

@Data
public class SportRecord  implements Serializable{
    private Long id;
    private int master;
    private float distance;
    private Long duration;
    private String pathLine;
    private String stratPoint;
    private String endPoint;
    private Long startTime;
    private Long endTime;
    private Double calorie;
    private Double speed;
    private int distribution;
    private String dateTag;
    private String str1;
    private String str2;
    private String str3;
    private int type;
    private int map;


}
