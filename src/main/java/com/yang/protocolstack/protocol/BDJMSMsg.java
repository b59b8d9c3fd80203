/*
 * Formats the CCJMS encryption setting sentence and hands it to Tools.encode: "$CCJMS,E*" when
 * flag is true and "$CCJMS,N*" otherwise.
 */
package com.yang.protocolstack.protocol;

/**
 * 电文格式: JMS
 * 功能: 加密设置请求
 */
public class BDJMSMsg {
    private static final String PRIVATE = "E";
    private static final String PUBLIC  = "N";

    //true:加密
    //false:不加密
    private boolean flag;

    /**
     * 编码JMS帧
     * @return 返回编码后的JMS帧
     */
    public byte[] encodeFrame(){
        String res;
        // flag defaults to false, so an object whose flag was never set requests no encryption.
        if(flag){
            res=String.format("$CCJMS,%s*",PRIVATE);
        }else{
            res=String.format("$CCJMS,%s*",PUBLIC);
        }
        return Tools.encode(res);
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
