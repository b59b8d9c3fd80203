/*
 * Parses a ZDA time sentence into a Beijing-time Date. It adds 8 to the UTC hour and rebuilds a
 * yyyy-MM-dd HH:mm:ss string. timeBJ holds the construction time until a decode succeeds.
 */
package com.yang.protocolstack.protocol;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ZDA 时间信息
 * 
 * 第2个字段为 UTC 时间 hhmmss，第3、4、5个字段依次为日、月、年
 * 
 * 解码后转换为北京时间（UTC+8）
 */
public class BDZDAResponse implements Response{

	/**
	 * Shared by every instance; parsing uses the default time zone, so the stored Date is that
	 * wall-clock time in the local zone.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private Date timeBJ;   //北京时间
	
	public BDZDAResponse() {
		//默认取当前时间
		timeBJ = new Date();
	}

	@Override
	public boolean decode(String msg,boolean isThousandOfUsers) {
		boolean flag = false;
		String [] params = msg.split(",");//所有字段，逗号分隔
		try {
			//UTC 小时 +8 转为北京时间，满24时由日期解析进到次日
			String posTime = (Integer.parseInt(params[2].substring(0, 2))+8)+":"+params[2].substring(2, 4)+
					":"+params[2].substring(4, 6);
			// Fields 5, 4 and 3 are year, month and day, reordered to match the pattern.
			posTime = params[5]+"-"+params[4]+"-"+params[3]+" "+posTime;
			setTimeBJ(sdf.parse(posTime));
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
	
	public Date getTimeBJ() {
		return timeBJ;
	}

	public void setTimeBJ(Date timeBJ) {
		this.timeBJ = timeBJ;
	}

	@Override
	public String getMsgType() {
		return MsgType.ZDA_PROTOCOL;
	}

}
