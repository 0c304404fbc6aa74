/*
 * Groups plain data records, each a static nested class whose fields Lombok's @Data turns into
 * getters, setters, equals, hashCode and toString, so the classes hold state but no logic. No
 * record refers to another, and no field is final, so each gets a no-argument constructor and is
 * filled through setters or, where fields are public, directly. Numbers are mostly primitives,
 * which read as 0 until set, but several records keep numbers as Strings and leave any parsing to
 * whoever reads them.
 */
package com.lannovik.Microwear.mcwear.db.vo;

import lombok.Data;

/**
 * The outer class declares no members of its own; it only namespaces the nested records, and
 * because they are static each can be created without a ClientSubmit instance.
 */
public class ClientSubmit {



    /**
     * 计步器
     */
    @Data
    public static final class PedometerInfo{
        private String date;        //  日期
        private String source;      //  设备码
        /**
         * As ints, bs, lc, kcal and lcs start at 0, so a record never given a value looks the same
         * as one that holds zero.
         */
        private int bs;             //  步数
        private int lc;             //  里程
        private int kcal;           //  卡路里
        private int lcs;            //  里程数
    }

    /**
     * 心率分析
     */
    @Data
    public static final class HeartInfo{
        private String date;    // 日期
        private int xl;         // 心率
        private String source;  // 设备码
    }

    /**
     * 睡眠信息
     */
    @Data
    public static final class SleepInfo{
        private String user_key;         //  用户识别码
        private String date;             //  日期
        private int sleep_time;          //  睡眠时间
        private int deep_sleep_time;     //  深度睡眠时间
        private int end_time;            //  结束时间
        private String sleep_quality;    //  睡眠质量
    }

    /**
     * 头像上传
     */
    @Data
    public static final class HeadInfo {
        public String user_key ;   //用户识别码
        public String upload ;     //图片

        @Override
        public String toString() {
            return "ClientSubmit.HeadInfo(user_key=" + this.getUser_key()  + ", upload=" + this.getUpload() + ")";
        }
    }

    /**
     * 注册时提供的信息
     */
    @Data
    public static final class registerInfo {
        public String account;              //用户昵称
        public String password;             //密码
        public String email;                //邮箱
        public String tag ;                 //个人标签
        public int stature;                 //身高
        public float weight;                //体重
        public int steplength;              //步长
        public short unit;                  //是否以厘米为单位
        public String signature;            //签名
        public String headimg;              //用户头像
        public int gender;                  //性别
        /**
         * Named coverimg here but cover_img in ChangeInfo, so the generated accessors differ
         * (getCoverimg versus getCover_img) and copying between the two records needs this field
         * mapped by hand.
         */
        public String coverimg;             //封面
        public int target_bs;               //目标步数


    }

    /**
     * subscribe_user(修改用户个人信息)
     */
    @Data
    public static final class ChangeInfo {
        /**
         * Since stature, weight, steplength, unit, gender and target_bs are primitives, an
         * instance cannot mark them as left out; unset ones simply read 0.
         */
        public String user_key;             //用户识别码
        public String account;              //用户昵称
        public String password;             //密码
        public String email;                //邮箱
        public String tag ;                 //个人标签
        public int stature;                 //身高
        public float weight;                //体重
        public int steplength;              //步长
        public short unit;                  //是否以厘米为单位
        public String signature;            //签名
        public String headimg;              //用户头像
        public String cover_img;            //封面
        public int gender;                  //性别
        public int target_bs;               //目标步数
    }


    /**
     * api(用户登录时提供的信息)
     */
    @Data
    public static final class LoginInfo {
        public String account;              //用户昵称
        public String password;             //密码

    }

    /**
     * 拉取运动数据
     */
    @Data
    public static final class PullSportInfo {
        private String user_key;            // 用户识别码
        private String startdate;           // 起始时间
        private String enddate;             // 结束时间
        /**
         * monthly is kept as text rather than a boolean, so its meaning depends on how the reader
         * of this record interprets the string.
         */
        private String monthly;             // 是否为月表
    }

    /**
     * 运动当日信息
     */
    @Data
    public static class SportDayInfo {
        /**
         * Unlike the other sport records, every field here, the numeric ones included, is a
         * String, and the class is not final, so it can be extended.
         */
        private String date;                 // 日期
        private String source;               // 设备码
        private String bs;                   // 步数
        private String lc;                   // 里程
        private String hs;                   // 睡眠时间
        private String cs;                   // 清醒时间
        private String cc;                   // 消耗卡路里
        private String gd;                   // 高度
        private String sd;                   // 总速度
        private String gs;                   // 总心率
        private String sd_avg;               // 平均速度
        private String kcal;                 // 摄入卡路里
        private String lcs;                  // 里程数
        private String xl;                   // 心率
        private String xl_avg;               // 平均心率
        private String sleep_time;           // 睡眠时间
        private String deep_sleep_time;      // 深度睡眠时间
        private String sleep_quality;        // 睡眠质量
    }

    /**
     * 具体原单运动数据
     */
    @Data
    public static final class OnFootInfo{
        private String user_key;            // 用户识别码
        private String source;              // 设备码
        private String date;                // 日期
        private int lc;                     // 里程
        private int bs;                     // 步数
        private int hs;                     // 睡眠时间
        private int cc;                     // 消耗卡路里
        private int xlz_sum;                // 心率
        private int xlz_gs;                 // 心率值
    }

    /**
     * 原单运动详情
     */
    @Data
    public static final class OnFootDetailsInfo {
        private String user_key;
        private String source;
        private String date;
        private int    lc;
        private int    bs;
        private int    hs;
        private int    kcal;
        private int    gd;
        /**
         * sd_avg and sd_max are floats while the other measures are ints; path_thumb and the *_jh
         * fields are plain Strings whose content is not checked here.
         */
        private float  sd_avg;
        private float  sd_max;
        private int    hb_avg;
        private int    hb_max;
        private String path_thumb;
        private String gps_jh;
        private String xlz_jh;
        private String psz_jh;
        private int    wd;
        private String speed_jh;
        private String hbz_jh;
    }

    /**
     * 运动信息
     */
    @Data
    public static final class RunInfo {
        private String user_key;
        private String source;
        private String date;
        private int lc;
        private int hs;
        private int cs;
        /**
         * Same field pair as in OnFootInfo; both default to 0 when unset.
         */
        private int xlz_sum;
        private int xlz_gs;
    }

    /**
     * 运动详情
     */
    @Data
    public static final class RunDetailsInfo{
        private String user_key;
        private String date;
        private String source;
        private int lc;
        private int lc_target;
        private int hs;
        private int ps;
        private int kcal;
        private int gd;
        private int wd;
        private String sdz_jh;
        private float sd_avg;
        private float sd_max;
        private String hbz_jh;
        private int hb_avg;
        private int hb_max;
        private int model;
        private int wcqk;
        private int xllx;
        private int time_target;
        private int xl;
        private String path_thumb;
        private String gps_jh;
        private String xlz_jh;
        private String psz_jh;
        private String bp_jh;
        /**
         * These are Strings while hb_avg and hb_max are ints, so the two pairs need different
         * handling when read or compared.
         */
        private String bp_avg;
        private String bp_max;
        private int bs;
    }

    /**
     * 更改密码
     */
    @Data
    public static class ResetPWInfo{
        private String user_key;
        /**
         * Holds the new password and password_old side by side; nothing here checks that they
         * differ or that either is non-null.
         */
        private String password;
        private String password_old;
    }

    /**
     * 找回密码
     */
    @Data
    public static class FindPassWordInfo{
        /**
         * The only field, set through setEmail after the no-argument constructor, since no
         * constructor takes it.
         */
        private String email;
    }

    /**
     * 数据共享
     */
    @Data
    public static class SharedInfo{
        /**
         * Public String fields, so whatever the share_* values encode is not type-checked here.
         */
        public String user_key;
        public String share_gps;
        public String share_time;
        public String share_sos;
    }




}
