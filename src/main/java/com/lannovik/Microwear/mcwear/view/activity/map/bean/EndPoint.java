/*
 * Holds a location string and long locatetime, the same shape as StartPoint.
 */
package com.lannovik.Microwear.mcwear.view.activity.map.bean;

@lombok.Data
public class EndPoint {

    private long locatetime;
    private String location;
}
