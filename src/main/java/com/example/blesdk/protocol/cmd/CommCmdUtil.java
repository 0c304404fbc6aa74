/*
 * Builds fixed 8-byte frame headers: head byte, command, a parameter byte, a zero, then four 0xF0
 * filler bytes. The short overload uses head 0xAA.
 */
package com.example.blesdk.protocol.cmd;

public class CommCmdUtil {
    /**
     * A len below 8 throws, since the header writes up to index 7; bytes past 7 are left zero for
     * the caller.
     */
    public static byte[] createCmdBytes(byte head,byte cmd, int len,int param) {
        byte[] data = new byte[len];
        data[0] = head;
        data[1] = cmd;
        data[2]=(byte) param;
        data[3]=0;
        data[4]=(byte) 0xf0;
        data[5]=(byte) 0xf0;
        data[6]=(byte) 0xf0;
        data[7]=(byte) 0xf0;
        return data;
    }

    public static byte[] createCmdBytes( byte cmd, int len,int param) {
        return createCmdBytes((byte)0xaa,cmd, len,param);
    }
}
