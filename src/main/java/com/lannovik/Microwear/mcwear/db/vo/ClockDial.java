/*
 * Serializable clock-dial record whose boxed Integer fields may be null, unlike primitives; Lombok
 * generates its accessors.
 */
package com.lannovik.Microwear.mcwear.db.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ClockDial implements Serializable {
    private Integer id;
    private Integer adpterid;
    private Integer sizeid;
    private String name;
    private String image;
    private Integer imageId;
    private String file;
}
