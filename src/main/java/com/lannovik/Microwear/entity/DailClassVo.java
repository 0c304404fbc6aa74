/*
 * Serializable value object for one dial record: three numeric type codes, each with a parallel
 * name string, plus an id, a number, a size and two URL strings.
 */
package com.lannovik.Microwear.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class DailClassVo implements Serializable {
    /**
     * 表头
     */
    private Integer id;
    /**
     * 表头编号
     */
    private Integer number;
    /**
     * 仪表盘预览图
     */
    private String iamgeUrl;
    /**
     * 仪表盘文件url
     */
    private String fileUrl;
    /**
     * 所属设备
     */
    private Integer deviceType;
    /**
     * 表盘服饰类型
     */
    private Integer dialType;
    /**
     * 表盘尺寸类型
     */
    private Integer adpterType;
    /**
     * 设备类型名称
     */
    private String deviceTypeName;
    /**
     * 表盘服饰类型名称
     */
    private String dialTypeName;
    /**
     * 表盘尺寸类型名称
     */
    private String adpterTypeName;
    /**
     * 表头大小
     */
    private String size;

}
