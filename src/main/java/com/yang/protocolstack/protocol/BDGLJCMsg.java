/*
 * Builds the fixed 12-byte GLJC query frame with a zero user address, a zero reserved byte and a
 * trailing checksum.
 */
package com.yang.protocolstack.protocol;

/**
 * 电文格式: GLJC
 * 功能: 接口查询
 */
public class BDGLJCMsg {
    /**
     * 编码GLJC帧
     * @return 编码后的结果
     */
    public byte[] encodeFrame(){
        //发送帧缓冲区
        byte []frameBuff=new byte[12];

        //1-5: "$GLJC"翻译成ASCII码
        frameBuff[0]=0x24;
        frameBuff[1]=0x47;
        frameBuff[2]=0x4C;
        frameBuff[3]=0x4A;
        frameBuff[4]=0x43;

        //3字节的用户地址
        int id=0;
        // Len starts past the two length bytes at 5-6. After four writes it is 11, so the length
        // field gets 12, which is the full frame size, and the checksum fills index 11.
        int Len=7;
        frameBuff[Len++]=(byte)Tools.LOBYTE(Tools.HIWORD(id));
        frameBuff[Len++]=(byte)Tools.HIBYTE(Tools.LOWORD(id));
        frameBuff[Len++]=(byte)Tools.LOBYTE(Tools.LOWORD(id));

        //保留字节
        frameBuff[Len++]=0x00;

        //载荷长度
        frameBuff[5]=(byte)Tools.HIBYTE(Tools.LOWORD(Len+1));
        frameBuff[6]=(byte)Tools.LOBYTE(Tools.LOWORD(Len+1));

        //校验和
        frameBuff[Len]=Tools.computeCheckSum(frameBuff, Len);

        return frameBuff;
    }
}
