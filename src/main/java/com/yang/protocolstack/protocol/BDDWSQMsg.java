/*
 * Builds the binary DWSQ request frame: a five-byte "$DWSQ" header, two length bytes, three id
 * bytes, one flag byte, eight data bytes chosen by measureMode, two report-interval bytes and a
 * trailing checksum byte. The setters only store values; encodeFrame reads them all and builds a
 * new 22-byte array on each call. Modes 0 to 3 each write exactly eight data bytes, giving a
 * length of 22. Any other mode writes no data bytes, so the length is 14 and the tail of the array
 * stays zero.
 */
package com.yang.protocolstack.protocol;

/*
北斗 用户入网广播（请求定位信息）
 */

public class BDDWSQMsg {
    private int id;
    private boolean ifUrgent;//是否应急信标
    private int measureMode;//测量模式
    private boolean ifHighAlt;//是否为从北斗低轨卫星获取的高程信息
    private int altitude;//用户高程
    private int antena;//天线高
    private double pressure;//气压
    private int temperature;//温度
    private int posFreq;//定位信息提供频度

    //编码
    public byte[] encodeFrame() {
        // 22 = 7 header and length bytes + 3 id + 1 flag + 8 data + 2 interval + 1 checksum.
        byte[] frameBuff=new byte[22];
        // Starts at 7 so that bytes 5 and 6 stay free for the length, which is only known at the
        // end.
        int len=7;

        frameBuff[0]=0x24;  //$
        frameBuff[1]=0x44;  //D
        frameBuff[2]=0x57;  //W
        frameBuff[3]=0x53;  //S
        frameBuff[4]=0x51;  //Q

        // Three id bytes: the low byte of the high word, then the high and low bytes of the low
        // word.
        frameBuff[len++]=(byte)(Tools.LOBYTE((Tools.HIWORD(id))));
        frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.LOWORD(id)));
        frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.LOWORD(id)));

        // Flag byte: bit 5 is urgent, bits 2-3 are measureMode masked to 0-3, and bit 0 is
        // ifHighAlt, e.g. urgent, mode 2 and high altitude give 0x20|0x08|0x01 = 0x29.
        frameBuff[len]=0;
        frameBuff[len]|=ifUrgent?(1<<5):0;
        frameBuff[len]|=(measureMode&3)<<2;
        frameBuff[len]|=ifHighAlt?(1):0;
        len++;

        int word;
        int trueTemp;
        switch (measureMode){
            case 0://是否高轨星高程定位
                if(!ifHighAlt)
                {
                    // Sign and magnitude in 16 bits: the low 15 bits hold |altitude| and bit 15
                    // marks zero or negative, e.g. -120 becomes 0x8078 and 0 becomes 0x8000.
                    if (altitude <= 0)
                    {
                        word = Math.abs(altitude);
                        word &= 0x7fff;
                        word |= (1<<15);
                    }
                    else
                    {
                        word = Math.abs(altitude);
                        word &= 0x7fff;
                    }
                    frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.LOWORD(word)));
                    frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.LOWORD(word)));
                    frameBuff[len++]=0;
                    frameBuff[len++]=0;
                }
                else
                {
                    // The high-altitude form sends |altitude| as four bytes, so the sign is
                    // dropped.
                    frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.HIWORD(Math.abs(altitude))));
                    frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.HIWORD(Math.abs(altitude))));
                    frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.LOWORD(Math.abs(altitude))));
                    frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.LOWORD(Math.abs(altitude))));
                }

                // Mode 0 carries no pressure or temperature, so the last four data bytes are zero.
                frameBuff[len++]=0;
                frameBuff[len++]=0;
                frameBuff[len++]=0;
                frameBuff[len++]=0;
                break;
            case 1://气压定位
                if(!ifHighAlt)
                {
                    frameBuff[len++]=0;
                    frameBuff[len++]=0;
                    // Antenna height times 10 goes into the low 16 bits, e.g. 15 becomes 150, sent
                    // as 0x00 0x96.
                    frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.LOWORD(this.antena*10)));
                    frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.LOWORD(this.antena*10)));
                }
                else
                {
                    // In the high-altitude variant the antenna is scaled by 2 and sent as a full
                    // 32-bit value.
                    frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.HIWORD(this.antena*2)));
                    frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.HIWORD(this.antena*2)));
                    frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.LOWORD(this.antena*2)));
                    frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.LOWORD(this.antena*2)));
                }

                frameBuff[len++]=0;
                frameBuff[len++]=0;
                frameBuff[len++]=0;
                frameBuff[len++]=0;
                break;
            case 2://GNSS（北斗地形匹配），用户给出气压 和 温度信息
                if(!ifHighAlt)
                {
                    frameBuff[len++]=0;
                    frameBuff[len++]=0;
                    frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.LOWORD(this.antena*10)));
                    frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.LOWORD(this.antena*10)));
                }
                else
                {
                    frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.HIWORD(this.antena*2)));
                    frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.HIWORD(this.antena*2)));
                    frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.LOWORD(this.antena*2)));
                    frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.LOWORD(this.antena*2)));
                }

                // Pressure times 10 is shifted above 12 bits, and temperature times 10 is packed
                // by Tools.intTransfer into the low 12 bits, e.g. 1013.2 hPa gives 10132 << 12.
                trueTemp = (int)(this.pressure*10);
                word = (trueTemp<<12);
                word |= Tools.intTransfer(true,temperature*10,12);

                frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.HIWORD(word)));
                frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.HIWORD(word)));
                frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.LOWORD(word)));
                frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.LOWORD(word)));
                break;
            case 3://GNSS（北斗）和气压、温度定位，用户给出气压、温度、高程和天线高信息
                if(!ifHighAlt)
                {
                    // Unlike mode 0, the low-altitude form here goes through Tools.intTransfer
                    // with a 16-bit width rather than the sign-and-magnitude packing.
                    int tempAlt = Tools.intTransfer(true,this.altitude,16);
                    frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.LOWORD(tempAlt)));
                    frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.LOWORD(tempAlt)));

                    frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.LOWORD(this.antena*10)));
                    frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.LOWORD(this.antena*10)));


                }
                else
                {
                    frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.HIWORD(Math.abs(altitude))));
                    frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.HIWORD(Math.abs(altitude))));
                    frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.LOWORD(Math.abs(altitude))));
                    frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.LOWORD(Math.abs(altitude))));
                }
                // The same pressure and temperature word as in mode 2.
                trueTemp=(int)(this.pressure*10);
                word = (trueTemp<<12);
                word |= Tools.intTransfer(true,temperature*10,12);

                frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.HIWORD(word)));
                frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.HIWORD(word)));
                frameBuff[len++]=(byte)(Tools.HIBYTE(Tools.LOWORD(word)));
                frameBuff[len++]=(byte)(Tools.LOBYTE(Tools.LOWORD(word)));
                break;

            // Unknown modes add no data bytes, so the interval lands at bytes 11-12 and the frame
            // shrinks to 14.
            default:
                break;
        }
        // The interval is sent as two bytes, high byte first.
        frameBuff[len++]=(byte)(Tools.HIBYTE(this.posFreq));
        frameBuff[len++]=(byte)(Tools.LOBYTE(this.posFreq));

        // The length counts the checksum byte as well, hence len + 1; for modes 0-3, len is 21, so
        // the length is 22.
        frameBuff[5]=(byte)(Tools.HIBYTE(Tools.LOWORD(len+1)));
        frameBuff[6]=(byte)(Tools.LOBYTE(Tools.LOWORD(len+1)));
        // Runs last, once every other byte is in place, and stores the checksum of the first len
        // bytes in the final slot.
        frameBuff[len]=Tools.computeCheckSum(frameBuff,len);
        return frameBuff;
    }

    //北斗用户机id,必须为真实用户机id
    public void setId(int id) {
        this.id = id;
    }

    //是否为应急信标
    public void setIfUrgent(boolean ifUrgent) {
        this.ifUrgent = ifUrgent;
    }

    //测量模式
    public void setMeasureMode(int measureMode) {
        this.measureMode = measureMode;
    }

    //是否为从北斗低轨卫星获得的高程信息
    public void setIfHighAlt(boolean ifHighAlt) {
        this.ifHighAlt = ifHighAlt;
    }

    //高程
    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    //天线高(单位0.1m)
    public void setAntena(int antena) {
        this.antena = antena;
    }

    //当地气压(单位：百帕)
    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    //当地温度
    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    //定位信息提供频度,单位S
    public void setPosFreq(int posFreq) {
        this.posFreq = posFreq;
    }
}
