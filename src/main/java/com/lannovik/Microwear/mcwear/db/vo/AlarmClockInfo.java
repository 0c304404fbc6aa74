package com.lannovik.Microwear.mcwear.db.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An alarm of the alarm_clock table: its flag (name), time in seconds of the day, week cycle
 * (bit 0 = Monday ... bit 6 = Sunday) and whether it is on.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AlarmClockInfo {
    private String alarmFlag;
    private int alarmTime;
    private int alarmCycle;
    private boolean alarmState;
}
