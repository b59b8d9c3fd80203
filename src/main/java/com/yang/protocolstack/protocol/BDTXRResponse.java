/*
 * Parses a comma-separated TXR text sentence into the sender address, code type and content, and
 * turns hex content into raw bytes for types 1 and 2; the binary decode always returns false.
 * decode(String, boolean) must run before the getters, and getCommBytes relies on the commLength
 * and commBytes it sets together.
 */
package com.yang.protocolstack.protocol;

public class BDTXRResponse implements Response {
	private int senderID;
	private int codeType;
	private String commInfo;
	private int commLength;
	private String protocol;
	private byte[] commBytes = new byte[210];
	private String id;

	public BDTXRResponse() {

	}

	/**
	 * 解析通信信息
	 * 
	 * @param info
	 *            通信信息
	 * @return 是否解析成功
	 */
	@Override
	public boolean decode(String info, boolean isThousandOfUsers) {
		boolean bStatus = false;
		// Index 2 holds the sender, 3 the code type and 5 the content; with isThousandOfUsers,
		// index 6 holds the id up to '*', otherwise the content itself ends at '*'.
		String[] vs = info.split(",");
		// Any exception, such as a missing field or a non-numeric address, is printed and yields
		// false.
		try {
			setProtocol(info);
			setSenderID(Integer.parseInt(vs[2])); // 发信用户地址
			setCodeType(Integer.parseInt(vs[3])); // 字符类型
			String temp;
			if (isThousandOfUsers) {
				temp = vs[5];
				this.id = vs[6].split("\\*")[0];
			} else {
				temp = vs[5].split("\\*")[0];
			}
			// Type 0 keeps the text as it is and counts 16 bits per character.
			if (this.codeType == 0) {
				setCommInfo(temp);
				setCommLength(temp.length() * 16);
			} else if (this.codeType == 1) {// BCD码
				setCommInfo(temp);
				temp = temp.toUpperCase();
				setCommLength(temp.length() * 4);
				// Type 1 packs two hex digits per byte, high nibble first; an odd count pads the
				// last low nibble with '0', so "ABC" gives bytes AB C0 and commLength 12.
				this.commBytes = new byte[(temp.length() + 1) / 2];
				byte ch1, ch2, ch3;
				int k, j;
				for (int i = 0; i < temp.length(); i += 2) {
					j = i + 1;
					char ch_1 = temp.charAt(i);
					char ch_2 = (j < temp.length() ? temp.charAt(j) : '0');
					if (ch_1 >= 'A' && ch_1 <= 'F')
						ch1 = (byte) (ch_1 - 'A' + 10);
					else if (ch_1 >= 'a' && ch_1 <= 'f')
						ch1 = (byte) (ch_1 - 'a' + 10);
					else
						ch1 = (byte) (ch_1 - '0');
					ch1 <<= 4;

					if (ch_2 >= 'A' && ch_2 <= 'F')
						ch3 = (byte) (ch_2 - 'A' + 10);
					else if (ch_2 >= 'a' && ch_2 <= 'f')
						ch3 = (byte) (ch_2 - 'A' + 10);
					else
						ch3 = (byte) (ch_2 - '0');
					ch2 = (byte) (ch1 + ch3);

					k = i / 2;
					this.commBytes[k] = ch2;
				}
			} else if (this.codeType == 2) {// 二进制码
				// Type 2 drops a two-character prefix, so "A4C4E3" keeps "C4E3" with commLength
				// 6*4-8 = 16 bits, which is two bytes; those bytes are then decoded as GB2312 and
				// replace commInfo.
				setCommInfo(temp.substring(2, temp.length()));
				temp = temp.toUpperCase();
				setCommLength(temp.length() * 4 - 8);
				byte ch1, ch2, ch3;
				int k;
				this.commBytes = new byte[(temp.length() * 4 - 8) / 8];// 二进制实际长度
				for (int i = 2; i < temp.length(); i += 2) {
					char ch_1 = temp.charAt(i);
					char ch_2 = temp.charAt(i + 1);
					if (ch_1 >= 'A' && ch_1 <= 'F')
						ch1 = (byte) (ch_1 - 'A' + 10);
					else if (ch_1 >= 'a' && ch_1 <= 'f')
						ch1 = (byte) (ch_1 - 'a' + 10);
					else
						ch1 = (byte) (ch_1 - '0');
					ch1 <<= 4;

					if (ch_2 >= 'A' && ch_2 <= 'F')
						ch3 = (byte) (ch_2 - 'A' + 10);
					else if (ch_2 >= 'a' && ch_2 <= 'f')
						ch3 = (byte) (ch_2 - 'A' + 10);
					else
						ch3 = (byte) (ch_2 - '0');
					ch2 = (byte) (ch1 + ch3);

					k = (i / 2) - 1;
					this.commBytes[k] = ch2;
				}

				setCommInfo(new String(commBytes, "gb2312"));
			} else
				return bStatus;

			bStatus = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bStatus;
	}

	@Override
	public boolean decode(byte[] frBuf) {
		return false;
	}

	// 获得发送用户的id
	public int getSenderID() {
		return this.senderID;
	}

	public void setSenderID(int senderID) {
		this.senderID = senderID;
	}

	// 获得通信字元类型
	public int getCodeType() {
		return this.codeType;
	}

	public void setCodeType(int codeType) {
		this.codeType = codeType;
	}

	public String getCommInfo() {
		return this.commInfo;
	}

	public void setCommInfo(String commInfo) {
		this.commInfo = commInfo;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public int getCommLength() {
		return commLength;
	}

	public void setCommLength(int commLength) {
		this.commLength = commLength;
	}

	public byte[] getCommBytes() {
		// Returns a new array of commLength/8 bytes, so a 12-bit type 1 message yields one byte
		// and the trailing half byte is dropped.
		byte[] newBy = new byte[this.commLength / 8];
		System.arraycopy(this.commBytes, 0, newBy, 0, newBy.length);
		return newBy;
	}

	public String getId() {
		return id;
	}

	@Override
	public String getMsgType() {
		return "TXR";
	}

}
