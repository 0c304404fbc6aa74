/*
 * Generic response envelope with public fields: the payload of type T in data, plus command,
 * device and success/failure status fields.
 */
package com.example.basic.entity;

public class RespData<T> {
    public int cmdID;
    public String lang;
    public String version;
    public String mac;
    public int deviceType;
    public boolean fail;
    public boolean success;
    public T data;
    public int msgType;
    public String code;
    public String messsage;
}
