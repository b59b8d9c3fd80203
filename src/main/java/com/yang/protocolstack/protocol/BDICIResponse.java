/*
 * Decodes a comma-separated ICI user-device information sentence into the device id, serial,
 * broadcast id, feature text, service frequency, rank, encryption flag and a count. The maximum
 * message length is not read from the sentence; it is looked up from the rank and the encryption
 * flag. Only the text decode is implemented, and decode(byte[]) always returns false. Fields are
 * assigned one at a time, so a failure partway through leaves the earlier ones set.
 */
package com.yang.protocolstack.protocol;

/**
 * 电文类型 ICI
 * 功能 用户机信息
 */
public class BDICIResponse implements Response{
    //本机机号
    private int localId;
    //序列号
    private String serial;
    //最大通信长度
    private int maxCommLength;
    //通播ID
    private int broadcastId;
    //服务频度
    private int serverFreq;
    //是否加密(1:加密)
    private int encrypt;
    //通信等级
    private int rank;
    /**
     * Taken from the last field after its '*' checksum suffix is removed.
     */
    private int number;
    //用户机功能特征
    private String feature;

    @Override
    public String getMsgType() {
        return "ICI";
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    @Override
    public boolean decode(String msg, boolean isThousandOfUsers) {
        boolean ifCodeSucful=false;
        // Expected field order after the sentence name is: id, serial, broadcast id, feature code,
        // service frequency, rank, encryption letter, count*checksum. A sentence that is too short
        // throws an index error, which is caught and turned into false.
        String []temp=msg.split(",");
        try {
            setLocalId(Integer.parseInt(temp[1]));
            setSerial(temp[2]);
            setBroadcastId(Integer.parseInt(temp[3]));
            // Feature codes 0-7 map to a device class label; any other code leaves feature
            // unchanged.
            switch (Integer.parseInt(temp[4])){
                case 0:
                    setFeature("指挥型用户机");
                    break;
                case 1:
                    setFeature("一类用户机");
                    break;
                case 2:
                    setFeature("二类用户机");
                    break;
                case 3:
                    setFeature("三类用户机");
                    break;
                case 4:
                    setFeature("指挥型用户机(身份认证)");
                    break;
                case 5:
                    setFeature("一类用户机(身份认证)");
                    break;
                case 6:
                    setFeature("二类用户机(身份认证)");
                    break;
                case 7:
                    setFeature("三类用户机(身份认证)");
                    break;
                default:
                    break;
            }
            setServerFreq(Integer.parseInt(temp[5]));
            int rank=Integer.parseInt(temp[6]);
            setRank(rank);
            boolean ifEncrypt=false;
            // Only the letter "E" marks encryption. Any other value leaves encrypt at its current
            // value, which is 0 for a fresh object.
            if(temp[7].equals("E")){
                ifEncrypt=true;
            }
            if(ifEncrypt){
                setEncrypt(1);
            }
            String []temp1=temp[8].split("\\*");
            setNumber(Integer.parseInt(temp1[0]));
            // Length table keyed by rank and encryption: rank 2 gives 360 when encrypted and 408
            // otherwise. Ranks outside 1-4 leave maxCommLength unchanged.
            switch (rank){
                case 1:
                    setMaxCommLength(ifEncrypt?140:110);
                    break;
                case 2:
                    setMaxCommLength(ifEncrypt?360:408);
                    break;
                case 3:
                    setMaxCommLength(ifEncrypt?580:628);
                    break;
                case 4:
                    setMaxCommLength(ifEncrypt?1680:848);
                    break;
                default:
                    break;
            }

            ifCodeSucful=true;
        } catch (Exception e) {
            // Any exception, including NumberFormatException or a missing field, is printed and
            // reported as false.
            e.printStackTrace();
            ifCodeSucful=false;
        }
        return ifCodeSucful;
    }

    @Override
    public boolean decode(byte[] bytes) {
        return false;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int id) {
        this.localId = id;
    }

    public int getMaxCommLength() {
        return maxCommLength;
    }

    public void setMaxCommLength(int maxCommLength) {
        this.maxCommLength = maxCommLength;
    }

    public int getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(int broadcastId) {
        this.broadcastId = broadcastId;
    }

    public int getServerFreq() {
        return serverFreq;
    }

    public void setServerFreq(int serverFreq) {
        this.serverFreq = serverFreq;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }
}
