/*
 * Describes one track through counts, distance, time and trid, its StartPoint and EndPoint, and a
 * list of Points samples.
 */
package com.lannovik.Microwear.mcwear.view.activity.map.bean;

import java.util.List;

@lombok.Data
public class Tracks {

    private int counts;
    private DegradedParams degradedParams;
    private String distance;
    private EndPoint endPoint;
    private List<Points> points;
    private StartPoint startPoint;
    private long time;
    private int trid;
}
