/*
 * Parses a comma-separated HZR receipt into the user id, a receipt count and up to five pairs of
 * send and reply times. The byte-array decode always returns false.
 */
package com.yang.protocolstack.protocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 电文类型:HZR
 * 功能:回执信息
 */
public class BDHZRResponse implements Response {
    //用户机ID号
    private int id;
    //回执次数
    private int number;
    //每次发送时间(HHmm)
    private long []sendTime=new long[5];
    //每次应答时间(HHmm)
    private long []responseTime=new long[5];

    @Override
    public String getMsgType() {
        return "HZR";
    }

    @Override
    public boolean decode(String msg, boolean isThousandOfUsers) {
        boolean ifCodeSucful=false;
        // Each HHmm field parses to milliseconds since the epoch for that time of day in the
        // default time zone. parse ignores any trailing text after the digits, such as a checksum
        // suffix on the last field.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HHmm");
        try {
            String []temp=msg.split(",");
            if(temp.length<3){
                return false;
            }
            id=Integer.parseInt(temp[1]);
            // The count field carries the '*' checksum suffix when no time pairs follow, so that
            // suffix is cut off before parsing.
            number=Integer.parseInt(temp[2].split("\\*")[0]);
            if(number==0){
                return true;
            }
            // Rejects negative counts, counts above the five array slots, and messages with too
            // few fields: count n needs 3+2n fields, so n=2 needs 7.
            if(number<0||number>sendTime.length||temp.length<3+2*number){
                return false;
            }

            //发送时间与应答时间成对跟在次数之后
            for(int i=0;i<number;i++){
                sendTime[i]=simpleDateFormat.parse(temp[3+2*i]).getTime();
                responseTime[i]=simpleDateFormat.parse(temp[4+2*i]).getTime();
            }
            ifCodeSucful=true;
        } catch (ParseException | NumberFormatException e) {
            e.printStackTrace();
        }

        return ifCodeSucful;
    }

    @Override
    public boolean decode(byte[] bytes) {
        return false;
    }

    public int getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public long[] getSendTime() {
        return sendTime;
    }

    public long[] getResponseTime() {
        return responseTime;
    }
}
