/*
 * Parses an RMC sentence into a UTC timestamp, fix state, signed decimal-degree position, speed in
 * km/h and a course adjusted by magnetic variation. Only the string decode is implemented, and it
 * ignores its flag. Any exception returns false and leaves the fields updated up to that point.
 */
package com.yang.protocolstack.protocol;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Recommended minimum specific GNSS data
 * $GNRMC,<utcTime:hhmmss.ss>,<flag>,<lat>,<N/S>,<lon>,<E/W>,<sog>,<cog>,
 * <UTCdate:ddmmyy>,<magnetic>,<E/W>*<CKSUM><CR><LF>
 * 
 * <utcTime:hhmmss.ss> 协调世界时时间 hhmmss.ss<br/>
 * <flag> A: 有效定位<br/>
 * V：无效定位<br/>
 * <lat> 纬度数据,格式 ddmm.mmmm<br/>
 * <N/S> 南北半球<br/>
 * <lon> 经度数据,格式 dddmm.mmmm<br/>
 * <E/W> 东西经向 <br/>
 * <sog> 对地速度（节）<br/>
 * <cog> 对地航向角<br/>
 * <UTCdate:ddmmyy> 协调世界日期，dd 代表日，mm 代表月，yy 代表年<br/>
 * <magnetic> 磁偏角<br/>
 * <E/W> 磁偏角方向
 * 
 */
public class RMCResponse implements Response {
	private long time;
	private int state;
	private float latitude;
	private float longitude;
	private float speed;
	private float direction;

	public long getTime() {
		return time;
	}

	public int getState() {
		return state;
	}

	public float getLatitude() {
		return latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public float getSpeed() {
		return speed;
	}

	public float getDirection() {
		return direction;
	}

	@Override
	public boolean decode(String msg , boolean isThousandOfUsers) {
		boolean flag = false;
		try {
			String[] params = msg.split(",");
			String t;
			SimpleDateFormat format;
			// With a date in field 9, time is full epoch milliseconds; without it, only the time
			// of day since midnight UTC of the epoch day.
			if (!params[9].equals("")) {
				t = params[9] + " " + params[1];
				format = new SimpleDateFormat("ddMMyy HHmmss.SSS");
			} else {
				t = params[1];
				format = new SimpleDateFormat("HHmmss.SSS");
			}
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = format.parse(t);
			time = date.getTime();

			latitude = Float.parseFloat(params[3]);// 纬度[0,90]
			// Converts ddmm.mmmm to degrees: 4807.038 gives 48 + 7.038/60 ≈ 48.1173.
			int lat = (int) (latitude / 100);
			float tmp = latitude - lat * 100;
			latitude = lat + tmp / 60;
			if (params[4].equals("S"))// 南半球为负
				latitude = -latitude;

			longitude = Float.parseFloat(params[5]);// 经度[0,180]
			int lon = (int) (longitude / 100);
			tmp = longitude - lon * 100;
			longitude = lon + tmp / 60;
			if (params[6].equals("W"))// 西半球为负
				longitude = -longitude;

			// state is 1 only for exactly "A"; "V", an empty field or anything else gives 0.
			if (params[2].equals("A"))// 状态标识(定位)
				state = 1;
			else
				state = 0;
			// Knots times 1.85, so 10 knots becomes 18.5.
			speed = Float.parseFloat(params[7]) * 1.85f;// 节换算为千米/小时
			direction = Float.parseFloat(params[8]);
			// East variation is subtracted and west added. Only a field equal to exactly "E" or
			// "W" triggers the adjustment; otherwise the course stays as given.
			if ("E".equals(params[11])) {
				direction -= Float.valueOf(params[10]);
			} else if ("W".equals(params[11])) {
				direction += Float.valueOf(params[10]);
			}

			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	@Override
	public String getMsgType() {
		return MsgType.RMC_PROTOCOL;
	}

	@Override
	public boolean decode(byte[] bytes) {
		return false;
	}
}
