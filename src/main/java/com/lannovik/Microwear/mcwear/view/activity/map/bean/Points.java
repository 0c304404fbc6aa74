/*
 * Holds one track sample: accuracy and height as doubles, locatetime as long, direction, location
 * and speed as strings.
 */
package com.lannovik.Microwear.mcwear.view.activity.map.bean;

@lombok.Data
public class Points {

    private double accuracy;
    private String direction;
    private double height;
    private long locatetime;
    private String location;
    private String speed;
}
