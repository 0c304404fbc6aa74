/*
 * Holds a location string and long locatetime, mirroring EndPoint's fields.
 */
package com.lannovik.Microwear.mcwear.view.activity.map.bean;

@lombok.Data
public class StartPoint {

    private long locatetime;
    private String location;
}
