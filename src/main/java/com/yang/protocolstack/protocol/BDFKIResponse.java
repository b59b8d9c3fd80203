/*
 * Parses a $RDFKI text reply into command name, accept flag, wait time, refusal reason and user
 * id. The layout depends on isThousandOfUsers: in that mode the wait time is always field 5 and
 * the id is field 6 before '*'. Otherwise a wait time is read only for an "N" reply. The byte
 * decode returns false, and fields not read on a call keep their earlier values.
 */
package com.yang.protocolstack.protocol;

// $RDFKI,cmdID,r,[t],[g],[p],[a]*XX CRLF

public class BDFKIResponse implements Response {
    private String cmdName;     //响应的系统管理指令（RDZJB等等）,自定义
    private boolean cmdRes;     //指令拒绝（RNPZJB）还是执行（RYPZJB）
    private int waitTime;       //最少等待时间
    private String describe;    //拒绝原因，自定义
    private String id;          //上报信息时的用户id号
    @Override
    public boolean decode(String msg,boolean isThousandOfUsers) {
        boolean flag=false;
        String[] params=msg.split(",");
        try{
            setCmdName(params[1]);
            // Any value other than "Y" counts as refused.
            setCmdRes(params[2].equals("Y"));
            if(isThousandOfUsers){
                // For "$RDFKI,DWA,N,,1,0,12345*5C", the wait time is 0 and the id is "12345".
                setWaitTime(Integer.parseInt(params[5]));
                String[] id=params[6].split("\\*");
                setId(id[0]);
            }else {
                if(params[2].equals("N")){
                    // In this layout field 5 is the last one, so it carries the '*' checksum
                    // suffix.
                    String[] times=params[5].split("\\*");
                    setWaitTime(Integer.parseInt(times[0]));
                }
            }
            // A reason is set only for a refusal with zero wait time; in the example above, field
            // 4 = 1 gives 系统抑制, and codes outside 1-3 leave describe unchanged.
            if(!cmdRes&&waitTime==0){
                int i=Integer.parseInt(params[4]);
                switch (i){
                    case 1:setDescribe("系统抑制");
                        break;
                    case 2:setDescribe("电量不足");
                        break;
                    case 3:setDescribe("无线电静默");
                        break;
                }
            }
            flag=true;
        }catch (Exception e){
            // Any missing or non-numeric field lands here and the method returns false.
            e.printStackTrace();
            flag=false;
        }
        return flag;
    }

    @Override
    public boolean decode(byte[] bytes) {
        return false;
    }

    //指令名称
    public String getCmdName() {
        return cmdName;
    }

    public void setCmdName(String cmdName) {
        this.cmdName = cmdName;
    }

    //指令状态
    public boolean isCmdRes() {
        return cmdRes;
    }

    public void setCmdRes(boolean cmdRes) {
        this.cmdRes = cmdRes;
    }

    //最小等待时间
    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getMsgType() {
        return "FKI";
    }
}
