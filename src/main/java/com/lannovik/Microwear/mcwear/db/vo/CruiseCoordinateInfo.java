package com.lannovik.Microwear.mcwear.db.vo;

import lombok.Data;

/**
 * A row of the cruise table: the shown and the raw coordinate (as text) and a remark.
 */
@Data
public class CruiseCoordinateInfo {
    private String showLat;
    private String showLng;
    private String lat;
    private String lng;
    private String remark;
}
