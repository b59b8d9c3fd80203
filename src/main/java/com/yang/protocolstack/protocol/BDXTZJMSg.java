/*
 * Builds the 13-byte XTZJ binary frame from a user address and a frequency, both written
 * big-endian. The length field at bytes 5-6 and the trailing checksum are filled last, once the
 * body is in place.
 */
package com.yang.protocolstack.protocol;

/**
 * $XTZJ 二进制帧：帧头(5字节)、帧长(2字节)、用户地址(3字节)、频度(2字节)、校验和(1字节)
 */
public class BDXTZJMSg {

	private int id;
	private int freq;

	public byte[] encodeFrame() {
		byte buff[] = new byte[13];
		buff[0] = '$';
		buff[1] = 'X';
		buff[2] = 'T';
		buff[3] = 'Z';
		buff[4] = 'J';
		int j = 7;
		buff[j++] = (byte) Tools.LOBYTE(Tools.HIWORD(id));
		buff[j++] = (byte) Tools.HIBYTE(Tools.LOWORD(id));
		buff[j++] = (byte) Tools.LOBYTE(Tools.LOWORD(id));// 用户地址
		buff[j++] = (byte) Tools.HIBYTE(Tools.LOWORD(freq));
		buff[j++] = (byte) Tools.LOBYTE(Tools.LOWORD(freq));// 频度
		// j is 12 here, so the length field holds 13, the whole frame. The checksum goes into byte
		// 12 after computeCheckSum is given the buffer and the count 12.
		buff[5] = (byte) Tools.HIBYTE(Tools.LOWORD(j + 1));
		buff[6] = (byte) Tools.LOBYTE(Tools.LOWORD(j + 1));
		buff[j] = Tools.computeCheckSum(buff, j);// 计算校验值
		return buff;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public void setFreq(int freq) {
		this.freq = freq;
	}
}
