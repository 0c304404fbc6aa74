/*
 * Top of the bean tree, wrapping Data with errcode, errdetail and errmsg strings.
 */
package com.lannovik.Microwear.mcwear.view.activity.map.bean;

@lombok.Data
public class JsonRootBean {

    private Data data;
    private String errcode;
    private String errdetail;
    private String errmsg;
}
