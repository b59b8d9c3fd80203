/*
 * Parses the center-side ZJX status sentence into card, hardware, battery and interface state
 * words plus ten power values. decode has no exception handling, so a short or non-numeric
 * sentence throws to the caller instead of returning false.
 */
package com.yang.protocolstack.protocol;

/**
 * 中心控制：状态参数上报   $CGZJX,<s1>,<s2>,<s3>,<s4>,<p>,<i>*<CKSUM><CR><LF>
 * 
 * <s1> 卡件状态字：8bit 0：有卡，1，未知，卡件未插入<br/>
 * <s2> 硬件状态字：8bit bit0，射频，0有故障,1正常<br/>
 * bit1，无线频综，0失锁，1锁定,bit2，core,0重新引导过,1 未<br/>
 * 重新引导过<br/>
 * <s3> 电池状态字：8bit 0，充电阶段，1恒压阶段，2禁止充电<br/>
 * <s4> 接入状态字：8bit<br/>
 * 0：表示该接口已接入，1：表示该接口未接入<br/>
 * bit0，卫导天线；bit1，RD天线<br/>
 * bit2，有线1；bit3，有线2<br/>
 * <p> 通道功率：0-63<br/>
 * <i> 通道串干干扰：0-127
 *
 */
public class BDZJXResponse implements Response {

	private int cardState;
	private int hardState;
	private int batteryState;
	private int inState;
	
	private int []power = new int [10];

	public int getCardState() {
		return cardState;
	}

	public int getHardState() {
		return hardState;
	}

	public int getBatteryState() {
		return batteryState;
	}

	public int getInState() {
		return inState;
	}

	public int[] getPower() {
		return power;
	}

	@Override
	public boolean decode(String msg , boolean isThousandOfUsers) {
		String [] params = msg.split(",");//所有字段，逗号分隔
		cardState= Integer.parseInt(params[1]);
		hardState= Integer.parseInt(params[2]);
		batteryState= Integer.parseInt(params[3]);
		inState= Integer.parseInt(params[4]);
		for(int j = 0; j < 10; ++j) {
			// Fields 5 to 14 are the power values. The '*' split strips the checksum from
			// whichever field carries it, and fewer than 15 fields throws.
			power[j] = Integer.parseInt(params[5 + j].split("\\*")[0]);
		}//功率
		// Reached only when every field parsed; the byte form returns false.
		return true;
	}

	@Override
	public boolean decode(byte[] bytes) {
		return false;
	}
	
	@Override
	public String getMsgType() {
		return MsgType.ZJX_PROTOCOL;
	}
}
