/*
 * Serializable pair of a step type and its consume count, with Lombok accessors.
 */
package com.lannovik.Microwear.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class StepDataVo implements Serializable {
    private int type;
    private int consume=0;
}
