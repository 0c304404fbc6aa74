/*
 * Carries the totals and sample series of one walking workout as a mutable bean, shaped like the
 * marathon record but with a user key and a separate speed series, and without pace, mode or
 * completion fields. Totals are ints or floats and each series is one String; nothing is parsed,
 * derived or validated, so the getters return exactly what the constructor or setters stored.
 */
package com.example.blesdk.database.entity;

public class OnFootDetailsInfo {
    private int timeMill;
    /**
     * Identifies the owning user; stored as given, and nothing stops it from being null.
     */
    private String user_key;
    private String source;
    private String date;
    private int lc;
    private int bs;
    private int hs;
    private int kcal;
    private int gd;
    /**
     * Speed average and maximum are floats while the other scalar totals are ints.
     */
    private float sd_avg;
    private float sd_max;
    //hb_avg 心率平均
    private int hb_avg;
    //hb_max 心率最大值
    private int hb_max;
    //path_thumb 地图路径图片路径
    private String path_thumb;
    //gps_jh gps集合（数据格式为：经度#纬度;经度#纬度）
    private String gps_jh;
    //xlz_jh 心率值集合
    private String xlz_jh;
    //psz_jh 配速集合
    private String psz_jh;
    //wd 海拔高度
    private int wd;
    //speed_jh 速度集合
    private String speed_jh;
    //hbz_jh 海拔高度集合
    private String hbz_jh;

    /**
     * Assigns all 20 fields positionally; the order differs from the marathon constructor (bs
     * follows lc here, and wd comes after psz_jh), and adjacent same-typed parameters such as lc,
     * bs, hs, kcal and gd compile in any order, so callers must follow this signature exactly.
     */
    public OnFootDetailsInfo(int timeMill, String user_key, String source, String date, int lc, int bs, int hs, int kcal, int gd, float sd_avg, float sd_max, int hb_avg, int hb_max, String path_thumb, String gps_jh, String xlz_jh, String psz_jh, int wd, String speed_jh, String hbz_jh) {
        this.timeMill = timeMill;
        this.user_key = user_key;
        this.source = source;
        this.date = date;
        this.lc = lc;
        this.bs = bs;
        this.hs = hs;
        this.kcal = kcal;
        this.gd = gd;
        this.sd_avg = sd_avg;
        this.sd_max = sd_max;
        this.hb_avg = hb_avg;
        this.hb_max = hb_max;
        this.path_thumb = path_thumb;
        this.gps_jh = gps_jh;
        this.xlz_jh = xlz_jh;
        this.psz_jh = psz_jh;
        this.wd = wd;
        this.speed_jh = speed_jh;
        this.hbz_jh = hbz_jh;
    }

    /**
     * Leaves ints at 0, floats at 0.0 and Strings null for setter-based filling.
     */
    public OnFootDetailsInfo() {
    }

    /**
     * The getters and setters below are grouped by field name rather than declaration order; each
     * only reads or writes its own field.
     */
    public int getWd() {
        return wd;
    }

    public void setWd(int wd) {
        this.wd = wd;
    }

    public int getBs() {
        return bs;
    }

    public void setBs(int bs) {
        this.bs = bs;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getGd() {
        return gd;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }

    /**
     * Returns the raw GPS string; splitting it into points is up to the caller.
     */
    public String getGps_jh() {
        return gps_jh;
    }

    public void setGps_jh(String gps_jh) {
        this.gps_jh = gps_jh;
    }

    public int getHb_avg() {
        return hb_avg;
    }

    public void setHb_avg(int hb_avg) {
        this.hb_avg = hb_avg;
    }

    public String getHbz_jh() {
        return hbz_jh;
    }

    public void setHbz_jh(String hbz_jh) {
        this.hbz_jh = hbz_jh;
    }

    public int getHb_max() {
        return hb_max;
    }

    public void setHb_max(int hb_max) {
        this.hb_max = hb_max;
    }

    public int getHs() {
        return hs;
    }

    public void setHs(int hs) {
        this.hs = hs;
    }

    public int getKcal() {
        return kcal;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public int getLc() {
        return lc;
    }

    public void setLc(int lc) {
        this.lc = lc;
    }

    public String getPath_thumb() {
        return path_thumb;
    }

    public void setPath_thumb(String path_thumb) {
        this.path_thumb = path_thumb;
    }

    public String getPsz_jh() {
        return psz_jh;
    }

    public void setPsz_jh(String psz_jh) {
        this.psz_jh = psz_jh;
    }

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

    /**
     * The speed series lives in speed_jh here, not in an sdz_jh field as in the marathon and run
     * records.
     */
    public String getSpeed_jh() {
        return speed_jh;
    }

    public void setSpeed_jh(String speed_jh) {
        this.speed_jh = speed_jh;
    }

    public String getUser_key() {
        return user_key;
    }

    public void setUser_key(String user_key) {
        this.user_key = user_key;
    }

    public String getXlz_jh() {
        return xlz_jh;
    }

    public void setXlz_jh(String xlz_jh) {
        this.xlz_jh = xlz_jh;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getTimeMill() {
        return timeMill;
    }

    public void setTimeMill(int timeMill) {
        this.timeMill = timeMill;
    }

    /**
     * Lists the fields in declaration order, quoting String fields so a null shows as 'null', for
     * example user_key='null' for a bean from the no-arg constructor.
     */
    @Override
    public String toString() {
        return "OnFootDetailsInfo{" +
                "timeMill=" + timeMill +
                ", user_key='" + user_key + '\'' +
                ", source='" + source + '\'' +
                ", date='" + date + '\'' +
                ", lc=" + lc +
                ", bs=" + bs +
                ", hs=" + hs +
                ", kcal=" + kcal +
                ", gd=" + gd +
                ", sd_avg=" + sd_avg +
                ", sd_max=" + sd_max +
                ", hb_avg=" + hb_avg +
                ", hb_max=" + hb_max +
                ", path_thumb='" + path_thumb + '\'' +
                ", gps_jh='" + gps_jh + '\'' +
                ", xlz_jh='" + xlz_jh + '\'' +
                ", psz_jh='" + psz_jh + '\'' +
                ", wd=" + wd +
                ", speed_jh='" + speed_jh + '\'' +
                ", hbz_jh='" + hbz_jh + '\'' +
                '}';
    }
}
