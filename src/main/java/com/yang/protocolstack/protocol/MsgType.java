package com.yang.protocolstack.protocol;

/**
 * 所用命令字：
 * 下面描述的协议输出语句与通用 RTCM 协议或 NMEA 协议相同的，只给出命令字，使用方
 * 法请见相关协议文档。
 * 反馈命令指由用户机给出的，反馈给通信控制处理单元的命令。
 * 指令以$开头，<cr><lf>结尾
 */
public class MsgType {
    /**
     * 中心控制发送的命令字
     */
    public static final String BSI_PROTOCOL = "BSI";    //导航开启与关闭状态参数
    /**
     * Each Response returns one of these from getMsgType: the command word without "$" and the
     * two-letter talker prefix.
     */
    public static final String DWR_PROTOCOL = "DWR";    //中心动态申请位置
    public static final String FKI_PROTOCOL = "FKI";    //反馈工作参数
    public static final String ICI_PROTOCOL = "ICI";    //中心IC内码控制
    public static final String TXR_PROTOCOL = "TXR";    //中心发送定位信息请求
    public static final String ZDA_PROTOCOL = "ZDA";    //用来设置系统时间 $GNZDA
    public static final String DWA_PROTOCOL = "DWA";    //	用户机动态申请位置 $CCDWA
    public static final String ICA_PROTOCOL = "ICA";    //	用户机IC内码控制上报 $CCICA
    public static final String GXM_PROTOCOL = "GXM";    //	北斗广播式报文发射$CCGXM
    public static final String XHM_PROTOCOL = "XHM";    //通信信息查询$CCXHM
    /**
     * ZJX is the text status sentence. ZJXX, below, comes from the binary frame.
     */
    public static final String ZJX_PROTOCOL = "ZJX";    //$CGZJX
    public static final String ICZ_PROTOCOL = "ICZ";    //IC单元设置控制$CCICZ
    public static final String WAA_PROTOCOL = "WAA";    //位置查询$CGWAA
    /**
     * XSD and XST come as binary frames, so their classes decode only byte arrays.
     */
    public static final String XSD_PROTOCOL = "XSD";    //异常报警位置信息$CCXSD
    public static final String XST_PROTOCOL = "XST";    //状态查询信息上报$CCXST
    /**
     * 其它语句
     */
    public static final String GGA_PROTOCOL = "GGA";    //GPS定位信息 $GPGGA $GNGGA
    /**
     * This covers both $GPGSV and $BDGSV. GSVResponse tells them apart through its type field.
     */
    public static final String GSV_PROTOCOL = "GSV";    //GPS卫星信息 $GPGSV
    public static final String RMC_PROTOCOL = "RMC";    // 北斗/GPS定位信息$GPRMC
    public static final String HZR_PROTOCOL = "HZR";
    /**
     * 用户机发送的命令字
     */
    public static final String XHXX_PROTOCOL = "XHXX";//通信命令的处理情况信息$CCXHXX
    public static final String FKXX_PROTOCOL = "FKXX";//工作参数反馈$CCFKXX
    public static final String TXHZ_PROTOCOL = "TXHZ";//响应通信信息的定位信息
    public static final String ZJXX_PROTOCOL = "ZJXX";//用户机：状态参数上报 $CGZJXX
    public static final String ICXX_PROTOCOL = "ICXX";//用户机IC单元设置处理情况信息 $CGICXX
    public static final String DWXX_PROTOCOL = "DWXX";//中心动态位置信息
    public static final String GLZK_PROTOCOL = "GLZK";//功率查询
    public static final String SJXX_PROTOCOL = "SJXX";//数据回传$CCSJXX
    public static final String TXXX_PROTOCOL = "TXXX";//通信命令的处理情况信息$CGTXXX
}
