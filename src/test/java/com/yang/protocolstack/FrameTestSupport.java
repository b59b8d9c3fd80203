/*
 * Shared test helpers. start creates and initialises stacks and records them so that stopStacks
 * stops each one after every test. receive pushes byte chunks into a stack and polls for one
 * decoded Response. text, binary and hex build input frames, and format and parse convert times in
 * the default time zone.
 */
package com.yang.protocolstack;

import com.yang.protocolstack.protocol.Response;
import com.yang.protocolstack.protocol.Tools;
import org.junit.After;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 测试公用：启动协议栈、组帧、等待解析结果
 */
public abstract class FrameTestSupport {

    /**
     * Only stacks made by start are kept here, so stacks built with new ProtocolStack() are not
     * stopped by stopStacks.
     */
    private final List<ProtocolStack> stacks = new ArrayList<>();

    protected ProtocolStack start(int protocolType, boolean isThousandOfUsers) {
        ProtocolStack stack = new ProtocolStack();
        stack.init(protocolType, isThousandOfUsers);
        stacks.add(stack);
        return stack;
    }

    @After
    public void stopStacks() {
        for (ProtocolStack stack : stacks) {
            stack.stop();
        }
    }

    /** 交给协议栈，最多等待2秒取出一条解析结果 */
    @SuppressWarnings("unchecked")
    protected static <T extends Response> T receive(ProtocolStack stack, byte[]... chunks) throws InterruptedException {
        // Every chunk is handed over before polling starts, so joining frames split across chunks
        // is left to the stack itself.
        for (byte[] chunk : chunks) {
            stack.setBytes(chunk);
        }
        // Up to 2000 polls with a 1 ms sleep each; sleeps can run long, so two seconds is a lower
        // bound. On timeout null is returned, and the test then fails on its first getter; a
        // response of another type fails with ClassCastException at the caller's assignment.
        for (int i = 0; i < 2000; i++) {
            Response response = stack.getResponse();
            if (response != null) {
                return (T) response;
            }
            Thread.sleep(1);
        }
        return null;
    }

    /** 标准协议帧，frame以*结尾，补上校验和与CRLF */
    protected static byte[] text(String frame) {
        return Tools.encode(frame);
    }

    /** 扩展协议帧：帧头、2字节帧长、内容、异或校验和 */
    protected static byte[] binary(String head, int... body) {
        // The 8 extra bytes are the five-byte head, two length bytes and the checksum, so
        // frame.length is the full frame size, written big-endian: ten body values give 18 =
        // 0x0012.
        byte[] frame = new byte[body.length + 8];
        System.arraycopy(head.getBytes(), 0, frame, 0, 5);
        frame[5] = (byte) (frame.length >> 8);
        frame[6] = (byte) frame.length;
        for (int i = 0; i < body.length; i++) {
            frame[7 + i] = (byte) body[i];
        }
        // The checksum covers every byte before it, including the length bytes written above, so
        // it must be computed last.
        frame[frame.length - 1] = Tools.computeCheckSum(frame, frame.length - 1);
        return frame;
    }

    protected static byte[] hex(String bytes) {
        // Expects two-digit hex values separated by single spaces; other spacing makes parseInt
        // throw, and values above 7F become negative bytes through the cast.
        String[] parts = bytes.split(" ");
        byte[] frame = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            frame[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return frame;
    }

    /** 默认时区下的时刻 */
    protected static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    protected static long parse(String pattern, String time) throws Exception {
        return new SimpleDateFormat(pattern).parse(time).getTime();
    }
}
