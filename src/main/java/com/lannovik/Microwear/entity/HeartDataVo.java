/*
 * Serializable holder pairing an int data type code with a range string.
 */
package com.lannovik.Microwear.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class HeartDataVo implements Serializable {

    private int type;   //数据类型

    private String range;

}
