/*
 * Carries one row of sleep analysis as ints: an index, this and the previous day's sleep, night
 * waking, getting up, deep and light sleep, a total and three averages.
 */
package com.lannovik.Microwear.mcwear.vo;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode, toString and a builder, and any field not set on
 * the builder stays 0.
 */
@Data
@Builder
public class SleepAnalyseVo implements Serializable {

    /**
     * 序号
     */
    private int idx;
    /**
     * 睡眠时间
     */
    private int sleep_time;
    /**
     * 前日睡眠时间
     */
    private int yesterday_sleep_time;
    /**
     * 夜里醒来时间
     */
    private int awoken_time;
    /**
     * 起床时间
     */
    private int wake_time;
    /**
     * 深睡时间
     */
    private int deep_sleep_time;
    /**
     * 浅睡时间
     */
    private int light_sleep_time;
    /**
     * 总睡眠时间
     */
    private int total_sleep_time;
    /**
     * 平均睡眠时间
     */
    private int avg_sleep_time;
    /**
     * 平均入睡时间
     */
    private int avg_asleep_time;
    /**
     * 平均醒来时间
     */
    private int avg_awoken_time;
}
