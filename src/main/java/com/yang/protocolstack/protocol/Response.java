/*
 * Contract shared by every decoder: a type code, plus a text decode and a binary decode that
 * report success.
 */
package com.yang.protocolstack.protocol;

public interface Response {

	/**
	 * 返回协议类型
	 */
    String getMsgType();
    boolean decode(String msg , boolean isThousandOfUsers);  //返回是否解码成功
    boolean decode(byte [] bytes);
}
