/*
 * Decodes a binary TXXX frame into the receiver address, a flag byte, the sender address, a bit
 * length and content, which is then read as GB2312 text, as hex digits via Tools.bcd2String, or as
 * a packed time and position record. The string decode always returns false, and the getters
 * reflect the last decode(byte[]) call.
 */
package com.yang.protocolstack.protocol;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BDTXXXResponse implements Response {
	private String recvId;
	private int type;
	private int way;
	private int key;
	private String sendId;
	private int commLen;
	private int commBitLen;
	private byte[] commBuff = new byte[421];
	private String content;
	private long time;
	private String latitude;
	private String longitude;
	private int altitude;
	private int altType;

	@Override
	public String getMsgType() {
		return "TXXX";
	}

	@Override
	public boolean decode(String msg, boolean isThousandOfUsers) {
		return false;
	}

	@Override
	public boolean decode(byte[] frBuf) {
		boolean bStatus = false;
		try {

			// From byte 7 the layout is three receiver bytes (21 bits), one flag byte, three
			// sender bytes, two skipped bytes, two length bytes, then content.
			int index = 7;
			// 本用户地址
			int t = ((frBuf[index++] & 0x001F) << 16)
					+ ((frBuf[index++] & 0x00FF) << 8)
					+ (frBuf[index++] & 0x00FF);
			recvId = String.valueOf(t);
			// 解析电文标识字
			this.type = ((frBuf[index] & 0x20) != 0 ? 1 : 0);
			this.way = ((frBuf[index] & 0x08) != 0 ? 1 : 0);
			this.key = ((frBuf[index++] & 0x04) != 0 ? 1 : 0);
			// 用户地址
			t = ((frBuf[index++] & 0x001F) << 16)
					+ ((frBuf[index++] & 0x00FF) << 8)
					+ (frBuf[index++] & 0x00FF);
			sendId = String.valueOf(t);
			// 时标
			index += 2;
			// 通信内容bit长度
			t = ((frBuf[index++] & 0x00FF) << 8) + (frBuf[index++] & 0x00FF);
			commBitLen = commLen = t;
			// The bit length is capped at 1680 for type 1 and 1920 for type 0; commBitLen keeps
			// the uncapped value.
			if (type != 0) {
				if (commLen > 1680)
					commLen = 1680;
			} else {
				if (commLen > 1920)
					commLen = 1920;
			}
			if (type != 0) {
				// For type 1, a leading 0xA4 byte marks hex text: type becomes 2, the 8 prefix
				// bits are dropped and the byte is skipped. Other first bytes from 0xA0 upward
				// mark type 3 and stay in the content.
				int headCode = frBuf[index] & 0xFF;
				if (headCode == 0xA4) {
					type = 2;
					commLen -= 8;
					index++;
				} else if (headCode >= 0xA0) {
					type = 3;
				}
			}

			int len = 0;
			// Non-zero types round up to whole bytes and type 0 rounds down, so 20 bits gives 3
			// bytes or 2.
			if (type != 0) {
				if (commLen % 8 == 0)
					len = commLen / 8;
				else
					len = commLen / 8 + 1;
			} else {
				len = commLen / 8;
			}
			byte[] c = new byte[len];
			for (int i = 0; i < len; ++i)
				c[i] = frBuf[index + i];

			// By default content is the GB2312 text of c, which covers type 0 and type 2.
			content = new String(c, "gb2312");
			// Type 1 turns the bytes into digits and trims them to commLen/4, so 12 bits keep 3
			// digits.
			if (type == 1) {
				content = Tools.bcd2String(c);
				int contentL = commLen / 4;
				content = content.substring(0, contentL);
			} else if (type == 3 && (c[0] & 0xFF) == 0xA0) {
				int hour = ((c[1] & 0xFF) >> 3);

				int min = ((c[1] & 0x07) << 3);
				min |= ((c[2] & 0xFF) >> 5);

				int sec = ((c[2] & 0x1F) << 1);
				sec |= ((c[3] & 0xFF) >> 7);

				int millis = c[3] & 0x7F;

				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss.SSS");
				String t1 = String.format("%02d%02d%02d.%03d", hour, min, sec, millis * 10);
				Date date = simpleDateFormat.parse(t1);

				time = date.getTime();

				// Longitude uses 8-bit degrees, 6-bit minutes, 6-bit seconds and 4-bit tenths in
				// bytes 4-6; latitude uses 6, 6, 6 and 4 bits in bytes 7-9, leaving two bits for
				// altType.
				int deg = c[4] & 0xFF;

				min = (c[5] & 0xFF) >> 2;

				sec = (c[5] & 0x03) << 4;
				sec |= ((c[6] & 0xFF) >> 4);

				millis = c[6] & 0x0F;

				longitude = deg + "°" + min + "′" + sec + "." + millis + "″";

				deg = (c[7] & 0xFF) >> 2;

				min = (c[7] & 0x03) << 4;
				min |= ((c[8] & 0xFF) >> 4);

				sec = (c[8] & 0x0F) << 2;
				sec |= ((c[9] & 0xFF) >> 6);

				millis = (c[9] & 0x3F) >> 2;

				latitude = deg + "°" + min + "′" + sec + "." + millis + "″";

				altType = (c[9] & 0x03);
				// For altType 0, bytes 10-11 hold a 14-bit magnitude and the top bit of byte 10 is
				// the sign; otherwise bytes 10-12 form an unsigned 24-bit value.
				if (altType == 0) {
					deg = (c[10] & 0x7F) >> 1;

					min = (c[10] & 0x01) << 7;
					min |= ((c[11] & 0xFF) >> 1);

					altitude = (deg << 8) + min;

					sec = ((c[10] & 0xFF) >> 7) & 1;
					if (sec == 1)
						altitude *= -1;
				} else {
					deg = (c[10] & 0xFF) << 16;
					min = (c[11] & 0xFF) << 8;
					sec = c[12] & 0xFF;
					altitude = deg + min + sec;
				}
			} else if (type == 3 && (c[0] & 0xFF) == 0xA4) {
				type = 2;
				String hex = Tools.bcd2String(c);
				content = new String(Tools.toBytes(hex), "gb2312");
			}
			bStatus = true;
		} catch (Exception e) {
			// Any exception, including a frame shorter than the declared length or an unparsable
			// time, is printed and gives false; fields set before it keep their values.
			e.printStackTrace();
			bStatus = false;
		}
		return bStatus;
	}

	public String getRecvId() {
		return recvId;
	}

	public int getType() {
		return type;
	}

	public int getWay() {
		return way;
	}

	public int getKey() {
		return key;
	}

	public String getSendId() {
		return sendId;
	}

	public String getContent() {
		return content;
	}

	public long getTime() {
		return time;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public int getAltitude() {
		return altitude;
	}

	public int getCommLen() {
		return commLen;
	}

	public void setCommLen(int commLen) {
		this.commLen = commLen;
	}

	public int getCommBitLen() {
		return commBitLen;
	}

}
