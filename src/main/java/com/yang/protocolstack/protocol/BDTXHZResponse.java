/*
 * Decodes a binary reply frame into two 21-bit addresses, a count and up to five pairs of
 * hour-minute times; the string decode always reports failure. Only decode(byte[]) fills the
 * fields, so the getters return zeros or stale values until it succeeds.
 */
package com.yang.protocolstack.protocol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BDTXHZResponse implements Response {
	private int dID;
	private int rID;
	private int respNo;
	private long[] sTime = new long[5];
	private long[] rTime = new long[5];
	
	@Override
	public String getMsgType() {
		return "TXHZ";
	}

	@Override
	public boolean decode(String msg, boolean isThousandOfUsers) {
		return false;
	}

	@Override
	public boolean decode(byte[] frBuf){
		boolean bStatus = false;
		SimpleDateFormat dateFormat = new SimpleDateFormat("HHmm");     
		// Payload starts at byte 7; each address keeps the low five bits of its first byte plus
		// two full bytes.
		int index = 7;
		try {
			dID = ((frBuf[index++]&0x001F)<<16)+((frBuf[index++]&0x00FF)<<8)+(frBuf[index++]&0x00FF);
			rID = ((frBuf[index++]&0x001F)<<16)+((frBuf[index++]&0x00FF)<<8)+(frBuf[index++]&0x00FF);
			respNo = frBuf[index++];
			if(respNo==0)
				return true;
			// Each time is two bytes, hour then minute, parsed with HHmm, so 9 and 5 give "0905".
			// A count above five or a short frame throws, and the catch turns that into false.
			for(int i=0; i<respNo; ++i){
				Date date = dateFormat.parse(String.format("%02d%02d", frBuf[index++], frBuf[index++]));
				sTime[i] = date.getTime();
				date = dateFormat.parse(String.format("%02d%02d", frBuf[index++], frBuf[index++]));
				rTime[i] = date.getTime();
			}
			bStatus = true;
		} catch (ParseException | RuntimeException e) {
			e.printStackTrace();
		}
		return bStatus;
	}

	public int getId() {
		return dID;
	}

	public int getReceiveId() {
		return rID;
	}

	public int getNumber() {
		return respNo;
	}

	public long[] getSendTime() {
		return sTime;
	}

	public long[] getResponseTime() {
		return rTime;
	}

}
