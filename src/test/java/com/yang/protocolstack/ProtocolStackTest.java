/*
 * Covers traffic counting, the main entry point and stop. GetLiuLiangXX returns counters whose
 * indexes 1, 2 and 3 the tests read as sent, confirmed and received bits. The counters persist, so
 * a fresh ProtocolStack reads back what an earlier one counted until ResetLiuLiangXX clears them.
 * main is run with stdin and stdout swapped, and stop is checked by feeding a frame afterwards and
 * finding no response.
 */
package com.yang.protocolstack;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * 流量统计、示例入口与停止
 */
public class ProtocolStackTest extends FrameTestSupport {

    private static final byte[] TXXX_HELLO = hex("24 54 58 58 58 00 18 01 E2 40 40 03 94 4F 00 00 00 28 68 65 6C 6C 6F 41");

    /**
     * Index 0 of the counters is not checked.
     */
    private static void assertCounts(long sent, long confirmed, long received, long[] counts) {
        assertEquals(sent, counts[1]);
        assertEquals(confirmed, counts[2]);
        assertEquals(received, counts[3]);
    }

    @Test
    public void countsTrafficAndKeepsItInBdll() throws Exception {
        ProtocolStack stack = start(1, false);
        // Resets first, because the counters persist across stacks and tests.
        stack.ResetLiuLiangXX();
        stack.getTXSQ(0, "234567", "hello", false, "123456");
        stack.getTXSQ(0, "234567", "hi", false, "123456");
        // Sent bits: hello is 5 bytes = 40, hi is 2 bytes = 16, and the position report adds 104.
        stack.getWZXX40("234567", 0, 39.5, 116.25, 52, "123456");
        //第一条失败，只确认第二条
        receive(stack, binary("$FKXX", 0x01, 0xE2, 0x40, 0x01, 'T', 'X', 'S', 'Q'));
        receive(stack, binary("$FKXX", 0x01, 0xE2, 0x40, 0x00, 'T', 'X', 'S', 'Q'));
        receive(stack, TXXX_HELLO);
        assertCounts(40 + 16 + 104, 16, 40, stack.GetLiuLiangXX());

        //下一个协议栈从bdll.txt读回
        ProtocolStack next = new ProtocolStack();
        assertCounts(40 + 16 + 104, 16, 40, next.GetLiuLiangXX());
        next.ResetLiuLiangXX();
        assertCounts(0, 0, 0, new ProtocolStack().GetLiuLiangXX());
    }

    @Test
    public void mainDecodesStandardInput() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // Stdin holds one TXXX frame and the argument 1 selects the extended protocol; both
            // streams are restored in finally so later tests get the real ones.
            System.setIn(new ByteArrayInputStream(TXXX_HELLO));
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            ProtocolStack.main(new String[]{"1"});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        assertEquals("TXXX sender=234575 content=hello" + System.lineSeparator(), printed.toString("UTF-8"));
    }

    @Test
    public void stopEndsDecoding() throws Exception {
        ProtocolStack stack = start(0, false);
        // The first receive proves that this sentence decodes; after stop the same bytes must
        // yield nothing within 200 ms.
        byte[] bsi = text("$BDBSI,1,20,3,4,4,2,1,0,0,0,1,2*");
        assertNotNull(receive(stack, bsi));
        stack.stop();
        stack.setBytes(bsi);
        Thread.sleep(200);
        assertNull(stack.getResponse());
    }
}
