/*
 * Holds one summary entry of a sports record: date, distance, steps, duration, calories, sport
 * type and a map-data flag; Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package com.lannovik.Microwear.mcwear.db.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SportsInfo implements Serializable {
    /**
     * 日期
     */
    private String date;
    /**
     * 公里
     */
    private int lc;
    /**
     * 步数
     */
    private int bs;
    /**
     * 时长
     */
    private int hs;
    /**
     * 消耗热量
     */
    private int cal;
    /**
     * 运动type
     */
    private int type;
    /**
     * 是否有地图数据
     */
    private int map;
}
