package com.yang.protocolstack.protocol;

/**
 * 用户机：状态参数上报   $CGZJXX,<srcId>,<s1>,<s2>,<s3>,<s4>,<p>,<i>*<CKSUM><CR><LF>
 * 
 * <p> 通道功率  0-63 <br/>
 * <i> 通道串干干扰 0-127 <br/>
 * <s1> 卡件状态字：8bit 0：有卡，1，未知，卡件未插入 <br/>
 * <s2> 硬件状态字：8bit, bit 0:RF bit1:RC, bit2:Core <br/>
 * <srcId>用户机ID <br/>
 * <s3> 电池状态字：8bit, 0：充电阶段，1：恒压阶段，2：禁止充电 <br/>
 * <s4> 接入状态字：8bit  0：表示该接口已接入，1：表示该接口未接入， <br/>
 *  bit0，卫导天线；bit1，RD天线； bit2，USB线1；bit3，USB线2<br/>
 */
public class BDZJXXResponse implements Response {

	private int id;
	private int cardState;
	private int hardState;
	private int batteryState;
	private int inState;
	
	private int []power = new int [10];

	public int getId() {
		return id;
	}
	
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
	public boolean decode(String msg, boolean isThousandOfUsers) {
		return false;
	}

	@Override
	public boolean decode(byte[] bytes) {
		boolean flag = false;
		try {
			// The binary user ID starts at byte 7 and uses a full 24 bits. For example
			// 0x01,0x02,0x03 gives 66051.
			int i = 7, b;
			b = (bytes[i] & 0xff);
			b *= 256;
			++i;
			b += (bytes[i] & 0xff);
			b *= 256;
			++i;
			b += (bytes[i] & 0xff);
			id = b;
			++i;
			// Status bytes are read signed, so values from 0x80 up come out negative.
			cardState = bytes[i];
			++i;
			hardState = bytes[i];
			++i;
			batteryState = bytes[i];//电池状态 0充电阶段:1恒压阶段；2禁止充电
			++i;
			inState = bytes[i];//端口状态 bit0：Gather，bit1：Rd，bit2：Usb1，bit3：Usb2，1：表示该端口未接入
			++i;
			for(int j = 0; j < 10; ++j) {
				// Power bytes are also signed.
				power[j] = bytes[i];
				++i;
				// The loop stops once only the final byte is left. power[6] to power[9] then read
				// 0xff.
				if(j < 9 && i >= bytes.length - 1) {    //数据不足时后四项置为0xff
					power[6] = 0xff;
					power[7] = 0xff;
					power[8] = 0xff;
					power[9] = 0xff;
					break;
				}
			}//功率
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	@Override
	public String getMsgType() {
		return MsgType.ZJXX_PROTOCOL;
	}
}
