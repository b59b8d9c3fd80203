/*
 * Decodes a binary XSD alarm-position frame by fixed byte offsets. It produces an id, four flag
 * bits, a time of day, degree/minute/second strings and an altitude with an extra value. Only
 * decode(byte[]) works; the string form always returns false. Fields are written in place, and a
 * short array raises an index error that makes decode return false.
 */
package com.yang.protocolstack.protocol;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常报警位置信息（XSD），二进制帧
 * 
 * 字节8-10：用户机ID
 * 
 * 字节11：bit7 定位精度，bit6 紧急标志，bit5 链路通道，bit4 高度标志
 * 
 * 字节12-15：定位时间（时、分、秒、秒的小数部分）
 * 
 * 字节16-19：经度（度、分、秒、秒的小数部分）
 * 
 * 字节20-23：纬度（度、分、秒、秒的小数部分）
 * 
 * 字节24-27：海拔高度及附加信息
 *
 */
public class BDXSDResponse implements Response {
	private String id;
	private boolean accuracyFlag; // 定位精度
	private boolean urgentFlag; // 紧急标志
	private boolean multivalued; // 链路通道
	private boolean altitudeFlag;// 高度标志
	private long time; // 定位时间
	private String longitude; // 经度
	private String latitude; // 纬度
	private int altitude; // 海拔高度
	private int extra; // 版本号（为负时表示报警项）

	public String getId() {
		return id;
	}

	public boolean isAccuracyFlag() {
		return accuracyFlag;
	}

	public boolean isUrgentFlag() {
		return urgentFlag;
	}

	public boolean isMultivalued() {
		return multivalued;
	}

	public boolean isAltitudeFlag() {
		return altitudeFlag;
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

	public int getA() {
		return extra;
	}

	@Override
	public String getMsgType() {
		return MsgType.XSD_PROTOCOL;
	}

	@Override
	public boolean decode(String msg, boolean isThousandOfUsers) {
		return false;
	}

	@Override
	public boolean decode(byte[] bytes) {
		boolean flag = false;
		try {
			// The id is a 21-bit big-endian number: the low 5 bits of byte 8, then bytes 9 and 10.
			// For example, 0x01,0x02,0x03 gives 65536 + 512 + 3 = 66051.
			id = String.valueOf(
					((bytes[8] & 0x1F) << 16) + ((bytes[9] & 0xFF) << 8) + (bytes[10] & 0xFF));

			accuracyFlag = ((bytes[11] & 0x80) != 0);
			urgentFlag = ((bytes[11] & 0x40) != 0);
			multivalued = ((bytes[11] & 0x20) != 0);
			altitudeFlag = ((bytes[11] & 0x10) != 0);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss.SSS");
			// The fraction byte is multiplied by 10 to give milliseconds, so a byte of 25 becomes
			// ".250" seconds.
			String t = String.format("%02d%02d%02d.%03d", bytes[12] & 0xFF, bytes[13] & 0xFF, bytes[14] & 0xFF,
					(bytes[15] & 0xFF) * 10);
			Date date = simpleDateFormat.parse(t);
			time = date.getTime();
			// Coordinates are kept as display text with no hemisphere sign. The fourth byte
			// follows the dot without padding, so 5 prints as ".5".
			longitude = String.valueOf((bytes[16] & 0xFF)) + "°" + String.valueOf((bytes[17] & 0xFF))
					+ "′" + String.valueOf((bytes[18] & 0xFF)) + "." + String.valueOf((bytes[19] & 0xFF))
					+ "″";
			latitude = String.valueOf((bytes[20] & 0xFF)) + "°" + String.valueOf((bytes[21] & 0xFF))
					+ "′" + String.valueOf((bytes[22] & 0xFF)) + "." + String.valueOf((bytes[23] & 0xFF))
					+ "″";
			// With the altitude flag set, bytes 24-26 form an unsigned 24-bit value, and extra
			// keeps whatever it held before.
			if (altitudeFlag)
				altitude = ((bytes[24] & 0xFF) << 16) + ((bytes[25] & 0xFF) << 8) + (bytes[26] & 0xFF);
			else {
				// Otherwise bit 6 of byte 24 is the sign, and a clear bit means negative. The low
				// 6 bits plus byte 25 give the magnitude, so 0x41,0x00 yields +256.
				boolean f = ((bytes[24] & 0x40) != 0);
				altitude = ((bytes[24] & 0x3F) << 8) + (bytes[25] & 0xFF);
				if (!f)
					altitude = -altitude;
				// A nonzero byte 26 stores byte 27 as a positive version number; zero stores it
				// negated to mark an alarm item.
				if ((bytes[26] & 0xFF) != 0) {
					extra = bytes[27] & 0xFF;// 版本号
				}else {
					extra = bytes[27] & 0xFF;
					extra = -extra;//报警项
				}
			}
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

}
