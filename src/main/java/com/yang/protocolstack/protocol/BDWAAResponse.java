/*
 * Parses a comma-separated WAA position reply into a time of day, signed latitude and longitude,
 * altitude and, in one mode, a user number. Only the text decode works; the byte form returns
 * false. Fields are filled in place, so a failure partway leaves earlier fields updated.
 */
package com.yang.protocolstack.protocol;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 位置查询响应（响应协议WAA）
 *
 */
public class BDWAAResponse implements Response {
	private long time;
	
	private float altitude;
	private float latitude;//[0, 90]南纬为负
	private float longitude;	//[0,180]西经为负  
	private String id;

	@Override
	public String getMsgType() {
		return MsgType.WAA_PROTOCOL;
	}

	@Override
	public boolean decode(String msg , boolean isThousandOfUsers) {
		boolean flag = false;
		String [] params = msg.split(",");
		try {
			// Only the time of day is parsed, so time counts milliseconds from midnight of the
			// epoch day in the default time zone.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss.SSS");
			Date date = simpleDateFormat.parse(params[4]);
			time = date.getTime();

			String lat = params[5];// ddmm.mmmm
			int deg = Integer.parseInt(lat.substring(0, 2));
			float min = Float.parseFloat(lat.substring(2));
			// Example: "3015.5000" gives deg 30 and min 15.5, so latitude is 30 + 15.5/60 ≈
			// 30.2583.
			latitude = deg + min / 60f;
			if (params[6].equals("S"))// 南纬为负
				latitude = -latitude;

			String lon = params[7];// dddmm.mmmm
			deg = Integer.parseInt(lon.substring(0, 3));
			min = Float.parseFloat(lon.substring(3));
			longitude = deg + min / 60f;
			if (params[8].equals("W"))// 西经为负
				longitude = -longitude;

			altitude = Float.parseFloat(params[9]);
			if(isThousandOfUsers)  //仅在 isThousandOfUsers 时解析该位
				id = params[11].split("\\*")[0];//用户编号
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	@Override
	public boolean decode(byte[] bytes) {
		return false;
	}

	public long getTime() {
		return time;
	}

	public float getAltitude() {
		return altitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public String getId() {
		return id;
	}
}
