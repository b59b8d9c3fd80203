/*
 * Builds a 12-byte ICJC user-information query frame from a settable receiver address and frame
 * number, ending in a checksum.
 */
package com.yang.protocolstack.protocol;

/**
 * 电文格式: ICJC
 * 功能: 用户机信息查询命令
 */
public class BDICJCMsg {
    //接收方id
    private int id;
    //帧号
    private int frameNum;

    /**
     * 编码ICJC帧
     * @return 编码后的ICJC帧
     */
    public byte[] encodeFrame(){
        byte []frameBuff=new byte[12];

        //1-5: "$ICJC"翻译成ASCII码
        frameBuff[0]=0x24;
        frameBuff[1]=0x49;
        frameBuff[2]=0x43;
        frameBuff[3]=0x4A;
        frameBuff[4]=0x43;

        //3字节的用户地址
        int Len=7;
        frameBuff[Len++]=(byte)Tools.LOBYTE(Tools.HIWORD(id));
        frameBuff[Len++]=(byte)Tools.HIBYTE(Tools.LOWORD(id));
        frameBuff[Len++]=(byte)Tools.LOBYTE(Tools.LOWORD(id));

        //帧号
        frameBuff[Len++]=(byte)frameNum;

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

    public void setFrameNum(int frameNum) {
        this.frameNum = frameNum;
    }
}
