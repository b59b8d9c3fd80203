/*
 * Decodes a binary SJXX timing reply into the sender id and a time in epoch milliseconds. The text
 * decode always returns false.
 */
package com.yang.protocolstack.protocol;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 电文类型: SJXX
 * 功能: 授时信息响应
 */
public class BDSJXXResponse implements Response{
    //机号
    private int id;
    //授时时间
    private long time;

    @Override
    public String getMsgType() {
        return "SJXX";
    }

    @Override
    public boolean decode(String msg, boolean isThousandOfUsers) {
        return false;
    }

    @Override
    public boolean decode(byte[] bytes) {
        boolean ifCodeSucful=false;
        try {
            int Len=7;
            int high=(bytes[Len++] & 0XFF)*256*256;
            int middle=(bytes[Len++] & 0XFF)*256;
            int low=bytes[Len++] & 0XFF;
            id=high+middle+low;

            // The year is a big-endian pair at bytes 10-11, followed by single bytes for month,
            // day, hour, minute and second at 12-16.
            high=(bytes[Len++] & 0XFF)*256;
            middle=bytes[Len++] & 0XFF;
            int year=high+middle;
            int month=(bytes[Len++]);
            int day=(bytes[Len++]);
            int hour=(bytes[Len++]);
            int min=(bytes[Len++]);
            int sec=(bytes[Len]);

            // The fields are joined into text and parsed in the default time zone.
            // SimpleDateFormat is lenient by default, so out-of-range values roll over instead of
            // failing.
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String temp=year+"-"+month+"-"+day+" "+hour+":"+min+":"+sec;
            Date date=simpleDateFormat.parse(temp);
            time=date.getTime();
            ifCodeSucful=true;
        } catch (Exception e) {
            e.printStackTrace();
            ifCodeSucful=false;
        }

        return ifCodeSucful;
    }

    public int getId() {
        return id;
    }

    public long getTime() {
        return time;
    }
}
