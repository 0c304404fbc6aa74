/*
 * Carries the totals and sample series of one marathon-mode workout as a mutable bean with no
 * behaviour beyond field access and toString. Scalar totals are ints or floats, while every series
 * (speed, heartbeat, GPS, heart rate, pace, cadence) and the cadence average and maximum are
 * single Strings, so any splitting or number conversion happens in the code that reads or writes
 * them. Unlike the run record in this package it has no id and no upload flag.
 */
package com.example.blesdk.database.entity;

public class MarathonDetailsInfo {
    private int timeMill;
    //Date 日期(yyyy-MM-dd HH24:mi:ss)
    private String date;
    //source 来源（品牌编号+设备ID）
    private String source;
    //lc 里程（km）
    private int lc;
    //hs 步数
    private int hs;
    //ps 配速
    private int ps;
    //kcal 卡路里千卡
    private int kcal;
    //gd  高度（m）
    private int gd;
    //sdz_jh  速度值集合
    private String sdz_jh;
    //wd  温度（摄氏度）
    private int wd;
    //sd_avg  速度平均（单位m/s）
    private float sd_avg;
    //sd_max  速度最大值（单位m/s）
    private float sd_max;
    //hbz_jh  心跳值集合
    private String hbz_jh;
    //hb_avg  心跳平均（单位次/min）
    private int hb_avg;
    //hb_max  心跳最大值（单位次/min）
    private int hb_max;
    //model  模式（1：匀速 2：匀速平地 3：极限 4：极限平地）
    private int model;
    //wcqk  完成情况(1:未完成 2：完成 3：终止)
    private int wcqk;
    //path_thumb  地图路径图片路径
    private String path_thumb;
    //gps_jh  gps集合(数据格式为：经度#纬度;经度#纬度)
    private String gps_jh;
    //  xlz_jh  心率值集合
    private String xlz_jh;
    //   psz_jh  配速值集合
    private String psz_jh;
    //    bs  步数
    private int bs;
    //    bp_jh  步频集合
    private String bp_jh;
    //    bp_avg  步频平均
    private String bp_avg;
    //    bp_max  步频最大
    private String bp_max;

    /**
     * Assigns all 25 fields positionally in declaration order; because runs of parameters share a
     * type (lc, hs, ps, kcal and gd are all int, and most series are String), two swapped
     * arguments still compile and land in the wrong fields, so callers must follow this order
     * exactly. Nothing is validated.
     */
    public MarathonDetailsInfo(int timeMill, String date, String source, int lc, int hs, int ps, int kcal, int gd, String sdz_jh, int wd, float sd_avg, float sd_max, String hbz_jh, int hb_avg, int hb_max, int model, int wcqk, String path_thumb, String gps_jh, String xlz_jh, String psz_jh, int bs, String bp_jh, String bp_avg, String bp_max) {
        this.timeMill = timeMill;
        this.date = date;
        this.source = source;
        this.lc = lc;
        this.hs = hs;
        this.ps = ps;
        this.kcal = kcal;
        this.gd = gd;
        this.sdz_jh = sdz_jh;
        this.wd = wd;
        this.sd_avg = sd_avg;
        this.sd_max = sd_max;
        this.hbz_jh = hbz_jh;
        this.hb_avg = hb_avg;
        this.hb_max = hb_max;
        this.model = model;
        this.wcqk = wcqk;
        this.path_thumb = path_thumb;
        this.gps_jh = gps_jh;
        this.xlz_jh = xlz_jh;
        this.psz_jh = psz_jh;
        this.bs = bs;
        this.bp_jh = bp_jh;
        this.bp_avg = bp_avg;
        this.bp_max = bp_max;
    }

    /**
     * Used when fields are filled one by one through setters; until then ints are 0, floats 0.0
     * and Strings null.
     */
    public MarathonDetailsInfo() {
    }

    public int getTimeMill() {
        return timeMill;
    }

    public void setTimeMill(int timeMill) {
        this.timeMill = timeMill;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the source string as stored; the brand and device parts are not split here.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getLc() {
        return lc;
    }

    public void setLc(int lc) {
        this.lc = lc;
    }

    public int getHs() {
        return hs;
    }

    public void setHs(int hs) {
        this.hs = hs;
    }

    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public int getKcal() {
        return kcal;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public int getGd() {
        return gd;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }

    public String getSdz_jh() {
        return sdz_jh;
    }

    public void setSdz_jh(String sdz_jh) {
        this.sdz_jh = sdz_jh;
    }

    public int getWd() {
        return wd;
    }

    public void setWd(int wd) {
        this.wd = wd;
    }

    /**
     * Average and maximum speed are floats, unlike the int heartbeat statistics, so fractional m/s
     * values survive.
     */
    public float getSd_avg() {
        return sd_avg;
    }

    public void setSd_avg(float sd_avg) {
        this.sd_avg = sd_avg;
    }

    public float getSd_max() {
        return sd_max;
    }

    public void setSd_max(float sd_max) {
        this.sd_max = sd_max;
    }

    public String getHbz_jh() {
        return hbz_jh;
    }

    public void setHbz_jh(String hbz_jh) {
        this.hbz_jh = hbz_jh;
    }

    public int getHb_avg() {
        return hb_avg;
    }

    public void setHb_avg(int hb_avg) {
        this.hb_avg = hb_avg;
    }

    public int getHb_max() {
        return hb_max;
    }

    public void setHb_max(int hb_max) {
        this.hb_max = hb_max;
    }

    /**
     * Returns the stored mode code unchanged; nothing here limits it to the listed values 1 to 4.
     */
    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    /**
     * Likewise any int is accepted for the completion state, not only 1, 2 or 3.
     */
    public int getWcqk() {
        return wcqk;
    }

    public void setWcqk(int wcqk) {
        this.wcqk = wcqk;
    }

    public String getPath_thumb() {
        return path_thumb;
    }

    public void setPath_thumb(String path_thumb) {
        this.path_thumb = path_thumb;
    }

    /**
     * Returns the raw GPS string without splitting it into points.
     */
    public String getGps_jh() {
        return gps_jh;
    }

    public void setGps_jh(String gps_jh) {
        this.gps_jh = gps_jh;
    }

    public String getXlz_jh() {
        return xlz_jh;
    }

    public void setXlz_jh(String xlz_jh) {
        this.xlz_jh = xlz_jh;
    }

    public String getPsz_jh() {
        return psz_jh;
    }

    public void setPsz_jh(String psz_jh) {
        this.psz_jh = psz_jh;
    }

    /**
     * bs is a separate field from hs with its own getter and setter; neither is derived from the
     * other.
     */
    public int getBs() {
        return bs;
    }

    public void setBs(int bs) {
        this.bs = bs;
    }

    public String getBp_jh() {
        return bp_jh;
    }

    public void setBp_jh(String bp_jh) {
        this.bp_jh = bp_jh;
    }

    /**
     * Cadence average and maximum are Strings rather than numbers, so comparing or averaging them
     * needs parsing first.
     */
    public String getBp_avg() {
        return bp_avg;
    }

    public void setBp_avg(String bp_avg) {
        this.bp_avg = bp_avg;
    }

    public String getBp_max() {
        return bp_max;
    }

    public void setBp_max(String bp_max) {
        this.bp_max = bp_max;
    }

    /**
     * Concatenates every field in declaration order; String fields are wrapped in single quotes
     * and a null one prints as 'null', so a bean from the no-arg constructor shows date='null' and
     * lc=0.
     */
    @Override
    public String toString() {
        return "MarathonDetailsInfo{" +
                "timeMill=" + timeMill +
                ", date='" + date + '\'' +
                ", source='" + source + '\'' +
                ", lc=" + lc +
                ", hs=" + hs +
                ", ps=" + ps +
                ", kcal=" + kcal +
                ", gd=" + gd +
                ", sdz_jh='" + sdz_jh + '\'' +
                ", wd=" + wd +
                ", sd_avg=" + sd_avg +
                ", sd_max=" + sd_max +
                ", hbz_jh='" + hbz_jh + '\'' +
                ", hb_avg=" + hb_avg +
                ", hb_max=" + hb_max +
                ", model=" + model +
                ", wcqk=" + wcqk +
                ", path_thumb='" + path_thumb + '\'' +
                ", gps_jh='" + gps_jh + '\'' +
                ", xlz_jh='" + xlz_jh + '\'' +
                ", psz_jh='" + psz_jh + '\'' +
                ", bs=" + bs +
                ", bp_jh='" + bp_jh + '\'' +
                ", bp_avg='" + bp_avg + '\'' +
                ", bp_max='" + bp_max + '\'' +
                '}';
    }
}
