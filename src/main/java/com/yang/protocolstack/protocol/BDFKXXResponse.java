/*
 * Decodes a binary FKXX feedback frame: a 24-bit user id from bytes 7-9, then a result code at
 * byte 10. Depending on the code, decode sets cmdResult, sendFreq and sendDesc, and then either
 * copies four command bytes from the frame, writes fixed bytes, or reads a 32-bit wait time. The
 * text decode returns false. Fields a case does not touch keep their values from earlier calls.
 */
package com.yang.protocolstack.protocol;

public class BDFKXXResponse implements Response{

    /**
     * decode writes at most the first four bytes; getCmdType returns this array itself.
     */
    private byte[] cmdType=new byte[10];//音频通信为SDXH
                                        //RDXH返回信号类型：IQ码，中频，基带脉冲
    private boolean cmdResult;//ture:同意，false：不同意
    private boolean sendFreq;//false:不能发送上报信息，true:可以发送
    private byte sendDesc;//0为海上，1为陆地，2为民用
    private int waitTime;//建议请求频度等待时间
    private int id;

    @Override
    public String getMsgType() {
        return "FKXX";
    }

    @Override
    public boolean decode(String msg, boolean isThousandOfUsers) {
        return false;
    }

    @Override
    public boolean decode(byte[] bytes) {
        boolean flag=false;
        try {
            // Bytes 7-9 form a big-endian id, as in the other binary frames.
            int pos = 7;
            int i=bytes[pos]&0xFF;
            i=i*256;
            pos++;

            i+=(bytes[pos]&0xFF);
            i=i*256;
            pos++;

            i+=(bytes[pos]&0xFF);
            this.id=i;
            pos++;

            byte sendRt;//响应上报控制命令的执行结果
            sendRt = bytes[pos];
            pos++;
//            0: 控制命令执行成功 0x00
//            1: 控制命令执行失败 0x01
//            2：电量不足 0x02
//            3：无线电静默 0x03
//            4：定位信标已被登记 0x04
//            5：系统机箱开机通信 0x05
//            6：用户机开机通信正常接入 0x06
//            7：系统拒绝 0x07
//            8：服务量拥挤 0x08

            this.cmdResult=false;

            // The (byte) cast on 0xA1 is required because 0xA1 is outside the byte range and would
            // not compile as a case label.
            switch (sendRt) {
                case (byte)0xA1:
                    this.cmdResult = false;
                    this.cmdType[0] = 0x00;
                    sendDesc = 0;
                    this.sendFreq = true;
                    break;
                // There is no break here, so code 0x00 sets cmdResult true and then runs the
                // shared branch, which copies bytes 11-14 into cmdType.
                case 0x00:
                    this.cmdResult = true;
                case 0x01:
                case 0x05:
                case 0x06:
                    sendDesc = 0;
                    this.sendFreq = true;
                    this.cmdType[0] = bytes[pos++];
                    this.cmdType[1] = bytes[pos++];
                    this.cmdType[2] = bytes[pos++];
                    this.cmdType[3] = bytes[pos++];
                    break;
                case 0x02:
                    this.cmdResult = false;
                    this.sendDesc = 1;
                    this.sendFreq = true;
                    // These four bytes are written as constants, not read from the frame, so pos
                    // does not advance.
                    this.cmdType[0] = 0x53;
                    this.cmdType[1] = 0x44;
                    this.cmdType[2] = 0x58;
                    this.cmdType[3] = 0x48;
                    break;
                case 0x03:
                    this.cmdResult = false;
                    this.sendFreq = true;
                    this.sendDesc = 2;
                    this.cmdType[0] = 0;

                    break;
                case 0x04:
                    this.cmdResult = false;
                    this.sendDesc = 0;
                    this.sendFreq = false;

                    // Bytes 11-14 form a big-endian 32-bit wait time, e.g. 00 00 00 3C gives 60; a
                    // top byte of 0x80 or more overflows to a negative int.
                    this.waitTime = bytes[pos++] & 0xFF;
                    this.waitTime = waitTime * 256 + (bytes[pos++] & 0xFF);
                    this.waitTime = waitTime * 256 + (bytes[pos++] & 0xFF);
                    this.waitTime = waitTime * 256 + (bytes[pos] & 0xFF);

                    break;
                case 0x07:
                    this.cmdResult = false;
                    this.sendDesc = 1;
                    this.sendFreq = false;
                    this.cmdType[0] = 0;
                    break;
                case 0x08:
                    this.cmdResult = false;
                    this.sendDesc = 1;
                    this.sendFreq = false;
                    this.cmdType[0] = 0;
                    break;
                // Unknown codes change only id and the cmdResult reset, and decode still returns
                // true.
                default:
                    break;
            }
            flag = true;
        }catch (Exception e){
            // A frame shorter than the bytes a case reads lands here and returns false.
            e.printStackTrace();
            flag=false;
        }
        return flag;
    }

    public byte[] getCmdType() {
        return cmdType;
    }

    public boolean isCmdResult() {
        return cmdResult;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public int getId() {
        return id;
    }
}
