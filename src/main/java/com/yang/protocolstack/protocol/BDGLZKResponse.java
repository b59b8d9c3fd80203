/*
 * Decodes a binary GLZK interface status frame into the user id and up to ten power values. The
 * text decode always reports failure.
 */
package com.yang.protocolstack.protocol;

/**
 * 电文类型:GLZK
 * 功能:接口状态
 */
public class BDGLZKResponse implements Response{
    //用户机id
    private int id;
    //安测
    private byte ansBS;
    //授时
    private byte timeBS;
    //功率
    private int []power=new int[10];

    @Override
    public String getMsgType() {
        return "GLZK";
    }

    @Override
    public boolean decode(String msg, boolean isThousandOfUsers) {
        return false;
    }

    @Override
    public boolean decode(byte[]bytes)
    {
        boolean ifCodeSucful=false;
        try{
            int Len=7;
            // Bytes 7-9 form a big-endian 24-bit id; for example, 0x01 0x02 0x03 gives 65536+512+3
            // = 66051.
            int high=(bytes[Len++] & 0XFF)*256*256;
            int middle=(bytes[Len++] & 0XFF)*256;
            int low=bytes[Len++] & 0XFF;
            id =high+middle+low;


            //剩余字节(除校验和外)均为功率
            int i=0;
            // Copies every byte from index 10 up to, but not including, the last one, so a 13-byte
            // frame yields two values. More than ten values raise an index error, which is caught,
            // and decode then returns false.
            for(int len=Len;len<bytes.length-1;len++){
                power[i]=bytes[Len++];
                i++;
            }

            ifCodeSucful=true;
        }catch(Exception e){
            e.printStackTrace();
            ifCodeSucful=false;
        }
        return ifCodeSucful;
    }

    public int getId() {
        return id;
    }

    public byte getAnsBS() {
        return ansBS;
    }

    public byte getTimeBS() {
        return timeBS;
    }

    public int[] getPower() {
        return power;
    }
}
