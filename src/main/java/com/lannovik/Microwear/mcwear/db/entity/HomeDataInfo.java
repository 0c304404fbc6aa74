package com.lannovik.Microwear.mcwear.db.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 首页数据信息实体类
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class HomeDataInfo implements Serializable {
    /**
     * 时间
     */
    private long timeMill;

    /**
     * 日期
     */
    private String date;

    /**
     * 距离值
     */
    private double distance;

    /**
     * 步数值
     */
    private int steps;

    /**
     * 时长值
     */
    private int duration;

    /**
     * 千卡值
     */
    private int kcal;

    /**
     * 心率值
     */
    private String hearts;

}
