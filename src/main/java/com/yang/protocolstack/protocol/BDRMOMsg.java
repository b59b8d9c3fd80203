/*
 * Formats a CCRMO mode-control sentence from the command type, flag and frequency, and hands it to
 * Tools.encode.
 */
package com.yang.protocolstack.protocol;

/**
 * 电文格式: $CCRMO
 * 功能: 向用户机发送模式控制参数
 */
public class BDRMOMsg {
    //命令类型
    private String cmdType;
    //控制标志
    private int flag;
    //频率
    private double freq;

    public byte[] encodeFrame(){
        // The frequency is printed with one decimal in the default locale, so 1 becomes "1.0".
        String res=String.format("$CCRMO,%s,%d,%.1f*",cmdType,flag,freq);
        return Tools.encode(res);
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFreq(double freq) {
        this.freq = freq;
    }
}
