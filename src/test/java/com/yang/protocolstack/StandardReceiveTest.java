/*
 * Feeds protocol-0 text sentences into stacks and checks the decoded fields for position, GNSS fix
 * and satellites, messages, feedback and receipts, terminal info, power, self-check, time, reports
 * and status. Most sentences come from text, which appends checksum and CRLF; the XSD and XST
 * frames are written byte for byte with hex. Some sentences are also decoded by a stack started
 * with the thousand-users flag, which takes the last field as a user number. The last test drives
 * the frame search with noise, bad checksums, split frames, overlong data and a sentence that
 * fails to parse, then calls BDFrameSearchMachine directly.
 */
package com.yang.protocolstack;

import com.yang.protocolstack.protocol.BDBSIResponse;
import com.yang.protocolstack.protocol.BDDWRResponse;
import com.yang.protocolstack.protocol.BDFKIResponse;
import com.yang.protocolstack.protocol.BDHZRResponse;
import com.yang.protocolstack.protocol.BDICIResponse;
import com.yang.protocolstack.protocol.BDICZResponse;
import com.yang.protocolstack.protocol.BDTXRResponse;
import com.yang.protocolstack.protocol.BDWAAResponse;
import com.yang.protocolstack.protocol.BDXSDResponse;
import com.yang.protocolstack.protocol.BDXSTResponse;
import com.yang.protocolstack.protocol.BDZDAResponse;
import com.yang.protocolstack.protocol.BDZJXResponse;
import com.yang.protocolstack.protocol.GGAResponse;
import com.yang.protocolstack.protocol.GSVResponse;
import com.yang.protocolstack.protocol.RMCResponse;
import com.yang.protocolstack.utils.BDFrameSearchMachine;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 标准协议（0）的接收与帧搜索
 */
public class StandardReceiveTest extends FrameTestSupport {

    @Test
    public void decodesPosition() throws Exception {
        // 3958.1234 is 39 degrees plus 58.1234 / 60 = 39.968723, and 11623.4567 gives 116.390945;
        // the time 003015.00 comes back as 8时30分15秒, eight hours later.
        BDDWRResponse dwr = receive(start(0, false),
                text("$BDDWR,1,123456,003015.00,3958.1234,N,11623.4567,E,52.5,M,0,M,0,A,A,0*"));
        assertEquals(123456, dwr.getUserID());
        assertEquals("8时30分15秒", dwr.getPosTime());
        assertEquals(39.968723, dwr.getLatitude(), 1e-6);
        assertEquals(116.390945, dwr.getLongitude(), 1e-6);
        assertEquals(52.5, dwr.getAltitude(), 0);
        assertEquals(20, dwr.getAccuracy());
        assertTrue(dwr.isUrgent() && dwr.isMulti());
    }

    @Test
    public void decodesGnssFixAndSatellites() throws Exception {
        ProtocolStack stack = start(0, false);
        // The GGA time stays milliseconds of the day: 8 * 3600000 + 30 * 60000 + 15500 = 30615500.
        GGAResponse gga = receive(stack, text("$GNGGA,083015.500,3958.1234,N,11623.4567,E,1,08,1.0,52.5,M,-8.0,M,,*"));
        assertEquals(30615500, gga.getTime());
        assertEquals(39.968723f, gga.getLatitude(), 1e-4f);
        assertEquals(116.390945f, gga.getLongitude(), 1e-4f);
        assertEquals(8, gga.getSatellite());
        assertEquals(52.5f, gga.getAltitude(), 0);

        // S and W make both coordinates negative; the time also takes in the date field, so it is
        // a full epoch millisecond value rather than a time of day.
        RMCResponse rmc = receive(stack, text("$GNRMC,083015.500,A,3958.1234,S,11623.4567,W,10.0,90.0,101226,5.0,E,A*"));
        assertEquals(1796891415500L, rmc.getTime());
        assertEquals(1, rmc.getState());
        assertEquals(-39.968723f, rmc.getLatitude(), 1e-4f);
        assertEquals(-116.390945f, rmc.getLongitude(), 1e-4f);
        assertEquals(18.5f, rmc.getSpeed(), 1e-4f);
        assertEquals(85f, rmc.getDirection(), 0);

        // One sentence numbered 1 of 1 is both first and last; each satellite takes four fields,
        // and the second group 02, 30, 200, 35 supplies azimuth 200 and power 35.
        GSVResponse gsv = receive(stack, text("$BDGSV,1,1,02,01,45,120,40,02,30,200,35*"));
        assertEquals(0, gsv.getType());
        assertTrue(gsv.isFirst() && gsv.isLast());
        assertEquals(2, gsv.getGsvItems().size());
        assertEquals(200, gsv.getGsvItems().get(1).getAzimuth());
        assertEquals(35, gsv.getGsvItems().get(1).getPower());
    }

    @Test
    public void decodesMessagesOfEachCode() throws Exception {
        ProtocolStack stack = start(0, false);
        // Code 0 is plain text; commLength 32 is 8 bits for each of the four bytes of the two
        // Chinese characters.
        BDTXRResponse text = receive(stack, text("$BDTXR,1,234567,0,1,你好*"));
        assertEquals(234567, text.getSenderID());
        assertEquals("你好", text.getCommInfo());
        assertEquals(32, text.getCommLength());

        // Code 1 packs two characters per byte, 123abc becoming 12 3A BC, while commInfo keeps the
        // text.
        BDTXRResponse bcd = receive(stack, text("$BDTXR,1,234567,1,1,123abc*"));
        assertEquals("123abc", bcd.getCommInfo());
        assertArrayEquals(new byte[]{0x12, 0x3A, (byte) 0xBC}, bcd.getCommBytes());

        // Code 2 content is hex text; after the leading A4, C4E3 and BAC3 are the gb2312 codes of
        // 你好.
        BDTXRResponse mixed = receive(stack, text("$BDTXR,1,234567,2,1,A4C4E3BAC3*"));
        assertEquals("你好", mixed.getCommInfo());

        //千户智能：最后一个字段为用户编号
        BDTXRResponse thousand = receive(start(0, true), text("$BDTXR,1,234567,0,1,hi,123456*"));
        assertEquals("hi", thousand.getCommInfo());
        assertEquals("123456", thousand.getId());
    }

    @Test
    public void decodesFeedbackAndReceipt() throws Exception {
        ProtocolStack stack = start(0, false);
        // N in the result field reads as failure; the trailing code fields select the description.
        BDFKIResponse fki = receive(stack, text("$BDFKI,TXA,N,0,2,0*"));
        assertEquals("TXA", fki.getCmdName());
        assertFalse(fki.isCmdRes());
        assertEquals("电量不足", fki.getDescribe());

        // Each time is an HHmm field converted to a millisecond time and compared in the default
        // time zone.
        BDHZRResponse hzr = receive(stack, text("$BDHZR,123456,1,0830,0831*"));
        assertEquals(123456, hzr.getId());
        assertEquals(1, hzr.getNumber());
        assertEquals("08:30", format("HH:mm", hzr.getSendTime()[0]));
        assertEquals("08:31", format("HH:mm", hzr.getResponseTime()[0]));
        //次数为0时，次数字段带校验和
        hzr = receive(stack, text("$BDHZR,123456,0*"));
        assertEquals(0, hzr.getNumber());
    }

    @Test
    public void decodesTerminalInfo() throws Exception {
        ProtocolStack stack = start(0, false);
        // As in the binary ICXX test, the 3 after the service frequency 60 gives a maximum length
        // of 628.
        BDICIResponse ici = receive(stack, text("$BDICI,123456,12345678,0,1,60,3,N,0*"));
        assertEquals(123456, ici.getLocalId());
        assertEquals("一类用户机", ici.getFeature());
        assertEquals(60, ici.getServerFreq());
        assertEquals(628, ici.getMaxCommLength());

        // Fields stay strings in order; with the thousand-users flag the last one moves from the
        // list to getId.
        BDICZResponse icz = receive(stack, text("$BDICZ,1,234567,234568*"));
        assertEquals(Arrays.asList("1", "234567", "234568"), icz.getStringList());
        //千户智能：最后一个字段为用户编号
        icz = receive(start(0, true), text("$BDICZ,1,234567,234568*"));
        assertEquals(Arrays.asList("1", "234567"), icz.getStringList());
        assertEquals("234568", icz.getId());
    }

    @Test
    public void decodesPowerSelfCheckAndTime() throws Exception {
        ProtocolStack stack = start(0, false);
        // The second field is read as the time 20, and the next ten fields become the power array.
        BDBSIResponse bsi = receive(stack, text("$BDBSI,1,20,3,4,4,2,1,0,0,0,1,2*"));
        assertEquals(20, bsi.getTime());
        assertArrayEquals(new int[]{3, 4, 4, 2, 1, 0, 0, 0, 1, 2}, bsi.getPower());

        // A CG talker sentence also decodes; the trailing 0 after the ten power values is
        // optional, as the next sentence shows.
        BDZJXResponse zjx = receive(stack, text("$CGZJX,0,7,2,0,1,2,3,4,5,6,7,8,9,10,0*"));
        assertEquals(7, zjx.getHardState());
        assertEquals(2, zjx.getBatteryState());
        assertEquals(10, zjx.getPower()[9]);
        //最后一个功率字段带校验和
        zjx = receive(stack, text("$CGZJX,0,7,2,0,1,2,3,4,5,6,7,8,9,10*"));
        assertEquals(10, zjx.getPower()[9]);

        //UTC 00:30:15 转为北京时间 08:30:15
        BDZDAResponse zda = receive(stack, text("$BDZDA,1,003015.00,10,12,2026,00,00*"));
        assertEquals("2026-12-10 08:30:15", format("yyyy-MM-dd HH:mm:ss", zda.getTimeBJ().getTime()));
        //UTC 16时以后，北京时间进到次日
        zda = receive(stack, text("$BDZDA,1,163015.00,10,12,2026,00,00*"));
        assertEquals("2026-12-11 00:30:15", format("yyyy-MM-dd HH:mm:ss", zda.getTimeBJ().getTime()));
    }

    @Test
    public void decodesPositionReportAlarmAndStatus() throws Exception {
        ProtocolStack stack = start(0, false);
        // Unlike DWR, this time field comes back unshifted, 083015.50 reading as 08:30:15.
        BDWAAResponse waa = receive(stack,
                text("$BDWAA,1,0,123456,083015.50,3958.1234,N,11623.4567,E,52.5,M*"));
        assertEquals(39.968723f, waa.getLatitude(), 1e-4f);
        assertEquals(116.390945f, waa.getLongitude(), 1e-4f);
        assertEquals(52.5f, waa.getAltitude(), 0);
        assertEquals("08:30:15", format("HH:mm:ss", waa.getTime()));

        //校验和8F（0x80以上）
        BDXSDResponse xsd = receive(stack, hex("24 43 43 58 53 44 00 1C 01 E2 40 40 08 1E 0F 32 74 17 1B 04 27 3A 07 04 40 34 01 03 2A 38 46 0D 0A"));
        assertEquals("123456", xsd.getId());
        assertTrue(xsd.isUrgentFlag());
        assertFalse(xsd.isAltitudeFlag());
        assertEquals("08:30:15.500", format("HH:mm:ss.SSS", xsd.getTime()));
        assertEquals("116°23′27.4″", xsd.getLongitude());
        assertEquals("39°58′7.4″", xsd.getLatitude());
        assertEquals(52, xsd.getAltitude());
        assertEquals(3, xsd.getA());

        long received = stack.GetLiuLiangXX()[3];
        // The counter before this frame is saved so the growth can be checked: the content hi adds
        // 2 bytes = 16 bits to the received traffic.
        BDXSTResponse xst = receive(stack, hex("24 43 43 58 53 54 00 17 01 E2 40 00 03 94 4F 08 1E 0F 32 00 10 68 69 2A 30 39 0D 0A"));
        assertEquals("123456", xst.getId());
        assertEquals("234575", xst.getSendId());
        assertEquals("hi", xst.getContent());
        assertEquals("08:30:15.500", format("HH:mm:ss.SSS", xst.getTime()));
        assertEquals(received + 16, stack.GetLiuLiangXX()[3]);
    }

    @Test
    public void cutsFramesOutOfTheStream() throws Exception {
        ProtocolStack stack = start(0, false);
        // Flipping the low bit of the second checksum character makes this ans 9 sentence fail its
        // check.
        byte[] corrupted = text("$BDBSI,9,20,3,4,4,2,1,0,0,0,1,2*");
        corrupted[corrupted.length - 3] ^= 1;
        byte[] frame = text("$BDBSI,1,20,3,4,4,2,1,0,0,0,1,2*");
        // The first chunk holds four noise bytes, the corrupted sentence and the first 10 bytes of
        // the good one; ans 1 shows only the good frame was decoded.
        byte[] first = new byte[4 + corrupted.length + 10];
        System.arraycopy("xx\r\n".getBytes(), 0, first, 0, 4);
        System.arraycopy(corrupted, 0, first, 4, corrupted.length);
        System.arraycopy(frame, 0, first, 4 + corrupted.length, 10);
        //噪声与校验错误的帧被丢弃，拆成两块的帧被拼回
        BDBSIResponse bsi = receive(stack, first, Arrays.copyOfRange(frame, 10, frame.length));
        assertEquals(1, bsi.getAns());

        //在第一位校验字符之后断开
        int cut = frame.length - 3;
        bsi = receive(start(0, false), Arrays.copyOf(frame, cut), Arrays.copyOfRange(frame, cut, frame.length));
        assertEquals(1, bsi.getAns());

        //超过帧缓冲区的无校验数据被丢弃，解析出错的帧不结束解析线程
        byte[] run = new byte[1100];
        Arrays.fill(run, (byte) 'A');
        run[0] = '$';
        // The 1100 bytes start with $ and never reach a *; the cast shows the next response is the
        // BSI frame sent after them.
        assertEquals(1, ((BDBSIResponse) receive(stack, run, frame)).getAns());
        // This sentence fails to parse, yet the next response is the following BSI frame, so no
        // response came from the failed one and decoding went on.
        assertEquals(1, ((BDBSIResponse) receive(stack, text("$CGZJX,x*"), frame)).getAns());

        //交出的帧含两位校验字符
        BDFrameSearchMachine machine = new BDFrameSearchMachine();
        machine.inputStreamBuff(frame, frame.length);
        assertEquals(frame.length - 2, machine.readOneFrameBuff(new byte[1024]));
    }
}
