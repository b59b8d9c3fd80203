/*
 * Decodes a binary ICXX user-information frame whose byte 10 selects the layout. Frame number 0
 * carries the device's own settings, and the maximum message length is looked up from those
 * settings. Any other frame number carries a list of 24-bit subordinate addresses. Only the byte
 * decode is implemented; the text decode always returns false.
 */
package com.yang.protocolstack.protocol;

/**
 * 电文类型: ICXX
 * 功能: 用户机信息响应帧
 */
public class BDICXXResponse implements Response{
    //用户机号
    private int id;
    //帧号
    private int frameNum;
    //下属用户机地址集(frameNum不为0时)
    private int[] subIds;

    //最大通信长度
    //此项只在frameNum为0的时候有用
    private int maxCommLength;
    //通播ID
    //此项只在frameNum为0的时候有用
    private int broadcastId;
    //服务频度
    //此项只在frameNum为0的时候有用
    private int serverFreq;
    //是否加密(1:加密)
    //此项只在frameNum为0的时候有用
    private int encrypt;
    //此项只在frameNum为0的时候有用
    private int number;
    //通信等级
    //此项只在frameNum为0的时候有用
    private int rank;
    //用户机功能特征
    //此项只在frameNum为0的时候有用
    private String feature;

    @Override
    public String getMsgType() {
        return "ICXX";
    }

    @Override
    public boolean decode(String msg, boolean isThousandOfUsers) {
        return false;
    }

    @Override
    public boolean decode(byte[] bytes) {
        boolean ifCodeSucful=false;
        try {
            int Len=10;
            // Byte 10 is read as a signed byte, so values from 0x80 up give a negative frame
            // number and take the address-list branch.
            frameNum=bytes[Len];
            if(frameNum==0){
                Len=7;
                int high=(bytes[Len++] & 0XFF)*256*256;
                int middle=(bytes[Len++] & 0XFF)*256;
                int low=bytes[Len++] & 0XFF;
                id=high+middle+low;

                // Skips byte 10, which holds the frame number already read.
                Len++;

                // Bytes 11-13 hold the broadcast id as a big-endian 24-bit value.
                high=(bytes[Len++] & 0XFF)*256*256;
                middle=(bytes[Len++] & 0XFF)*256;
                low=bytes[Len++] & 0XFF;
                broadcastId =high+middle+low;

                switch (bytes[Len++]){
                    case 0:
                        feature="指挥型用户机";
                        break;
                    case 1:
                        feature="一类用户机";
                        break;
                    case 2:
                        feature="二类用户机";
                        break;
                    case 3:
                        feature="三类用户机";
                        break;
                    case 4:
                        feature="指挥型用户机(身份认证)";
                        break;
                    case 5:
                        feature="一类用户机(身份认证)";
                        break;
                    case 6:
                        feature="二类用户机(身份认证)";
                        break;
                    case 7:
                        feature="三类用户机(身份认证)";
                        break;
                    default:
                        break;
                }

                // Two-byte fields are big-endian; for example, bytes 0x00 0x3C give a service
                // frequency of 60.
                high=(bytes[Len++] & 0XFF)*256;
                middle=bytes[Len++] & 0XFF;
                serverFreq=high+middle;

                // Rank and encrypt are single bytes at indices 17 and 18, and the count follows at
                // 19-20.
                rank=bytes[Len++];

                encrypt=bytes[Len++];

                high=(bytes[Len++] & 0XFF)*256;
                middle=bytes[Len++] & 0XFF;
                number=high+middle;

                // Uses the same length table as the ICI text decode: rank 3 gives 580 when encrypt
                // is 1 and 628 otherwise. Other ranks leave maxCommLength unchanged.
                switch (rank){
                    case 1:
                        maxCommLength=encrypt==1?140:110;
                        break;
                    case 2:
                        maxCommLength=encrypt==1?360:408;
                        break;
                    case 3:
                        maxCommLength=encrypt==1?580:628;
                        break;
                    case 4:
                        maxCommLength=encrypt==1?1680:848;
                        break;
                    default:
                        break;
                }
            }else{
                Len=7;
                int high=(bytes[Len++] & 0XFF)*256*256;
                int middle=(bytes[Len++] & 0XFF)*256;
                int low=bytes[Len++] & 0XFF;
                id=high+middle+low;

                Len++;

                // The address count is (length-10)/3, read from byte 11 on; for example, a 20-byte
                // frame yields 3 addresses from bytes 11-19. A count that reads past the end
                // throws, and decode returns false.
                int len=(bytes.length-10)/3;
                subIds=new int[len];
                for(int i=0;i<len;i++){
                    high=(bytes[Len++] & 0XFF)*256*256;
                    middle=(bytes[Len++] & 0XFF)*256;
                    low=bytes[Len++] & 0XFF;
                    subIds[i]=high+middle+low;
                }
            }
            ifCodeSucful=true;
        } catch (Exception e) {
            // A frame too short for its layout throws an index error, which is caught here as
            // false. Fields read before the failure keep their new values.
            e.printStackTrace();
            ifCodeSucful=false;
        }

        return ifCodeSucful;
    }

    public int getId() {
        return id;
    }

    public int getFrameNum() {
        return frameNum;
    }

    public int[] getSubIds() {
        return subIds;
    }

    public int getMaxCommLength() {
        return maxCommLength;
    }

    public int getBroadcastId() {
        return broadcastId;
    }

    public int getServerFreq() {
        return serverFreq;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public int getNumber() {
        return number;
    }

    public int getRank() {
        return rank;
    }

    public String getFeature() {
        return feature;
    }
}
