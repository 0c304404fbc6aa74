package com.lannovik.Microwear.entity;

import lombok.Data;

/**
 * A step record as the server returns it (cmd 2502). timeMill is the record time in seconds; the
 * figures are kept as the text the server sends.
 */
@Data
public class StepDataServer {
    private long timeMill;
    private String duration;
    private String step;
    private String calories;
    private String distance;
}
