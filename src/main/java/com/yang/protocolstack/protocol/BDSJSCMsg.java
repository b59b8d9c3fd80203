/*
 * Builds a 13-byte SJSC timing-setup frame that carries a receiver address and a two-byte request
 * frequency, ending in a checksum.
 */
package com.yang.protocolstack.protocol;

/**
 * 电文格式: SJSC
 * 功能: 设置授时参数
 */
public class BDSJSCMsg {
    //接收方ID
    private int id;
    //授时请求频度
    private int freq;

    /**
     * 编码SJSC帧
     * @return 编码后的SJSC帧
     */
    public byte[] encodeFrame(){
        byte []frameBuff=new byte[13];
        //1-5: "$SJSC"翻译成ASCII码
        frameBuff[0]=0x24;
        frameBuff[1]=0x53;
        frameBuff[2]=0x4A;
        frameBuff[3]=0x53;
        frameBuff[4]=0x43;

        //3字节的用户地址
        int Len=7;
        frameBuff[Len++]=(byte)Tools.LOBYTE(Tools.HIWORD(id));
        frameBuff[Len++]=(byte)Tools.HIBYTE(Tools.LOWORD(id));
        frameBuff[Len++]=(byte)Tools.LOBYTE(Tools.LOWORD(id));

        // The frequency takes bytes 10-11. Len then reaches 12, so the length field records 13,
        // which is the frame size, and the checksum fills index 12.
        frameBuff[Len++]=(byte)Tools.HIBYTE(Tools.LOWORD(freq));
        frameBuff[Len++]=(byte)Tools.LOBYTE(Tools.LOWORD(freq));

        //载荷长度
        frameBuff[5]=(byte)Tools.HIBYTE(Tools.LOWORD(Len+1));
        frameBuff[6]=(byte)Tools.LOBYTE(Tools.LOWORD(Len+1));

        //校验和
        frameBuff[Len]=Tools.computeCheckSum(frameBuff, Len);

        return frameBuff;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }
}
