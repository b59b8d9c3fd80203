/*
 * Builds a WBA position-request sentence from the set fields and passes it to Tools.encode for the
 * byte form. Setters must run first: an unset id prints as "null" and unset ints as 0.
 */
package com.yang.protocolstack.protocol;

/**
 * 位置查询申请  $CCWBA,<id>,L,<high>,<freq>[,<sendId>]*
 * 未设置 sendId 时省略该字段
*/
public class BDWBAMsg {
    private String id;
    private int high;
    private int freq;
    private String sendId;

    public byte[] encodeFrame() {
        String frame;
        // A null sendId drops the trailing field entirely instead of leaving it empty.
        if (sendId == null)
            frame = String.format("$CCWBA,%s,L,%d,%d*", id, high, freq);
        else
            frame = String.format("$CCWBA,%s,L,%d,%d,%s*", id, high, freq, sendId);
        return Tools.encode(frame);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }
}
