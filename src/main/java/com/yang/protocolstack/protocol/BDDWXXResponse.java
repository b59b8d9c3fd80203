/*
 * Reads a binary DWXX position report into fields: user address, six flag bits, beacon address,
 * time of fix, longitude and latitude as degree-minute-second text, and an altitude with an Ef
 * value. Only decode(byte[]) works; the text decode returns false. Every field sits at a fixed
 * offset from byte 7, and the altitude flag bit picks the layout of the final bytes.
 */
package com.yang.protocolstack.protocol;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
         定位信标位置信息上报
 */

public class BDDWXXResponse implements Response {
    private int id;//用户地址
    private int type;
    private int encrypt;
    private int accuracyFlag;
    private int urgentFlag;
    private int multivalued;
    private int altitudeFlag;
    private int queryAddress;//定位信标用户地址
    private long time;//定位时间
    private String longitude;//经度
    private String latitude;//纬度
    private int altitude;//定位信标高度
    private int Ef;

    @Override
    public String getMsgType() {
        return "DWXX";
    }

    @Override
    public boolean decode(String msg, boolean isThousandOfUsers) {
        return false;
    }

    @Override
    public boolean decode(byte[] bytes) {
        boolean flag=false;
        try{
            // Bytes 0-6 are skipped; bytes 7-9 form a big-endian 24-bit address, e.g. 01 E2 40
            // gives 1*65536 + 226*256 + 64 = 123456.
            int pos=7;
            int value=bytes[pos]&0xFF;
            value=value*256;
            pos++;

            value+=(bytes[pos]&0xFF);
            value=value*256;
            pos++;

            value+=(bytes[pos]&0xFF);
            this.id=value;
            pos++;

            // Byte 10 holds one flag per bit, from bit 5 down to bit 0, each stored as 0 or 1.
            this.type =((bytes[pos] & (1<<5))!=0)?(1):(0);
            this.encrypt =((bytes[pos] & (1<<4))!=0)?(1):(0);
            this.accuracyFlag=((bytes[pos]& (1<<3))!=0)?(1):(0);
            this.urgentFlag=((bytes[pos] & (1<<2))!=0)?(1):(0);
            this.multivalued=((bytes[pos] & (1<<1))!=0)?(1):(0);
            this.altitudeFlag=((bytes[pos] & (1))!=0)?(1):(0);
            pos++;

            // Bytes 11-13 are the beacon address, assembled the same way.
            value=bytes[pos]&0xFF;
            value=value*256;
            pos++;

            value+=bytes[pos]&0xFF;
            value=value*256;
            pos++;

            value+=bytes[pos]&0xFF;
            this.queryAddress=value;
            pos++;

            byte hour;
            byte minute;
            byte sec;
            byte minSec;
            // Bytes 14-17 are hour, minute, second and a count of 10 ms units, e.g. 8, 30, 15, 25
            // give "083015.250".
            hour=bytes[pos];
            pos++;
            minute=bytes[pos];
            pos++;
            sec=bytes[pos];
            pos++;
            minSec=bytes[pos];

            // With no date in the pattern, the result falls on the epoch day in the JVM's default
            // time zone, so time is milliseconds from the epoch offset by that zone, not a full
            // date.
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HHmmss.SSS");
            String t= String.format("%02d%02d%02d.%03d",hour,minute,sec,minSec*10);
            Date date=simpleDateFormat.parse(t);
            this.time=date.getTime();
            pos++;

            byte longitudeDeg;                                      //经度
            byte longitudeMin;
            byte longitudeSec;
            byte longitudeDecSec;

            longitudeDeg=bytes[pos];
            pos++;
            longitudeMin=bytes[pos];
            pos++;
            longitudeSec=bytes[pos];
            pos++;
            longitudeDecSec=bytes[pos];
            // Bytes 18-21 are masked with 0xFF so values above 127 stay positive, e.g. 116, 23,
            // 45, 6 give "116°23′45.6″".
            this.longitude = String.valueOf(longitudeDeg&0xFF) + "°"
                    + String.valueOf(longitudeMin&0xFF) + "′"
                    + String.valueOf(longitudeSec&0xFF) + "."
                    + String.valueOf(longitudeDecSec&0xFF) + "″";
            pos++;

            byte latitudeDeg;                                      //纬度
            byte latitudeMin;
            byte latitudeSec;
            byte latitudeDecSec;
            // Bytes 22-25 hold latitude in the same four-part format.
            latitudeDeg=bytes[pos];
            pos++;
            latitudeMin=bytes[pos];
            pos++;
            latitudeSec=bytes[pos];
            pos++;
            latitudeDecSec=bytes[pos];
            this.latitude=String.valueOf(latitudeDeg&0xFF) + "°"
                    + String.valueOf(latitudeMin&0xFF) + "′"
                    + String.valueOf(latitudeSec&0xFF) + "."
                    + String.valueOf(latitudeDecSec&0xFF) + "″";
            pos++;

            // When the altitude flag is set, byte 26 is skipped, bytes 27-29 form an unsigned
            // 24-bit altitude, and Ef is zero.
            if (this.altitudeFlag==1){
                pos++;
                value=bytes[pos]&0xFF;
                value=value*256;
                pos++;
                value+=bytes[pos]&0xFF;
                value=value*256;
                pos++;
                value+=bytes[pos]&0xFF;
                this.altitude=value;
                this.Ef=0;

            }
            else {
                // Otherwise bytes 26-27 go through Tools.intTransfer with width 15 for the
                // altitude, and bytes 28-29 with width 9 for Ef.
                value=bytes[pos]&0xFF;
                value=value*256;
                pos++;

                value+=bytes[pos]&0xFF;
                this.altitude=(Tools.intTransfer(false,value,15));
                pos++;

                value=bytes[pos]&0xFF;
                value=value*256;
                pos++;

                value+=bytes[pos]&0xFF;
                this.Ef=(Tools.intTransfer(false,value,9));
            }
            flag=true;

        }catch (Exception e){
            // A frame too short for these offsets lands here, and fields already read keep their
            // values.
            e.printStackTrace();
            flag=false;
        }

        return flag;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public int getAccuracyFlag() {
        return accuracyFlag;
    }

    public int getUrgentFlag() {
        return urgentFlag;
    }

    public int getMultivalued() {
        return multivalued;
    }

    public int getAltitudeFlag() {
        return altitudeFlag;
    }

    public int getQueryAddress() {
        return queryAddress;
    }

    public long getTime() {
        return time;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public int getEf() {
        return Ef;
    }
}
