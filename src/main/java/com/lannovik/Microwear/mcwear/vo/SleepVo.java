/*
 * Carries one sleep record: start and end, sleep, deep and light times as ints, and the getting-up
 * time as text.
 */
package com.lannovik.Microwear.mcwear.vo;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

/**
 * Builder fields left unset default to 0, or to null for wake_time.
 */
@Data
@Builder
public class SleepVo implements Serializable {

    /**
     * 睡眠时间
     */
    private int sleep_time;
    /**
     * 深睡时间
     */
    private int deep_sleep_time;
    /**
     * 开始时间
     */
    private int start_time;
    /**
     * 结束时间
     */
    private int end_time;
    /**
     * 浅睡时间
     */
    private int light_sleep_time;
    /**
     * 起床时间
     */
    private String wake_time;
}
