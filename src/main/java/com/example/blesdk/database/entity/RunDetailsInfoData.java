/*
 * Carries one run workout as a mutable bean: a nullable Long id, the owning user key, totals and
 * targets as ints or floats, each sample series as a single String, and an upload flag that starts
 * false. It extends the marathon field set with a target distance, target time, heart-rate type
 * and power value. Nothing is parsed or checked; the getters return exactly what the 32-argument
 * constructor or the setters stored, and the no-arg constructor leaves the id null.
 */
package com.example.blesdk.database.entity;

public class RunDetailsInfoData {
    /**
     * Declared first and passed first to the constructor, but its getter and setter sit at the end
     * of the class.
     */
    private int timeMill;
    /**
     * Boxed Long so it can stay null until a value is assigned; it is the one field toString
     * leaves out, so two records differing only in id print the same.
     */
    private Long    id;
    private String user_key;
    //Date 日期(yyyy-MM-dd HH24:mi:ss)
    private String date;
    //source 来源（品牌编号+设备ID）
    private String source;
    //lc  里程（km）
    private int lc;
    //lc_target 目标里程（公里）
    private int lc_target;
    //hs 步数
    private int hs;
    //ps 配速
    private int ps;
    //kcal 卡路里千卡
    private int kcal;
    //gd 高度（m）
    private int gd;
    //wd  温度（摄氏度）
    private int wd;
    //sdz_jh  速度值集合
    private String sdz_jh;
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
    //xllx  心率类型； 1:年龄 2：最大心率
    private int xllx;
    //time_target  目标时间；秒
    private int time_target;
    //xl  消耗功率
    private int xl;
    //path_thumb  地图路径图片路径
    private String path_thumb;
    //gps_jh  gps集合(数据格式为：经度#纬度;经度#纬度)
    private String gps_jh;
    //  xlz_jh  心率值集合
    private String xlz_jh;
    //   psz_jh  配速值集合
    private String psz_jh;
    //bp_jh  步频集合
    private String bp_jh;
    //bp_avg  步频平均
    private String bp_avg;
    //bp_max  步频最大
    private String bp_max;
    //    bs  步频
    private int bs;
    //是否上传
    private boolean isUpload = false;

    /**
     * Accessors from here follow the field order from user_key to bs; the timeMill, id and
     * isUpload accessors sit after the constructors.
     */
    public String getUser_key() {
        return this.user_key;
    }

    public void setUser_key(String user_key) {
        this.user_key = user_key;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getLc() {
        return this.lc;
    }

    public void setLc(int lc) {
        this.lc = lc;
    }

    /**
     * The target distance is an int alongside lc; the class never compares the two, so any
     * progress check belongs to the caller.
     */
    public int getLc_target() {
        return this.lc_target;
    }

    public void setLc_target(int lc_target) {
        this.lc_target = lc_target;
    }

    public int getHs() {
        return this.hs;
    }

    public void setHs(int hs) {
        this.hs = hs;
    }

    public int getPs() {
        return this.ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public int getKcal() {
        return this.kcal;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public int getGd() {
        return this.gd;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }

    public int getWd() {
        return this.wd;
    }

    public void setWd(int wd) {
        this.wd = wd;
    }

    public String getSdz_jh() {
        return this.sdz_jh;
    }

    public void setSdz_jh(String sdz_jh) {
        this.sdz_jh = sdz_jh;
    }

    /**
     * Speed statistics are floats, the only non-integer numeric fields in the class.
     */
    public float getSd_avg() {
        return this.sd_avg;
    }

    public void setSd_avg(float sd_avg) {
        this.sd_avg = sd_avg;
    }

    public float getSd_max() {
        return this.sd_max;
    }

    public void setSd_max(float sd_max) {
        this.sd_max = sd_max;
    }

    public String getHbz_jh() {
        return this.hbz_jh;
    }

    public void setHbz_jh(String hbz_jh) {
        this.hbz_jh = hbz_jh;
    }

    public int getHb_avg() {
        return this.hb_avg;
    }

    public void setHb_avg(int hb_avg) {
        this.hb_avg = hb_avg;
    }

    public int getHb_max() {
        return this.hb_max;
    }

    public void setHb_max(int hb_max) {
        this.hb_max = hb_max;
    }

    public int getModel() {
        return this.model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getWcqk() {
        return this.wcqk;
    }

    public void setWcqk(int wcqk) {
        this.wcqk = wcqk;
    }

    /**
     * Returns the stored heart-rate type code as is; values other than 1 or 2 are not rejected.
     */
    public int getXllx() {
        return this.xllx;
    }

    public void setXllx(int xllx) {
        this.xllx = xllx;
    }

    /**
     * Nothing here relates the target time to timeMill or to the length of any series.
     */
    public int getTime_target() {
        return this.time_target;
    }

    public void setTime_target(int time_target) {
        this.time_target = time_target;
    }

    /**
     * Power value stored as an int; no unit conversion happens here.
     */
    public int getXl() {
        return this.xl;
    }

    public void setXl(int xl) {
        this.xl = xl;
    }

    public String getPath_thumb() {
        return this.path_thumb;
    }

    public void setPath_thumb(String path_thumb) {
        this.path_thumb = path_thumb;
    }

    /**
     * Returns the raw GPS string; it is not split into points.
     */
    public String getGps_jh() {
        return this.gps_jh;
    }

    public void setGps_jh(String gps_jh) {
        this.gps_jh = gps_jh;
    }

    public String getXlz_jh() {
        return this.xlz_jh;
    }

    public void setXlz_jh(String xlz_jh) {
        this.xlz_jh = xlz_jh;
    }

    public String getPsz_jh() {
        return this.psz_jh;
    }

    public void setPsz_jh(String psz_jh) {
        this.psz_jh = psz_jh;
    }

    /**
     * Cadence series, average and maximum are all Strings, so numeric comparison needs parsing
     * first.
     */
    public String getBp_jh() {
        return this.bp_jh;
    }

    public void setBp_jh(String bp_jh) {
        this.bp_jh = bp_jh;
    }

    public String getBp_avg() {
        return this.bp_avg;
    }

    public void setBp_avg(String bp_avg) {
        this.bp_avg = bp_avg;
    }

    public String getBp_max() {
        return this.bp_max;
    }

    public void setBp_max(String bp_max) {
        this.bp_max = bp_max;
    }

    public int getBs() {
        return this.bs;
    }

    public void setBs(int bs) {
        this.bs = bs;
    }

    /**
     * Takes all 32 fields positionally in declaration order, including id and isUpload; runs of
     * same-typed parameters (the ints lc to wd, the Strings bp_jh to bp_max) compile in any order,
     * so a swapped argument is silently stored in the wrong field.
     */
    public RunDetailsInfoData(int timeMill, Long id, String user_key, String date,
            String source, int lc, int lc_target, int hs, int ps, int kcal, int gd, int wd,
            String sdz_jh, float sd_avg, float sd_max, String hbz_jh, int hb_avg,
            int hb_max, int model, int wcqk, int xllx, int time_target, int xl,
            String path_thumb, String gps_jh, String xlz_jh, String psz_jh,
            String bp_jh, String bp_avg, String bp_max, int bs, boolean isUpload) {
        this.timeMill = timeMill;
        this.id = id;
        this.user_key = user_key;
        this.date = date;
        this.source = source;
        this.lc = lc;
        this.lc_target = lc_target;
        this.hs = hs;
        this.ps = ps;
        this.kcal = kcal;
        this.gd = gd;
        this.wd = wd;
        this.sdz_jh = sdz_jh;
        this.sd_avg = sd_avg;
        this.sd_max = sd_max;
        this.hbz_jh = hbz_jh;
        this.hb_avg = hb_avg;
        this.hb_max = hb_max;
        this.model = model;
        this.wcqk = wcqk;
        this.xllx = xllx;
        this.time_target = time_target;
        this.xl = xl;
        this.path_thumb = path_thumb;
        this.gps_jh = gps_jh;
        this.xlz_jh = xlz_jh;
        this.psz_jh = psz_jh;
        this.bp_jh = bp_jh;
        this.bp_avg = bp_avg;
        this.bp_max = bp_max;
        this.bs = bs;
        this.isUpload = isUpload;
    }

    /**
     * For setter-based filling: id, user_key and every series stay null, numbers stay 0 and
     * isUpload keeps its false initializer.
     */
    public RunDetailsInfoData() {
    }
    /**
     * Named getIsUpload rather than isUpload, matching the other entities here that carry an
     * upload flag.
     */
    public boolean getIsUpload() {
        return this.isUpload;
    }
    /**
     * After construction the flag changes only through this setter.
     */
    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
    /**
     * Prints fields in declaration order except id, quoting Strings so nulls show as 'null'; a
     * bean from the no-arg constructor prints user_key='null', lc=0, sd_avg=0.0 and
     * isUpload=false.
     */
    @Override
    public String toString() {
        return "RunDetailsInfoData{" +
                "timeMill=" + timeMill +
                ", user_key='" + user_key + '\'' +
                ", date='" + date + '\'' +
                ", source='" + source + '\'' +
                ", lc=" + lc +
                ", lc_target=" + lc_target +
                ", hs=" + hs +
                ", ps=" + ps +
                ", kcal=" + kcal +
                ", gd=" + gd +
                ", wd=" + wd +
                ", sdz_jh='" + sdz_jh + '\'' +
                ", sd_avg=" + sd_avg +
                ", sd_max=" + sd_max +
                ", hbz_jh='" + hbz_jh + '\'' +
                ", hb_avg=" + hb_avg +
                ", hb_max=" + hb_max +
                ", model=" + model +
                ", wcqk=" + wcqk +
                ", xllx=" + xllx +
                ", time_target=" + time_target +
                ", xl=" + xl +
                ", path_thumb='" + path_thumb + '\'' +
                ", gps_jh='" + gps_jh + '\'' +
                ", xlz_jh='" + xlz_jh + '\'' +
                ", psz_jh='" + psz_jh + '\'' +
                ", bp_jh='" + bp_jh + '\'' +
                ", bp_avg='" + bp_avg + '\'' +
                ", bp_max='" + bp_max + '\'' +
                ", bs=" + bs +
                ", isUpload=" + isUpload +
                '}';
    }
    public int getTimeMill() {
        return this.timeMill;
    }
    public void setTimeMill(int timeMill) {
        this.timeMill = timeMill;
    }
    /**
     * Returns null for a bean built with the no-arg constructor until setId is called.
     */
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
}
