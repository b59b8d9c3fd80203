/*
 * Builds an outgoing "$CCTXA" text sentence from the values given to the setters, choosing its
 * layout by codeType 0, 1 or 2, and records the content length in bits as it goes. Callers set
 * destId, codeType and commInfo (id is optional) before encodeFrame, and should read getConLen
 * only afterwards, because conLen is written there.
 */
package com.yang.protocolstack.protocol;

import java.io.UnsupportedEncodingException;

public class BDTXAMsg {
	private String destId;    //目的用户地址
	private int codeType;     //通信字元类型
	private String commInfo;  //通信内容
	private String id;        //识别号
	private int conLen;       //内容长度
	
	public BDTXAMsg(){
	}
	
	/**
	 * 组通信帧
	 * @return 组好的通信帧
	 */
	public byte[] encodeFrame(){
		String frame;      //组帧
		// Type 0 counts 16 bits per character, so "AB" gives conLen 32; type 1 below counts 4 bits
		// per character, one hex digit each.
		if(this.codeType==0){
			if(this.id!=null)
			    frame = String.format("$CCTXA,%s,1,0,%s,%s*", destId, commInfo, id);
			else
				frame = String.format("$CCTXA,%s,1,0,%s*", destId, commInfo);
			conLen = this.commInfo.length()*16;
			return Tools.encode(frame);
		}
		else if(this.codeType==1){
			if(this.id!=null)
			    frame = String.format("$CCTXA,%s,1,1,%s,%s*", destId, commInfo, id);
			else
				frame = String.format("$CCTXA,%s,1,1,%s*", destId, commInfo);
			conLen = this.commInfo.length()*4;
			return Tools.encode(frame);
		}
		else if(this.codeType==2){
			try {
				// Type 2 sends the GB2312 bytes as uppercase hex behind an "A4" prefix; two bytes
				// give four hex digits and conLen 16. Any other codeType returns null and leaves
				// conLen unchanged.
				byte[] bytes = commInfo.getBytes("gb2312");
				String commByte = "";
				for(byte b: bytes)
					commByte += String.format("%02X", b);				//每个字节转为两位十六进制
				if(id!=null)
					frame = String.format("$CCTXA,%s,1,2,%s,%s*", destId, "A4"+commByte, id);
				else
					frame = String.format("$CCTXA,%s,1,2,%s*", destId, "A4"+commByte);
				conLen = bytes.length*8;
				return Tools.encode(frame);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
	
	/*设置目的地址*/
	public void setDestId(String destId){
		this.destId = destId;
	}
	
	/*设置通信字元类型*/
	public void setCodeType(int codeType){
		this.codeType = codeType;
	}
	
	/*设置通信内容*/
	public void setCommInfo(String commInfo){
		this.commInfo = commInfo;
	}
	
	/*设置识别号*/
	public void setId(String id){
		this.id = id;
	}
	
	
	/*获取通信内容长度*/
	public int getConLen(){
		return this.conLen;
	}
}
