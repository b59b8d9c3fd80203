/*
 * Parses a comma-separated BSI text sentence into a reply-instruction value, a response time and
 * ten channel power values, all filled in place on this instance. Only the text decode is
 * implemented; the byte-array decode always returns false. decode returns true only when every
 * field parsed.
 */
package com.yang.protocolstack.protocol;

public class BDBSIResponse implements Response {
    private int ans;    //响应指令标识
    private int time;   //模块应答响应应答BSI的时间（10ms）
    /**
     * Always length 10, one slot per channel; later decodes overwrite it in place.
     */
    private int[] power=new int[10];    //通道功率（0-15）

    @Override
    public boolean decode(String msg,boolean isThousandOfUsers) {
        boolean flag=false;
        // params[0] is the sentence header and is skipped, so the values start at index 1.
        String[] params=msg.split(",");
        try{
            setAns(Integer.parseInt(params[1]));
            setTime(Integer.parseInt(params[2]));
            power[0]=Integer.parseInt(params[3]);
            power[1]=Integer.parseInt(params[4]);
            power[2]=Integer.parseInt(params[5]);
            power[3]=Integer.parseInt(params[6]);
            power[4]=Integer.parseInt(params[7]);
            power[5]=Integer.parseInt(params[8]);
            power[6]=Integer.parseInt(params[9]);
            power[7]=Integer.parseInt(params[10]);
            power[8]=Integer.parseInt(params[11]);
            // The last field carries the checksum after '*', e.g. "15*4A" splits to "15", so only
            // the part before the star is parsed.
            String[] lastParam=params[12].split("\\*");
            power[9]=Integer.parseInt(lastParam[0]);
            flag=true;
        }catch (Exception e){
            // A missing field or a non-number lands here; fields set before the failure keep their
            // new values.
            e.printStackTrace();
            flag=false;
        }
        return flag;
    }

    @Override
    public boolean decode(byte[] bytes) {
        return false;
    }

    //获取各个通道功率信息
    public int[] getPower() {
        // Returns the internal array itself, so a caller's reference changes on the next decode.
        return power;
    }

    public int getAns() {
        return ans;
    }

    public void setAns(int ans) {
        this.ans = ans;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String getMsgType() {
        return "BSI";
    }
}
