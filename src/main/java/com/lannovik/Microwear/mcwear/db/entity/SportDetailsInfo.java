package com.lannovik.Microwear.mcwear.db.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SportDetailsInfo implements Serializable {
    private String user_key; //用户标识
    private String source; //来源
    private String date; //运动开始日期
    private int lc; //公里
    private int bs; //步数
    private int hs; //配速,分/公里
    private int kcal; //千卡
    private int gd; //高度增加
    private float sd_avg; //平均速度
    private float sd_max; //最大速度
    private int hb_avg; //平均心率
    private int hb_max; //最大心率
    private String path_thumb; //路径缩略图
    private String gps_jh; //GPS经纬度集合
    private String xlz_jh; //调频经纬度
    private String psz_jh; //配速经纬度集合
    private int wd; //环境温度
    private String speed_jh; //速度集合
    private String hbz_jh; //心率值集合
    private int type; //运动类型
    private Long startTime;// 运动开始时间
    private Long endTime; // 运动结束时间

}
