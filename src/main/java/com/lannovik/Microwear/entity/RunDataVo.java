/*
 * Daily step summary whose defaults are zero steps, days, average and type, mile as the string
 * "0", and a 10000-step target.
 */
package com.lannovik.Microwear.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@Data
public class RunDataVo implements Serializable {
    private int type;
    private int step = 0;
    @Getter
    private int actualDay = 0;
    private String mile = "0";
    private int avgStep = 0;
    private int targetStep = 10000;

}
