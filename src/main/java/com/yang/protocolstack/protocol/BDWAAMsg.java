/*
 * Builds a "$CCWAA" text sentence from the setters' values: time of day, height anomaly, latitude
 * and longitude in degree-minute form with hemisphere letters, and altitude, with sendId appended
 * only when it is set. The assembled string is passed to Tools.encode.
 */
package com.yang.protocolstack.protocol;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BDWAAMsg {
	private int freq;     //频点
	private String id;       //本机用户地址
	private long time;     //时间
	private float high;    //高程异常
	private float latitude;   //纬度
	private float longitude;  //经度
	private int altitude;  //海拔
	private String sendId;     //用户地址
	
	/**
	 * 组帧
	 * @return 返回组帧结果
	 */
	public byte[] encodeFrame(){
		SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss.SSS"); 
		// The time is formatted in the JVM default time zone and cut to nine characters,
		// HHmmss.SS, for example "083015.12".
		String utc = dateFormat.format(new Date(this.time)).substring(0, 9);
		String lat = "";
		// Negative values are written as their absolute value with S or W; zero counts as N or E.
		if(this.latitude<0)
			lat = toDegMin(Math.abs(this.latitude), 2)+",S";
		else
			lat = toDegMin(this.latitude, 2)+",N";
		String lon ="";
		if(this.longitude<0)
			lon = toDegMin(Math.abs(this.longitude), 3)+",W";
		else
			lon = toDegMin(this.longitude, 3)+",E";
		String frame="";
		// A null sendId omits the trailing field; high is printed with one decimal.
		if(sendId==null)
		    frame = String.format("$CCWAA,1,%d,%s,%s,%.1f,%s,%s,%d*",freq, id, utc, high, lat, lon, altitude);
		else
			frame = String.format("$CCWAA,1,%d,%s,%s,%.1f,%s,%s,%d,%s*",freq, id, utc, high, lat, lon, altitude, sendId);
		return Tools.encode(frame);
	}
	
	/*--------度转为度分：纬度ddmm.mmmm，经度dddmm.mmmm--------*/
	private static String toDegMin(float deg, int degWidth){
		// Whole degrees are padded to degWidth digits, then minutes are written as 7 characters
		// with 4 decimals; 30.5 with width 2 gives "3030.0000".
		return String.format("%0"+degWidth+"d%07.4f", (int)deg, (deg-(int)deg)*60);
	}
	
	/*--------设置频点---------*/
	public void setFreq(int freq){
		this.freq = freq;
	}
	
	/*----------设置本机地址---------*/
	public void setId(String id){
		this.id = id;
	}
	
	/*---------设置时间----------*/
	public void setTime(long time){
		this.time = time;
	}
	
	/*----------设置高程异常-------*/
	public void setHigh(float high){
		this.high = high;
	}
	
	/*---------设置纬度---------*/
	public void setLatitude(float lat){
		this.latitude = lat;
	}
	
	/*--------设置经度--------*/
	public void setLongitude(float lon){
		this.longitude = lon;
	}
	
	/*--------设置海拔---------*/
	public void setAltitude(int high){
		this.altitude = high;
	}
	
	/*-------设置接收方用户地址--------*/
	public void setSendId(String id){
		this.sendId = id;
	}
	
	
}
