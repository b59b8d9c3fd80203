/*
 * Decodes a binary XST status frame. Fixed offsets give the receiver and sender ids, three flag
 * bits, a time of day and a bit length, followed by the payload. Only the byte form is
 * implemented; the string form returns false. The payload is read as GB2312 text and replaced by a
 * BCD digit string when the type bit marks numeric content.
 */
package com.yang.protocolstack.protocol;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 状态查询信息上报（XST），二进制帧
 * 
 * 字节8-10：用户机ID
 * 
 * 字节11：bit5 短信息类型（0 汉字，1 数字），bit3 群发标识，bit2 接收方标识
 * 
 * 字节12-14：发送方地址
 * 
 * 字节15-18：时间（时、分、秒、秒的小数部分）
 * 
 * 字节19-20：数据长度（以比特计）
 * 
 * 字节21起：数据
 * 
 */
public class BDXSTResponse implements Response {
	private String id; // 发收方地址
	private int type;
	private int way;
	private int key; // 接收方标识
	private String sendId;
	private long time;
	private int length;
	private String content;

	public String getId() {
		return id;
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

	public long getTime() {
		return time;
	}

	public int getLength() {
		return length;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String getMsgType() {
		return MsgType.XST_PROTOCOL;
	}

	@Override
	public boolean decode(String msg, boolean isThousandOfUsers) {
		return false;
	}

	@Override
	public boolean decode(byte[] bytes) {
		boolean flag = false;
		try {
			id = String.valueOf(((bytes[8] & 0x1F) << 16) + ((bytes[9] & 0xFF) << 8) + (bytes[10] & 0xFF));
			type = ((bytes[11] & 0x20) != 0) ? 1 : 0;
			way = ((bytes[11] & 0x08) != 0) ? 1 : 0;
			key = ((bytes[11] & 0x04) != 0) ? 1 : 0;
			sendId = String.valueOf(((bytes[12] & 0x1F) << 16) + ((bytes[13] & 0xFF) << 8) + (bytes[14] & 0xFF));
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss.SSS");
			String t = String.format("%02d%02d%02d.%03d", bytes[15] & 0xFF, bytes[16] & 0xFF, bytes[17] & 0xFF,
					(bytes[18] & 0xFF) * 10);
			Date date = simpleDateFormat.parse(t);
			time = date.getTime();
			length = ((bytes[19] & 0xFF) << 8) + (bytes[20] & 0xFF);
			byte[] c;
			int l = 0;
			// Length is in bits. Text is cut to whole bytes while numeric content rounds up, so 20
			// bits gives 2 bytes for text and 3 for digits.
			if (type == 0 || length % 8 == 0)
				l = length / 8;
			else
				l = ((length / 8) + 1);
			// Payload copying starts at byte 21; a length that runs past the array throws, and
			// decode returns false.
			c = new byte[l];
			for (int i = 0; i < l; ++i)
				c[i] = bytes[21 + i];
			content = new String(c, "gb2312");
			// Numeric content is first decoded as GB2312, then overwritten by Tools.bcd2String of
			// the same bytes.
			if (type == 1) {
				content = Tools.bcd2String(c);
			}
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

}
