/*
 * Holds a count and a list of Tracks, with accessors generated by Lombok's @Data.
 */
package com.lannovik.Microwear.mcwear.view.activity.map.bean;

import java.util.List;

@lombok.Data
public class Data {

    private int counts;
    private List<Tracks> tracks;
}
