/*
 * Parses a comma-separated DWR text sentence into user id, time of fix, accuracy, urgent and multi
 * flags, latitude, longitude and altitude. Only the text decode is implemented; the byte decode
 * returns false. Each value is stored through its setter as it is parsed, so one instance holds
 * the last sentence decoded.
 */
package com.yang.protocolstack.protocol;

public class BDDWRResponse implements Response {
    private String posTime;
    private int userID;
    private int accuracy;   //定位结果精度（0-20M，1-100M）
    private double longitude;   //经度
    private double latitude;    //纬度
    private double altitude;    //高程
    private boolean isUrgent=false;     //是否为应急信标
    private boolean isMulti=false;      //是否多值定位信标

    @Override
    public boolean decode(String msg,boolean isThousandOfUsers) {
        boolean flag=false;
        String[] params=msg.split(",");
        try{
            // Field 2 is the user id; field 3 is hhmmss, whose hour is shifted by 8 and wrapped
            // mod 24, e.g. "231530" gives 7时15分30秒.
            setUserID(Integer.valueOf(params[2]));
            //北京时间=格林威治时间+8小时
            setPosTime((Integer.parseInt(params[3].substring(0,2))+8)%24+"时"
                    +params[3].substring(2,4)+"分"+params[3].substring(4,6)+"秒");
            //定位精度，0:20m,1:100m
            setAccuracy(params[12].equals("0")?20:100);
            //是否为应急信标，A:应急，V:正常
            setUrgent(params[13].equals("A"));
            //是否多值定位信标
            setMulti(params[14].equals("A"));

            // Latitude arrives as degrees*100 plus minutes, e.g. 3954.6 gives tmpDeg 39 and 54.6
            // minutes, so 39 + 54.6/60 = 39.91 degrees.
            double posTmp=Double.parseDouble(params[4]);
            int tmpDeg=(int)(posTmp/100);
            posTmp-=tmpDeg*100;
            setLatitude(tmpDeg+posTmp/60);

            // Longitude at field 6 uses the same conversion, e.g. 11623.4 gives 116 + 23.4/60 =
            // 116.39; fields 5 and 7 are not read.
            posTmp=Double.parseDouble(params[6]);
            tmpDeg=(int)(posTmp/100);
            posTmp-=tmpDeg*100;
            setLongitude(tmpDeg+posTmp/60);

            //海拔高度
            setAltitude(Double.parseDouble(params[8]));

            // Reached only after every parse above succeeded.
            flag=true;
        }catch (Exception e){
            // On any failure the method returns false, and fields set before the failing step keep
            // their new values.
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public boolean decode(byte[] bytes) {
        return false;
    }

    //定位时间
    public String getPosTime() {return posTime;}

    public void setPosTime(String posTime) {this.posTime = posTime;}

    //用户id号
    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    //定位结果精度
    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public double getLongitude() {return longitude;}

    public void setLongitude(double longitude) {this.longitude = longitude;}

    public double getLatitude() {return latitude;}

    public void setLatitude(double latitude) {this.latitude = latitude;}

    public double getAltitude() {return altitude;}

    public void setAltitude(double altitude) {this.altitude = altitude;}

    public boolean isUrgent() {return isUrgent;}

    public void setUrgent(boolean urgent) {isUrgent = urgent;}

    public boolean isMulti() {return isMulti;}

    public void setMulti(boolean multi) {isMulti = multi;}

    @Override
    public String toString() {
        return "BDDWRResponse{" +
                "posTime='" + posTime + '\'' +
                ", accuracy=" + accuracy +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", altitude=" + altitude +
                ", isUrgent=" + isUrgent +
                ", isMulti=" + isMulti +
                '}';
    }

    @Override
    public String getMsgType() {
        return "DWR";
    }
}
