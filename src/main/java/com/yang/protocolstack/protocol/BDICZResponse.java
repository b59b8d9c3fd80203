/*
 * Splits an ICZ sentence into its comma fields and keeps all of them except the sentence name in a
 * list. The last field is routed to id instead when in thousand-user mode.
 */
package com.yang.protocolstack.protocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 电文类型: ICZ
 * 功能: 信息响应
 */
public class BDICZResponse implements Response {
    private String id;
    //解析出的各字段
    private List<String> stringList=new ArrayList<>();

    @Override
    public String getMsgType() {
        return "ICZ";
    }

    @Override
    public boolean decode(String msg, boolean isThousandOfUsers) {
        boolean ifCodeSucful=false;
        String []temp=msg.split(",");
        try {
            // Fields between the first and the last are appended to the existing list, so repeated
            // decodes on one object accumulate. A sentence with no comma makes subList throw,
            // which is caught and returns false.
            stringList.addAll(Arrays.asList(temp).subList(1,temp.length-1));
            String []temp1=temp[temp.length-1].split("\\*");
            if(isThousandOfUsers){
                id=temp1[0];
            }else{
                stringList.add(temp1[0]);
            }
            ifCodeSucful=true;
        } catch (Exception e) {
            e.printStackTrace();
            ifCodeSucful=false;
        }

        return ifCodeSucful;
    }

    @Override
    public boolean decode(byte[] bytes) {
        return false;
    }

    public String getId() {
        return id;
    }

    public List<String> getStringList() {
        return stringList;
    }
}
