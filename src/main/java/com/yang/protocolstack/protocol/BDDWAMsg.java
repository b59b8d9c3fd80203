/*
 * Builds a $CCDWA text sentence from a beacon id, urgent flag and report interval, then hands it
 * to Tools.encode; the setters must run before encodeFrame.
 */
package com.yang.protocolstack.protocol;

public class BDDWAMsg {
    private String posId;
    private int posFreq;
    private boolean isUrgent;

    //编码
    public byte[] encodeFrame() {
        // isUrgent picks "A", otherwise "V"; the other fields are fixed constants.
        String frame=String.format("$CCDWA,%s,%s,1,L,0,5,0,0,0,%d*",posId,isUrgent?"A":"V",posFreq);
        return Tools.encode(frame);
    }

    //信标id
    public void setPosId(String posId) {
        this.posId = posId;
    }

    //定位信息提供频度(单位s)
    public void setPosFreq(int posFreq) {
        this.posFreq = posFreq;
    }

    //是否为紧急信标
    public void setUrgent(boolean urgent) {
        isUrgent = urgent;
    }
}
