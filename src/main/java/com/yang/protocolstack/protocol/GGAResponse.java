/*
 * Parses a GGA fix sentence into UTC time of day, signed decimal-degree latitude and longitude,
 * fix quality, satellite count, an accuracy figure, altitude and geoid offset. The flag argument
 * is ignored, and the byte form always returns false. Any parse failure is caught and returns
 * false, leaving earlier fields with their new values.
 */
package com.yang.protocolstack.protocol;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 *  $GNGGA,<utcTime>,<lat>,<N/S>,<lon>,<E/W>,<quality>,<satellites>,<hdop>,<altitude>,M,<undu>,M,
 * <age>,<ref>*<CKSUM><CR><LF>
 * 
 */
public class GGAResponse implements Response {
	private long time;
	private float latitude;
	private float longitude;
	private int quality;
	private int satellite;//星数
	private float accuracy;
	/**
	 * 天线的水平高度,海拔高度
	 */
	private float altitude;
	/**
	 * WGS84地球参考椭球面相对大地水准面的高度
	 */
	private float offset;
	
	@Override
	public boolean decode(String msg,boolean isThousandOfUsers) {
		boolean flag = false;
		try {
			String [] params = msg.split(",");
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss.SSS");
			// Parsing in UTC makes time the milliseconds since midnight UTC of the epoch day, so
			// 010203.000 gives 3,723,000.
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = simpleDateFormat.parse(params[1]);
			time = date.getTime();
			
	        // 纬度[0,90]
	        latitude = Float.parseFloat(params[2]);
	        // Converts ddmm.mmmm to degrees: 3015.5 gives lat 30 and tmp 15.5, so 30 + 15.5/60 ≈
	        // 30.258, computed in float.
	        int lat = (int)(latitude / 100);
	        float tmp = latitude - lat * 100;
	        latitude = lat + tmp / 60;
	        if(params[3].equals("S"))//南半球为负
	        	latitude = -latitude;
	        	
	        // 经度[0,180]
	        longitude = Float.parseFloat(params[4]);
	        int lon = (int)(longitude / 100);
	        tmp = longitude - lon * 100;
	        longitude = lon + tmp / 60;
	        if(params[5].equals("W"))//西半球为负
	        	longitude = -longitude;
	        	
	        // Field 6 is fix quality, 7 the satellite count and 8 the value stored as accuracy.
	        // Field 10, the altitude unit, is skipped, and 11 is the geoid offset. An empty field
	        // here throws, and decode returns false.
	        quality = Integer.parseInt(params[6]);
	        satellite = Integer.parseInt(params[7]);
	        accuracy = Float.parseFloat(params[8]);
	        altitude = Float.parseFloat(params[9]);
	        offset =  Float.parseFloat(params[11]);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
	
	public long getTime() {
		return time;
	}

	public float getLatitude() {
		return latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public int getF() {
		return quality;
	}

	public int getSatellite() {
		return satellite;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public float getAltitude() {
		return altitude;
	}

	public float getOffset() {
		return offset;
	}

	@Override
	public String getMsgType() {
		return MsgType.GGA_PROTOCOL;
	}

	@Override
	public boolean decode(byte[] bytes) {
		return false;
	}

}
