/*
 * Packs a time, longitude, latitude and altitude into a 13-byte position frame that starts with
 * 0xA0. The time and each coordinate are split into whole units and written as bit fields that
 * straddle byte boundaries. Altitude uses a short signed form, or from 16384 up a 24-bit form
 * flagged by the low bit of byte 9.
 */
package com.yang.protocolstack.protocol;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BDPOSRMsg {
    private long time;
    //纬度
    private double posLat=0;
    //经度
    private double posLong=0;
    //高度
    private int posAlt=0;

    /**
     * 将发送位置电文进行编码
     * @return 返回编码后的字节数组
     */
    public byte[] encodeFrame() {
        byte[] bytes = new byte[13];
        bytes[0] = (byte) 0xA0;

        // The time is formatted in the default time zone. For example, 13:45:30.250 packs hour 13
        // and minute 45 into 0x6D, the remaining minute bits and second 30 into 0xAF, and
        // hundredths 25 into 0x19.
        SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss.SSS");
        String t1 = format1.format(new Date(time));
        String[] tempHMS = t1.split(":");
        String[] tempS = tempHMS[2].split("\\.");

        bytes[1] = (byte) ((Integer.parseInt(tempHMS[0]) & 0x1F) << 3);
        bytes[1] |= (byte) (Integer.parseInt(tempHMS[1]) >> 3);
        
        bytes[2] = (byte) ((Integer.parseInt(tempHMS[1]) & 0x07) << 5);
        bytes[2] |= (byte) (Integer.parseInt(tempS[0]) >> 1);
        bytes[3] = (byte) ((Integer.parseInt(tempS[0]) & 0x01) << 7);
        bytes[3] |= (byte) (Integer.parseInt(tempS[1]) / 10 & 0x007F);

        //经度拆分为度、分、秒和0.1秒,最后一位加0.08以补偿浮点误差
        double tempX=posLong;
        byte tempDu=(byte)(int)tempX;
        tempX-=tempDu;
        tempX*=60;
        byte tempFen=(byte)(int)tempX;
        tempX-=tempFen;
        tempX*=60;
        byte tempMiao=(byte)(int)tempX;
        tempX-=tempMiao;
        tempX*=10;
        byte tempX10=(byte)(int)(tempX+0.08);

        // Longitude 116.5 gives degrees 116 in byte 4 and 30 minutes shifted into the top six bits
        // of byte 5 (0x78), with zero seconds and tenths.
        bytes[4]=tempDu;
        bytes[5]=(byte)((tempFen&0x3F)<<2);
        bytes[5]|=(byte)(tempMiao>>4);
        bytes[6]=(byte)((tempMiao&0x0F)<<4);
        bytes[6]|=(byte)(tempX10&0x0F);

        //纬度同样拆分
        double tempY=posLat;
        tempDu=(byte)(int)tempY;
        tempY-=tempDu;
        tempY*=60;
        tempFen=(byte)(int)tempY;
        tempY-=tempFen;
        tempY*=60;
        tempMiao=(byte)(int)tempY;
        tempY-=tempMiao;
        tempY*=10;
        tempX10=(byte)(int)(tempY+0.08);

        // Latitude degrees take the top six bits of byte 7, and minutes straddle bytes 7-8. For
        // example, 39.5 gives byte 7 = 0x9C | 30>>4 = 0x9D and byte 8 = 0xE0.
        bytes[7] = (byte) (tempDu << 2);
        bytes[7] |= (byte) (tempFen >> 4);
        bytes[8] = (byte) ((tempFen & 0x0F) << 4);
        bytes[8] |= (byte) ((tempMiao & 0x3C) >> 2);
        bytes[9]=(byte)((tempMiao&0x03)<<6);
        bytes[9]|=(byte)((tempX10&0x0F)<<2);

        if (posAlt >= 16384) {
            bytes[9] |= 0x01;
            bytes[10] = (byte) (posAlt >> 16);
            bytes[11] = (byte) (posAlt >> 8);
            bytes[12] = (byte) posAlt;
        } else {
            bytes[9] |= 0x00;
            int alt = posAlt;
            // A negative altitude sets bit 7 of byte 10, and its magnitude is packed. For example,
            // 500 (0x01F4) gives byte 10 = 0x03 and byte 11 = 0xE8, while -500 gives 0x83 and
            // 0xE8.
            if(alt<0){
                bytes[10] =(byte)(0x80);
                //高度为负,要加上一位符号位
                alt*=-1;
            }

            byte []tBuff=new byte[2];
            tBuff[0] = (byte) (alt>> 8);
            tBuff[1] = (byte) alt;

            bytes[10] |= (byte) ((tBuff[0] & 0x3f) << 1);
            bytes[10] |= (byte) ((tBuff[1] & 0x80) >> 7);
            bytes[11] = (byte) (tBuff[1] << 1);
        }

        return bytes;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPosLat(double posLat) {
        this.posLat = posLat;
    }

    public void setPosLong(double posLong) {
        this.posLong = posLong;
    }

    public void setPosAlt(int posAlt) {
        this.posAlt = posAlt;
    }
}
