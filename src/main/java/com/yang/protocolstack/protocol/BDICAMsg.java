/*
 * Formats a CCICA user-information request as text and hands it to Tools.encode. A type of 0
 * always sends "$CCICA,0,0*" and ignores number and id.
 */
package com.yang.protocolstack.protocol;

/**
 * 电文格式: ICA
 * 功能: 用户机信息请求
 */
public class BDICAMsg {
    //类型,为0时不发送number与id
    private int type;
    private int number;
    private String id;
    private boolean isThousandOfUsers;

    public byte []encodeFrame(){
        String res;
        if(type==0){
            res=String.format("$CCICA,%d,%d*",0,0);
        }else{
            // Only in thousand-user mode is id added as a third field; for example, type 1, number
            // 2 and id "x" give "$CCICA,1,2,x*".
            if(isThousandOfUsers){
                res=String.format("$CCICA,%d,%d,%s*",type,number,id);
            }else{
                res=String.format("$CCICA,%d,%d*",type,number);
            }
        }
        return Tools.encode(res);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThousandOfUsers(boolean thousandOfUsers) {
        isThousandOfUsers = thousandOfUsers;
    }
}
