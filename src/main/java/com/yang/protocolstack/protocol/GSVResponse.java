/*
 * Parses one GSV satellites-in-view sentence into a constellation type, the sentence total and
 * index, and up to four GSVItem entries. Each entry holds PRN, elevation, azimuth and SNR. first
 * and last mark the sentence's place in its group. Items are appended to gsvItems, so a second
 * decode on the same instance adds to the earlier list.
 */
package com.yang.protocolstack.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 卫星信息   $GPGSV/$BDGSV,<totalNum> ,<no>,<satelliteNum> ,<SNR>……*<CKSUM><CR><LF>
 * 
 * <totalNum> 总电文数
 * 
 * <no> 当前电文编号
 * 
 * <satelliteNum> 可见卫星数
 * 
 * <SNR> 卫星号，俯仰角，方位角，信噪比
 * 每条电文最多包含4颗卫星
 * 
 * 信噪比为空表示未接收到
 * 
 */
public class GSVResponse  implements Response {
	
	/**
	 * 0 for $BDGSV, 1 for $GPGSV, -1 for any other talker; copied into every item.
	 */
	private int type;
	/** 总电文数*/
	private int total;
	/** 当前电文编号*/
	private int index;
	/** 本条电文中的卫星数*/
	private int count;

	/** 是否为第一条/最后一条电文*/
	private boolean first = false;
	private boolean last = false;
	
	private List<GSVItem> gsvItems = new ArrayList<GSVItem>();

	public int getType() {
		return type;
	}

	public int getTotal() {
		return total;
	}

	public int getIndex() {
		return index;
	}

	public int getCount() {
		return count;
	}

	public boolean isFirst() {
		return first;
	}

	public boolean isLast() {
		return last;
	}

	public List<GSVItem> getGsvItems() {
		return gsvItems;
	}

	@Override
	public boolean decode(String msg,boolean isThousandOfUsers) {
		boolean flag = false;
		try {
			String[] params = msg.split(",");
			if(params[0].equals("$BDGSV"))
				type = 0;//北斗
			else if(params[0].equals("$GPGSV"))
				type = 1;//GPS
			else
				type = -1;//未知卫星
			total = Integer.parseInt(params[1]);
			index = Integer.parseInt(params[2]);//电文当前帧
			
			// For a one-sentence group, the later block sets last and keeps first true.
			if(index == 1){
				first = true;
				last = false;
			}
			if(index == total){//最后一条电文
				// Only the last sentence may carry fewer than four satellites: 10 visible gives 10
				// % 4 = 2, while 8 gives 0, which is treated as 4.
				count = Integer.parseInt(params[3]) % 4;
				if(count == 0)
					count = 4;
				first = (index == 1);
				last = true;
			}else{
				count = 4;
			}

			// Each satellite takes four fields from index 4 onward: PRN, elevation, azimuth, SNR.
			// Satellite i=1 reads fields 8 to 11.
			for(int i=0;i < count;++i){
				GSVItem item = new GSVItem();
				item.setType(type);

				String prnString = params[i*4+4];
				String elevationString = params[i*4+5];
				String azimuthString = params[i*4+6];
				if(!prnString.equals("")){
					item.setPRN(Integer.parseInt(prnString));
					if(!elevationString.equals("")){
						item.setElevation(Integer.parseInt(elevationString));
					}
					if(!azimuthString.equals("")){
						item.setAzimuth(Integer.parseInt(azimuthString));
					}
					// The last SNR field carries the '*' checksum suffix, which is split off; an
					// empty SNR leaves power at 0.
					if(i == count - 1){//最后一个
						String [] power = params[i*4+7].split("\\*");
						if(!power[0].equals("")){
							item.setPower(Integer.parseInt(power[0]));
						}
					}else{//非最后一个
						if(!params[i*4+7].equals("")){
							item.setPower(Integer.parseInt(params[i*4+7]));
						}
					}
					// Satellites with an empty PRN are skipped, so the list can be shorter than
					// count.
					gsvItems.add(item);
				}
			}
			flag = true;
		}catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	@Override
	public String getMsgType() {
		return MsgType.GSV_PROTOCOL;
	}

	@Override
	public boolean decode(byte[] bytes) {
		return false;
	}
	
	/**
	 * Holder for one satellite; values never set remain 0.
	 */
	public class GSVItem{
		private int type;
		private int PRN;
		private int power;
		private int azimuth;
		private int elevation;
		
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public int getPRN() {
			return PRN;
		}
		public void setPRN(int pRN) {
			PRN = pRN;
		}
		public int getPower() {
			return power;
		}
		public void setPower(int power) {
			this.power = power;
		}
		public int getAzimuth() {
			return azimuth;
		}
		public void setAzimuth(int azimuth) {
			this.azimuth = azimuth;
		}
		public int getElevation() {
			return elevation;
		}
		public void setElevation(int elevation) {
			this.elevation = elevation;
		}
	}

}
