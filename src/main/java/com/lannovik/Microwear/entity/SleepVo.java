/*
 * Plain serializable holder for one sleep record: fall-asleep and wake times, wake count, light,
 * deep and awake durations, a details string, a date and a timestamp. Lombok @Data adds accessors,
 * equals, hashCode and toString.
 */
package com.lannovik.Microwear.entity;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

@Data
public class SleepVo implements Serializable {
    private String fallSleepTime;
    private String awakeTime;
    private Integer awakeCount;
    private Integer lightDuration;
    private Integer deepDuration;
    private Integer awakeDuration;
    private String details;
    private String dateTime;
    private long timeStamp;

    @Builder
    public SleepVo(String fallSleepTime, String awakeTime, Integer awakeCount, Integer lightDuration, Integer deepDuration, Integer awakeDuration, String details, String dateTime, long timeStamp) {
        this.fallSleepTime = fallSleepTime;
        this.awakeTime = awakeTime;
        this.awakeCount = awakeCount;
        this.lightDuration = lightDuration;
        this.deepDuration = deepDuration;
        this.awakeDuration = awakeDuration;
        this.details = details;
        this.dateTime = dateTime;
        this.timeStamp = timeStamp;
    }

    /**
     * The no-arg constructor lets serializers create an empty instance and fill it through
     * setters.
     */
    public SleepVo() {
    }
}
