/*
 * Checks the bytes that ProtocolStack and BDJMSMsg build for outgoing commands: protocol 0 gives
 * comma-separated text sentences, and protocol 1 gives binary frames that are compared byte for
 * byte with hex. Each test starts stacks through FrameTestSupport.start, calls a builder and
 * compares the result. The position report test also round-trips. The binary report it builds is
 * wrapped into a TXXX frame and fed back through receive, so encoder and decoder must agree on
 * time, coordinates and altitude.
 */
package com.yang.protocolstack;

import com.yang.protocolstack.protocol.BDJMSMsg;
import com.yang.protocolstack.protocol.BDTXXXResponse;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * 指令组装，按init选择的协议
 */
public class CommandTest extends FrameTestSupport {

    /**
     * The gb2312 charset name is checked at run time, which is why callers declare throws
     * Exception.
     */
    private static String text(byte[] frame) throws Exception {
        return new String(frame, "gb2312");
    }

    @Test
    public void encodesEncryptionSetting() throws Exception {
        // The flag switches the single data field between E and N, and each state has its own
        // checksum after the *, so both sentences are checked in full.
        BDJMSMsg msg = new BDJMSMsg();
        msg.setFlag(true);
        assertEquals("$CCJMS,E*3D\r\n", text(msg.encodeFrame()));
        msg.setFlag(false);
        assertEquals("$CCJMS,N*36\r\n", text(msg.encodeFrame()));
    }

    @Test
    public void encodesPositionRequest() throws Exception {
        // One request, two protocols: in the binary frame the bytes 01 E2 40 after the seven
        // header bytes are the id 123456 (0x01E240).
        assertEquals("$CCDWA,123456,A,1,L,0,5,0,0,0,60*5A\r\n", text(start(0, false).getDWSQ("123456", true, 60)));
        assertArrayEquals(hex("24 44 57 53 51 00 16 01 E2 40 20 00 64 00 00 00 00 00 00 00 3C F8"),
                start(1, false).getDWSQ("123456", true, 60));
    }

    @Test
    public void encodesTerminalInfoQueries() throws Exception {
        ProtocolStack standard = start(0, false);
        assertEquals("$CCICA,0,0*4B\r\n", text(standard.getDKSQ()));
        assertEquals("$CCICA,1,2,123456*63\r\n", text(standard.getZYHDKSQ(2, "123456", true)));
        ProtocolStack extended = start(1, false);
        assertArrayEquals(hex("24 49 43 4A 43 00 0C 00 00 00 00 2B"), extended.getDKSQ());
        assertArrayEquals(hex("24 49 43 4A 43 00 0C 01 E2 40 02 8A"), extended.getZYHDKSQ(2, "123456", false));
    }

    @Test
    public void encodesPowerTimeAndSelfCheckRequests() throws Exception {
        ProtocolStack standard = start(0, false);
        // These three requests differ only in the data name inside the RMO sentence, so their
        // checksums differ too.
        assertEquals("$CCRMO,BSI,2,0.0*38\r\n", text(standard.getGLSQ()));
        assertEquals("$CCRMO,ZDA,2,0.0*3F\r\n", text(standard.getSJSQ()));
        assertEquals("$CCRMO,ZJX,2,0.0*28\r\n", text(standard.getZJSQ()));
        ProtocolStack extended = start(1, false);
        assertArrayEquals(hex("24 47 4C 4A 43 00 0C 00 00 00 00 2A"), extended.getGLSQ());
        assertArrayEquals(hex("24 53 4A 53 43 00 0D 00 00 00 00 00 20"), extended.getSJSQ());
        assertArrayEquals(hex("24 58 54 5A 4A 00 0D 00 00 00 00 00 35"), extended.getZJSQ());
    }

    @Test
    public void encodesMessages() throws Exception {
        ProtocolStack standard = start(0, false);
        // The boolean decides whether the local id 123456 is appended as a last field; the two
        // sentences differ only in that field and their checksum.
        assertEquals("$CCTXA,234567,1,0,hello*2F\r\n", text(standard.getTXSQ(0, "234567", "hello", false, "123456")));
        //千户智能带本机id
        assertEquals("$CCTXA,234567,1,0,hello,123456*04\r\n", text(standard.getTXSQ(0, "234567", "hello", true, "123456")));
        assertArrayEquals(hex("24 54 58 53 51 00 17 01 E2 40 44 03 94 47 00 28 00 68 65 6C 6C 6F 40"),
                start(1, false).getTXSQ(0, "234567", "hello", false, "123456"));
    }

    @Test
    public void encodesPositionReports() throws Exception {
        ProtocolStack stack = start(1, false);
        // The pattern has no date, so this is 08:30:15.500 on the epoch day in the default time
        // zone; only the time of day has to survive the round trip.
        long time = parse("HH:mm:ss.SSS", "08:30:15.500");
        // A protocol-1 stack still returns text for these two reports; in the WAA sentence 39.5
        // degrees becomes 39 degrees plus 0.5 * 60 = 30 minutes, written 3930.0000, and 116.25
        // becomes 11615.0000.
        assertEquals("$CCWBA,234567,L,0,60,123456*04\r\n", text(stack.getWZBG("234567", 60, "123456")));
        //纬度ddmm.mmmm，经度dddmm.mmmm
        assertEquals("$CCWAA,1,60,234567,083015.50,0.0,3930.0000,N,11615.0000,E,52,123456*77\r\n",
                text(stack.getWZXX("234567", 60, time, 39.5f, 116.25f, 52, "123456")));

        //位置电文：A0头，时刻的小数部分为百分之一秒
        byte[] txsq = stack.getWZXX40("234567", time, 39.968723, 116.390945, 52, "123456");
        // Drops the first 17 bytes and the trailing checksum byte, leaving only the position
        // payload.
        byte[] pos = Arrays.copyOfRange(txsq, 17, txsq.length - 1);
        assertEquals(0xA0, pos[0] & 0xFF);
        // The low seven bits of the fourth payload byte hold hundredths of a second, so .500
        // becomes 50.
        assertEquals(50, pos[3] & 0x7F);

        //作为TXXX收回
        int[] body = Arrays.copyOf(new int[]{0x03, 0x94, 0x47, 0x60, 0x01, 0xE2, 0x40, 8, 30, 0, pos.length * 8}, 11 + pos.length);
        // Payload bytes are stored as signed ints; binary casts each back to byte, so values such
        // as the leading 0xA0 keep their bits.
        for (int i = 0; i < pos.length; i++) {
            body[11 + i] = pos[i];
        }
        // 39.968723 degrees is 39° plus 58.12338′, which is 58′ plus 7.4″; 116.390945 gives
        // 23.4567′ and then 27.4″, matching the expected strings.
        BDTXXXResponse txxx = receive(stack, binary("$TXXX", body));
        assertEquals("08:30:15.500", format("HH:mm:ss.SSS", txxx.getTime()));
        assertEquals("116°23′27.4″", txxx.getLongitude());
        assertEquals("39°58′7.4″", txxx.getLatitude());
        assertEquals(52, txxx.getAltitude());
    }
}
