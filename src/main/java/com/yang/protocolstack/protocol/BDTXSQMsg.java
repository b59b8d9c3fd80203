/*
 * Assembles a binary "$TXSQ" frame in a 1024-byte scratch buffer: five header characters, a
 * two-byte length at bytes 5-6, three sender address bytes, then a message section (graphOrQuery
 * 2) or a query section (3), and a final byte from Tools.computeCheckSum. The only setters are for
 * id, receiveId, content, codeType and pos, so graphOrQuery stays 2 and the flag fields keep their
 * defaults. getInfoBitLen is meaningful only after encodeFrame, which writes it.
 */
package com.yang.protocolstack.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class BDTXSQMsg {
	private int id; // 本用户地址
	private int receiveId; // 接收用户地址
	private String content; // 通信内容
	private int codeType; // 通信电文格式

	private int infoLen; // 内容字节长度
	private int infoBitLen; // 内容bit长度
	private byte[] infoBuff; // 通信内容信息包
	private byte[] pos; // 位置信息

	/**
	 * Any value other than 2 or 3 writes no section, leaving a frame of header, sender address and
	 * checksum.
	 */
	private int graphOrQuery = 2; // 2:通信，3:查询
	private boolean ifSecret = false; // 是否加密标识
	private boolean ifQuick = false; // 是否快速通信方式 false快速，true可靠
	private boolean ifCmd = false; // 接收方用户是否确认
	private byte ifAnswer = 0; // 确认结果字

	private boolean queryType;
	private byte queryMode;
	private byte ifANS;

	public BDTXSQMsg() {

	}

	/**
	 * 组帧
	 * 
	 * @return 组帧结果
	 */
	public byte[] encodeFrame() {
		int len = 0, i = 0;
		// Reset because each encode counts packed bytes from zero; otherwise a reused object would
		// continue from the previous count.
		infoLen = 0;
		byte[] frameBuff = new byte[1024];
		try {
			frameBuff[0] = '$';
			frameBuff[1] = 'T';
			frameBuff[2] = 'X';
			frameBuff[3] = 'S';
			frameBuff[4] = 'Q';
			len = 7;
			// Three address bytes are taken from the high word's low byte, then from the low
			// word's high and low bytes.
			frameBuff[len++] = (byte) Tools.LOBYTE(Tools.HIWORD(this.id));
			frameBuff[len++] = (byte) Tools.HIBYTE(Tools.LOWORD(this.id));
			frameBuff[len++] = (byte) Tools.LOBYTE(Tools.LOWORD(this.id));
			switch (this.graphOrQuery) {
			case 2: {
				// The flag byte starts at 0x40 and ORs in bits; with the defaults and codeType 0
				// it becomes 0x44, because ifQuick false adds 0x04.
				frameBuff[len] = 0x40;
				frameBuff[len] |= (this.ifSecret ? 0x10 : 0x00); // 加密标识
				frameBuff[len] |= (this.ifQuick ? 0x00 : 0x04); // 快速通信标识
				frameBuff[len] |= (this.codeType != 0 ? 0x02 : 0x00);// 信息码类别
				frameBuff[len] |= (this.ifCmd ? 0x01 : 0x00); // 指令标识
				frameBuff[len] |= (this.ifCmd ? 0x04 : 0x00); // 答复标识
				len++;
				frameBuff[len++] = (byte) Tools.LOBYTE(Tools
						.HIWORD(this.receiveId));
				frameBuff[len++] = (byte) Tools.HIBYTE(Tools
						.LOWORD(this.receiveId));
				frameBuff[len++] = (byte) Tools.LOBYTE(Tools
						.LOWORD(this.receiveId));
				// Type 1 packs hex digits two per byte, high nibble first; a trailing odd digit
				// leaves the low nibble zero, and the first non-hex character stops packing. For
				// example, "1A3" gives 1A 30 and infoLen 2.
				if (this.codeType == 1) {
					byte temp = 0;
					this.infoBuff = new byte[this.content.length()];
					for (i = 0; i < this.content.length(); i++) {
						if (this.content.charAt(i) >= '0'
								&& this.content.charAt(i) <= '9')
							temp = (byte) (this.content.charAt(i) - '0');
						else if (this.content.charAt(i) >= 'a'
								&& this.content.charAt(i) <= 'f')
							temp = (byte) (this.content.charAt(i) - 'a' + 10);
						else if (this.content.charAt(i) >= 'A'
								&& this.content.charAt(i) <= 'F')
							temp = (byte) (this.content.charAt(i) - 'A' + 10);
						else
							break;
						infoBuff[infoLen] = (byte) (temp << 4);
						i++;
						temp = 0;
						if (i < this.content.length()) {
							if (this.content.charAt(i) >= '0'
									&& this.content.charAt(i) <= '9')
								temp = (byte) (this.content.charAt(i) - '0');
							else if (this.content.charAt(i) >= 'a'
									&& this.content.charAt(i) <= 'f')
								temp = (byte) (this.content.charAt(i) - 'a' + 10);
							else if (this.content.charAt(i) >= 'A'
									&& this.content.charAt(i) <= 'F')
								temp = (byte) (this.content.charAt(i) - 'A' + 10);
							else
								break;
							infoBuff[infoLen] |= temp;
						}
						infoLen++;

					}
				} else if (this.codeType == 0) {
					// Type 0 copies the GB2312 bytes directly; type 3 below sends pos unchanged,
					// and its reported bit length ends up as pos.length*8 because infoBitLen is
					// reassigned further down.
					this.infoBuff = this.content.getBytes("gb2312");
					infoLen = this.infoBuff.length;
					infoBitLen = infoLen * 8;
				} else if (this.codeType == 3) {
					this.infoBuff = pos;
					infoLen = this.infoBuff.length;
					infoBitLen = 96;
				} else if (this.codeType == 2) {
					// Type 2 temporarily rewrites content as "A4" plus the uppercase hex of its
					// GB2312 bytes, packs that like type 1, and then restores the original text.
					// Two GB2312 bytes give six hex digits, three packed bytes and 24 bits.
					byte[] bytes = this.content.getBytes("gb2312");
					String text = this.content;
					this.content = "A4";
					for (byte b : bytes)
						this.content += String.format("%02X", b);
					byte temp = 0;
					this.infoBuff = new byte[this.content.length()];
					for (i = 0; i < this.content.length(); i++) {
						if (this.content.charAt(i) >= '0'
								&& this.content.charAt(i) <= '9')
							temp = (byte) (this.content.charAt(i) - '0');
						else if (this.content.charAt(i) >= 'a'
								&& this.content.charAt(i) <= 'f')
							temp = (byte) (this.content.charAt(i) - 'a' + 10);
						else if (this.content.charAt(i) >= 'A'
								&& this.content.charAt(i) <= 'F')
							temp = (byte) (this.content.charAt(i) - 'A' + 10);
						else
							break;
						infoBuff[infoLen] = (byte) (temp << 4);
						i++;
						temp = 0;
						if (i < this.content.length()) {
							if (this.content.charAt(i) >= '0'
									&& this.content.charAt(i) <= '9')
								temp = (byte) (this.content.charAt(i) - '0');
							else if (this.content.charAt(i) >= 'a'
									&& this.content.charAt(i) <= 'f')
								temp = (byte) (this.content.charAt(i) - 'a' + 10);
							else if (this.content.charAt(i) >= 'A'
									&& this.content.charAt(i) <= 'F')
								temp = (byte) (this.content.charAt(i) - 'A' + 10);
							else
								break;
							infoBuff[infoLen] |= temp;
						}
						infoLen++;

					}
					this.content = text;
				}
				// 电文bit长度
				i = infoLen * 8;
				// The bit length is infoLen*8, except that type 1 uses four bits per hex digit, so
				// "1A3" reports 12 bits while sending two bytes.
				if (this.codeType == 1)
					i = content.length() * 4;

				frameBuff[len++] = (byte) Tools.HIBYTE(Tools.LOWORD(i));
				frameBuff[len++] = (byte) Tools.LOBYTE(Tools.LOWORD(i));
				// The answer byte is zero unless ifCmd is set, in which case ifAnswer is sent.
				if (!this.ifCmd)
					frameBuff[len++] = 0;
				else
					frameBuff[len++] = this.ifAnswer;

				infoBitLen = i;

				// Content follows the two-byte bit length and the answer byte.
				System.arraycopy(this.infoBuff, 0, frameBuff, len, infoLen);
				len += infoLen;
				break;
			}
			case 3: {
				// The query flag byte starts at 0x60, adds 0x10 for queryType and puts the low two
				// bits of queryMode at bits 2-3; queryType true with mode 0 writes a zero address
				// instead of receiveId.
				frameBuff[len] = 0x60;
				frameBuff[len] |= (this.queryType ? 0x10 : 0x00);
				frameBuff[len] |= ((this.queryMode & 0x03) << 2);
				len++;
				if (this.queryType == true
						&& this.queryMode == 0) {
					frameBuff[len++] = 0;
					frameBuff[len++] = 0;
					frameBuff[len++] = 0;
				} else {
					frameBuff[len++] = (byte) (Tools
							.LOBYTE(Tools.HIWORD(receiveId)));
					frameBuff[len++] = (byte) (Tools.HIBYTE(Tools
							.LOWORD(receiveId)));
					frameBuff[len++] = (byte) (Tools.LOBYTE(Tools
							.LOWORD(receiveId)));
				}

				break;
			}
			default:
				break;

			}
			// The length includes the checksum byte, so it is len+1, written high byte then low; a
			// query frame has len 14 and length 15.
			frameBuff[5] = (byte) Tools.HIBYTE(Tools.LOWORD(len + 1));// 电文长度
			frameBuff[6] = (byte) Tools.LOBYTE(Tools.LOWORD(len + 1));// 电文长度
			// The checksum is placed at index len, computed by Tools.computeCheckSum from the
			// buffer and len, and the returned copy keeps len+1 bytes.
			frameBuff[len] = Tools.computeCheckSum(frameBuff, len);

		} catch (UnsupportedEncodingException e) {
			// An unsupported encoding is only printed; the partly filled frame is still returned.
			e.printStackTrace();
		}
		return Arrays.copyOf(frameBuff, len + 1);
	}

	/*----------------------设置本机用户的地址---------------------------*/
	public void setId(int id) {
		this.id = id;
	}

	/*-------------------- 设置通信内容-------------*/
	public void setContent(String content) {
		this.content = content;
	}

	/*----------------------设置接收用户的地址---------------------------*/
	public void setReceiveId(int receiveId) {
		this.receiveId = receiveId;
	}

	/*----------------------设置信息编码---------------------------------*/
	public void setCodeType(int codeType) {
		this.codeType = codeType;
	}

	public void setPos(byte[] pos) {
		this.pos = pos;
	}

	public int getInfoBitLen() {
		return infoBitLen;
	}
}
