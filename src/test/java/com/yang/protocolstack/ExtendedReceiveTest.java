/*
 * Feeds binary protocol-1 frames into a stack and checks the fields of each decoded response:
 * position, messages of three content types, feedback and receipts, terminal info, power,
 * self-check and time. Frames are made with binary, which fills in the length and the XOR
 * checksum, or with hex when the exact bytes matter. The last test exercises the frame search. A
 * frame with a bad checksum and a header whose length is zero are dropped, and a frame split over
 * several setBytes calls is joined again.
 */
package com.yang.protocolstack;

import com.yang.protocolstack.protocol.BDDWXXResponse;
import com.yang.protocolstack.protocol.BDFKXXResponse;
import com.yang.protocolstack.protocol.BDGLZKResponse;
import com.yang.protocolstack.protocol.BDICXXResponse;
import com.yang.protocolstack.protocol.BDSJXXResponse;
import com.yang.protocolstack.protocol.BDTXHZResponse;
import com.yang.protocolstack.protocol.BDTXXXResponse;
import com.yang.protocolstack.protocol.BDZJXXResponse;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 扩展协议（1）的接收
 */
public class ExtendedReceiveTest extends FrameTestSupport {

    /**
     * Kept verbatim so tests can corrupt or split it; the ids are 0x01E240 = 123456 and 0x03944F =
     * 234575, and the content is the five ASCII bytes of hello.
     */
    private static final byte[] TXXX_HELLO = hex("24 54 58 58 58 00 18 01 E2 40 40 03 94 4F 00 00 00 28 68 65 6C 6C 6F 41");

    @Test
    public void decodesPosition() throws Exception {
        ProtocolStack stack = start(1, false);
        // 8, 30, 15, 50 give 08:30:15.500, and 116, 23, 27, 4 and 39, 58, 7, 4 give degrees,
        // minutes, seconds and tenths; 0x00 0x34 gives altitude 52, and 0x01 0x05 gives ef -5.
        BDDWXXResponse dwxx = receive(stack, binary("$DWXX", 0x01, 0xE2, 0x40, 0x0C, 0x03, 0x94, 0x4F, 8, 30, 15, 50,
                116, 23, 27, 4, 39, 58, 7, 4, 0x00, 0x34, 0x01, 0x05));
        assertEquals(123456, dwxx.getId());
        assertEquals(234575, dwxx.getQueryAddress());
        assertEquals(1, dwxx.getAccuracyFlag());
        assertEquals(1, dwxx.getUrgentFlag());
        assertEquals(0, dwxx.getAltitudeFlag());
        assertEquals("08:30:15.500", format("HH:mm:ss.SSS", dwxx.getTime()));
        assertEquals("116°23′27.4″", dwxx.getLongitude());
        assertEquals("39°58′7.4″", dwxx.getLatitude());
        assertEquals(52, dwxx.getAltitude());
        assertEquals(-5, dwxx.getEf());

        //高程标志为1：3字节高程
        dwxx = receive(stack, hex("24 44 57 58 58 00 1F 01 E2 40 01 03 94 4F 08 1E 0F 32 74 17 1B 04 27 3A 07 04 00 01 86 A0 3C"));
        assertEquals(100000, dwxx.getAltitude());
        assertEquals(0, dwxx.getEf());

        //数值最高位（符号位之下）为1
        dwxx = receive(stack, binary("$DWXX", 0x01, 0xE2, 0x40, 0x0C, 0x03, 0x94, 0x4F, 8, 30, 15, 50,
                116, 23, 27, 4, 39, 58, 7, 4, 0x20, 0x00, 0x00, 0x80));
        assertEquals(8192, dwxx.getAltitude());
        assertEquals(128, dwxx.getEf());
    }

    @Test
    public void decodesMessagesOfEachType() throws Exception {
        ProtocolStack stack = start(1, false);
        BDTXXXResponse text = receive(stack, TXXX_HELLO);
        assertEquals("123456", text.getRecvId());
        assertEquals("234575", text.getSendId());
        assertEquals(0, text.getType());
        assertEquals("hello", text.getContent());

        // This frame and the next both carry 0x60 in the same position, yet they decode as types 1
        // and 2, so the type also depends on the content bytes; here 24 bits of content hold the
        // digits 12 34 56.
        BDTXXXResponse bcd = receive(stack, binary("$TXXX", 0x01, 0xE2, 0x40, 0x60, 0x03, 0x94, 0x4F, 0, 0, 0, 24, 0x12, 0x34, 0x56));
        assertEquals(1, bcd.getType());
        assertEquals("123456", bcd.getContent());

        // After the leading A4, the bytes C4E3 and BAC3 are the gb2312 codes of 你好, 40 bits in
        // all.
        BDTXXXResponse mixed = receive(stack, binary("$TXXX", 0x01, 0xE2, 0x40, 0x60, 0x03, 0x94, 0x4F, 0, 0, 0, 40,
                0xA4, 0xC4, 0xE3, 0xBA, 0xC3));
        assertEquals(2, mixed.getType());
        assertEquals("你好", mixed.getContent());
    }

    @Test
    public void decodesFeedbackAndReceipt() throws Exception {
        ProtocolStack stack = start(1, false);
        // A result byte of 0x00 reads as success, with the four ASCII bytes TXSQ as the command
        // type; in the next frame 0x04 turns the same four bytes into a wait time, 0x0000012C =
        // 300.
        BDFKXXResponse fkxx = receive(stack, binary("$FKXX", 0x01, 0xE2, 0x40, 0x00, 'T', 'X', 'S', 'Q'));
        assertEquals(123456, fkxx.getId());
        assertTrue(fkxx.isCmdResult());
        assertEquals("TXSQ", new String(fkxx.getCmdType(), 0, 4));
        //频度未到：4字节等待时间
        fkxx = receive(stack, binary("$FKXX", 0x01, 0xE2, 0x40, 0x04, 0, 0, 0x01, 0x2C));
        assertEquals(300, fkxx.getWaitTime());

        // 03 94 47 = 234567 is the receiver; the count 1 is followed by one hour-minute pair for
        // sending (8, 30) and one for the response (8, 31).
        BDTXHZResponse txhz = receive(stack, binary("$TXHZ", 0x01, 0xE2, 0x40, 0x03, 0x94, 0x47, 1, 8, 30, 8, 31));
        assertEquals(123456, txhz.getId());
        assertEquals(234567, txhz.getReceiveId());
        assertEquals(1, txhz.getNumber());
        assertEquals("08:30", format("HH:mm", txhz.getSendTime()[0]));
        assertEquals("08:31", format("HH:mm", txhz.getResponseTime()[0]));
    }

    @Test
    public void decodesTerminalInfoPowerSelfCheckAndTime() throws Exception {
        ProtocolStack stack = start(1, false);
        // Frame number 0 carries terminal info: 03 94 48 is broadcast id 234568, and the 3 after
        // the service frequency 60 gives a maximum length of 628, as in the standard BDICI test.
        BDICXXResponse icxx = receive(stack, binary("$ICXX", 0x01, 0xE2, 0x40, 0, 0x03, 0x94, 0x48, 1, 0, 60, 3, 0, 0, 0));
        assertEquals(123456, icxx.getId());
        assertEquals(234568, icxx.getBroadcastId());
        assertEquals("一类用户机", icxx.getFeature());
        assertEquals(60, icxx.getServerFreq());
        assertEquals(628, icxx.getMaxCommLength());

        //非0帧为下属用户机地址
        icxx = receive(stack, binary("$ICXX", 0x01, 0xE2, 0x40, 1, 0x03, 0x94, 0x47, 0x03, 0x94, 0x48));
        assertEquals(1, icxx.getFrameNum());
        assertArrayEquals(new int[]{234567, 234568}, icxx.getSubIds());

        // GLZK pads the six given values with zeros up to ten, whereas ZJXX below pads with 0xff.
        BDGLZKResponse glzk = receive(stack, binary("$GLZK", 0x01, 0xE2, 0x40, 4, 4, 3, 2, 1, 0));
        assertEquals(123456, glzk.getId());
        assertArrayEquals(new int[]{4, 4, 3, 2, 1, 0, 0, 0, 0, 0}, glzk.getPower());

        //只有6个通道功率时，后四项置为0xff
        BDZJXXResponse zjxx = receive(stack, binary("$ZJXX", 0x01, 0xE2, 0x40, 0, 7, 2, 0, 4, 4, 3, 2, 1, 0));
        assertEquals(7, zjxx.getHardState());
        assertEquals(2, zjxx.getBatteryState());
        assertArrayEquals(new int[]{4, 4, 3, 2, 1, 0, 0xff, 0xff, 0xff, 0xff}, zjxx.getPower());
        //10个通道功率全部保留
        zjxx = receive(stack, binary("$ZJXX", 0x01, 0xE2, 0x40, 0, 7, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10));
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, zjxx.getPower());

        // 0x07EA = 2026, followed by month, day, hour, minute and second; the result is compared
        // in the default time zone.
        BDSJXXResponse sjxx = receive(stack, binary("$SJXX", 0x01, 0xE2, 0x40, 0x07, 0xEA, 12, 10, 8, 30, 15));
        assertEquals("2026-12-10 08:30:15", format("yyyy-MM-dd HH:mm:ss", sjxx.getTime()));
    }

    @Test
    public void cutsBinaryFramesOutOfTheStream() throws Exception {
        ProtocolStack stack = start(1, false);
        // The constant is cloned so that the intact copy can follow. Replacing the h at index 18
        // with j keeps the length valid but breaks the final XOR checksum.
        byte[] corrupted = TXXX_HELLO.clone();
        corrupted[18] = 'j';
        //校验错误的帧被丢弃，分三块到达的帧被拼回
        BDTXXXResponse txxx = receive(stack, corrupted, Arrays.copyOf(TXXX_HELLO, 3),
                Arrays.copyOfRange(TXXX_HELLO, 3, 12), Arrays.copyOfRange(TXXX_HELLO, 12, TXXX_HELLO.length));
        assertEquals("hello", txxx.getContent());
        //帧长为0的帧头被丢弃
        txxx = receive(stack, hex("24 54 58 58 58 00 00"), TXXX_HELLO);
        assertEquals("hello", txxx.getContent());
    }
}
