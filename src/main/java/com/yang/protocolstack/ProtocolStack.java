/*
 * Decodes raw serial bytes into Response objects on a background thread, builds outgoing command
 * frames, and keeps send and receive bit counters saved to a small text file. Callers push chunks
 * with setBytes. The thread started by init pulls them with getBytes and feeds them to a
 * BDFrameSearchMachine. For each complete frame it picks a Response subclass by message type,
 * under the standard or extended set chosen by protocolType, and queues it for getResponse.
 * Extended communication requests record their bit length in sendCountList, and getResponse
 * matches these in FIFO order against later FKXX feedback to update the counters.
 */
package com.yang.protocolstack;

import com.yang.protocolstack.protocol.BDBSIResponse;
import com.yang.protocolstack.protocol.BDDWAMsg;
import com.yang.protocolstack.protocol.BDDWRResponse;
import com.yang.protocolstack.protocol.BDDWSQMsg;
import com.yang.protocolstack.protocol.BDDWXXResponse;
import com.yang.protocolstack.protocol.BDFKIResponse;
import com.yang.protocolstack.protocol.BDFKXXResponse;
import com.yang.protocolstack.protocol.BDGLJCMsg;
import com.yang.protocolstack.protocol.BDGLZKResponse;
import com.yang.protocolstack.protocol.BDHZRResponse;
import com.yang.protocolstack.protocol.BDICAMsg;
import com.yang.protocolstack.protocol.BDICIResponse;
import com.yang.protocolstack.protocol.BDICJCMsg;
import com.yang.protocolstack.protocol.BDICXXResponse;
import com.yang.protocolstack.protocol.BDICZResponse;
import com.yang.protocolstack.protocol.BDPOSRMsg;
import com.yang.protocolstack.protocol.BDRMOMsg;
import com.yang.protocolstack.protocol.BDSJSCMsg;
import com.yang.protocolstack.protocol.BDSJXXResponse;
import com.yang.protocolstack.protocol.BDTXAMsg;
import com.yang.protocolstack.protocol.BDTXHZResponse;
import com.yang.protocolstack.protocol.BDTXRResponse;
import com.yang.protocolstack.protocol.BDTXSQMsg;
import com.yang.protocolstack.protocol.BDTXXXResponse;
import com.yang.protocolstack.protocol.BDWAAMsg;
import com.yang.protocolstack.protocol.BDWAAResponse;
import com.yang.protocolstack.protocol.BDWBAMsg;
import com.yang.protocolstack.protocol.BDXSDResponse;
import com.yang.protocolstack.protocol.BDXSTResponse;
import com.yang.protocolstack.protocol.BDXTZJMSg;
import com.yang.protocolstack.protocol.BDZDAResponse;
import com.yang.protocolstack.protocol.BDZJXResponse;
import com.yang.protocolstack.protocol.BDZJXXResponse;
import com.yang.protocolstack.protocol.GGAResponse;
import com.yang.protocolstack.protocol.GSVResponse;
import com.yang.protocolstack.protocol.RMCResponse;
import com.yang.protocolstack.protocol.Response;
import com.yang.protocolstack.protocol.Tools;
import com.yang.protocolstack.utils.BDFrameSearchMachine;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 协议栈类（解码），开启单独线程进行解码
 */
public class ProtocolStack {

    //接收的原始数据
    private List<byte[]> receiveData = new ArrayList<>();
    //解析后数据
    private List<Response> responses = new ArrayList<>();
    //0标准协议，1扩展协议
    private int protocolType;
    //是否千户智能
    private boolean isThousandOfUsers;
    /**
     * Holds the frame being decoded between the switch and the enqueue step. Only the decode
     * thread touches it, and it is reset to null once queued.
     */
    private Response response;

    /**
     * Created lazily on the decode thread when the first data arrives, then kept for the life of
     * the stack, so a frame split across several chunks is reassembled across loop iterations.
     */
    private BDFrameSearchMachine machine;
    //解析线程
    private Thread thread = new Thread(() -> {
        // An exception that escapes the loop, including InterruptedException from the sleep, ends
        // the thread for good; errors in a single frame are caught further in, so one bad frame
        // does not stop decoding.
        try {
            //存储一帧数据
            byte[] content = new byte[1024];
            // Thread.interrupted clears the flag as it tests it. After stop(), either this check
            // fails or the sleep throws, and both paths leave the loop.
            while (!Thread.interrupted()) {
                // Takes the oldest queued chunk, or null when nothing is waiting.
                byte[] bytes = getBytes();
                if (bytes != null) {
                    int size;
                    if (this.machine == null) {
                        this.machine = new BDFrameSearchMachine();
                    }
                    // Appends the chunk to the machine's buffer, so frames may start in one chunk
                    // and end in a later one.
                    machine.inputStreamBuff(bytes, bytes.length);
                    // Set true only by a successful decode and reset only after enqueueing, so a
                    // true value never carries over to an unrelated frame.
                    boolean flag = false;
                    // readOneFrameBuff copies the next complete frame into content and returns its
                    // length, with 0 meaning no full frame remains. The inner loop therefore
                    // drains every frame the new chunk completed before fetching more data.
                    while ((size = machine.readOneFrameBuff(content)) != 0) {
                        // Trims the frame to its real size, so byte-based decoders see no stale
                        // tail left by an earlier, longer frame in content.
                        byte[] tmp = new byte[size];
                        System.arraycopy(content, 0, tmp, 0, size);
                        // The GB2312 text form is used for type detection and for the text-based
                        // decoders; byte-based decoders get tmp instead.
                        String msg = new String(tmp, "gb2312");
                        try {
                            // protocolType 0 selects the standard sentence types found by
                            // getContentType0; any other value selects the extended set found by
                            // getContentType1.
                            if (this.protocolType == 0) {
                                String MsgType = Tools.getContentType0(msg);
                                // A type with no case leaves flag false, so the frame is dropped.
                                // A null type makes the String switch throw, which is caught below
                                // and also drops the frame.
                                switch (MsgType) {
                                    case "BSI":
                                        response = new BDBSIResponse();
                                        flag = response.decode(msg, isThousandOfUsers);
                                        break;
                                    case "DWR":
                                        response = new BDDWRResponse();
                                        flag = response.decode(msg, isThousandOfUsers);
                                        break;
                                    case "FKI":
                                        response = new BDFKIResponse();
                                        flag = response.decode(msg, isThousandOfUsers);
                                        break;
                                    case "GGA":
                                        response = new GGAResponse();
                                        flag = response.decode(msg, isThousandOfUsers);
                                        break;
                                    case "GSV":
                                        response = new GSVResponse();
                                        flag = response.decode(msg, isThousandOfUsers);
                                        break;
                                    case "HZR":
                                        response = new BDHZRResponse();
                                        flag = response.decode(msg, isThousandOfUsers);
                                        break;
                                    case "ICI":
                                        response = new BDICIResponse();
                                        flag = response.decode(msg, isThousandOfUsers);
                                        break;
                                    case "ICZ":
                                        response = new BDICZResponse();
                                        flag = response.decode(msg, isThousandOfUsers);
                                        break;
                                    case "RMC":
                                        response = new RMCResponse();
                                        flag = response.decode(msg, isThousandOfUsers);
                                        break;
                                    case "TXR":
                                        response = new BDTXRResponse();
                                        flag = response.decode(msg, isThousandOfUsers);
                                        break;
                                    case "WAA":
                                        response = new BDWAAResponse();
                                        flag = response.decode(msg, isThousandOfUsers);
                                        break;
                                    // XSD and XST are decoded from the raw bytes, unlike the other
                                    // standard types, which decode the text form.
                                    case "XSD":
                                        response = new BDXSDResponse();
                                        flag = response.decode(tmp);
                                        break;
                                    case "XST":
                                        response = new BDXSTResponse();
                                        flag = response.decode(tmp);
                                        break;
                                    case "ZDA":
                                        response = new BDZDAResponse();
                                        flag = response.decode(msg, isThousandOfUsers);
                                        break;
                                    case "ZJX":
                                        response = new BDZJXResponse();
                                        flag = response.decode(msg, isThousandOfUsers);
                                        break;
                                }
                            } else {
                                String MsgType = Tools.getContentType1(msg);
                                // Every extended type is decoded from the raw bytes rather than
                                // from the text.
                                switch (MsgType) {
                                    //北斗扩展
                                    case "DWXX":
                                        response = new BDDWXXResponse();
                                        flag = response.decode(tmp);
                                        break;
                                    case "FKXX":
                                        response = new BDFKXXResponse();
                                        flag = response.decode(tmp);
                                        break;
                                    case "GLZK":
                                        response = new BDGLZKResponse();
                                        flag = response.decode(tmp);
                                        break;
                                    case "ICXX":
                                        response = new BDICXXResponse();
                                        flag = response.decode(tmp);
                                        break;
                                    case "SJXX":
                                        response = new BDSJXXResponse();
                                        flag = response.decode(tmp);
                                        break;
                                    case "TXHZ":
                                        response = new BDTXHZResponse();
                                        flag = response.decode(tmp);
                                        break;
                                    case "TXXX":
                                        response = new BDTXXXResponse();
                                        flag = response.decode(tmp);
                                        break;
                                    case "ZJXX":
                                        response = new BDZJXXResponse();
                                        flag = response.decode(tmp);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            //单帧解析出错，丢弃该帧，继续解析后续数据
                            e.printStackTrace();
                        }
                        // Only a successful decode is queued. The responses lock is shared with
                        // getResponse, which removes entries from another thread.
                        if (response != null && flag) {
                            synchronized (responses) {

                                responses.add(response);
                                response = null;
                                flag = false;
                                // Caps the queue at 100 entries: adding the 101st drops the
                                // oldest, so responses that are not drained in time are lost
                                // oldest first.
                                if (this.responses.size() > 100) {
                                    this.responses.remove(0);
                                }
                            }
                        }
                    }
                } else {
                    //降低cpu工作
                    Thread.sleep(1);
                    continue;
                }
            }
        } catch (Exception e) {
            // Reached on an interrupt during the sleep or on any error outside a single frame's
            // decode; after this the thread ends and no more data is decoded.
            e.printStackTrace();
        }
    });
    /**
     * Start of the period over which the counters accumulate; it is restored from the counter file
     * and saved back to it.
     */
    Date RecordTime;
    SimpleDateFormat format;
    /**
     * Bit counters. SendCount grows with each counted send request, SendSucessCount grows when an
     * FKXX answering TXSQ reports success, and RecvCount grows with the lengths of received TXXX
     * and XST messages.
     */
    int SendCount, SendSucessCount, RecvCount;

    /**
     * Starts with zeroed counters at the current time, then tries to restore them from the counter
     * file. Any failure is swallowed, keeping whatever had been set before the failing step.
     */
    public ProtocolStack() {
        RecordTime = new Date();
        format = new SimpleDateFormat("yyyyMMddHHmmss");
        SendCount = 0;
        SendSucessCount = 0;
        RecvCount = 0;
        try {
            // The relative path resolves against the process working directory.
            File file = new File("bdll.txt");
            //确保文件存在
            RandomAccessFile fOut = new RandomAccessFile(file, "rw");
            // Opening in rw mode creates an empty file if none exists, so the read below does not
            // fail on a first run.
            fOut.close();
            BufferedInputStream fIn = new BufferedInputStream(new FileInputStream(file));
            byte[] Buff = new byte[1000];
            // A single read of at most 1000 bytes. An empty file yields -1, which reaches the
            // String constructor and throws; the empty catch then keeps the defaults.
            int Len = fIn.read(Buff);
            fIn.close();
            if (Len != 0) {
                String BuffStr = new String(Buff, 0, Len);
                // Expects four comma-separated fields: time, send, success, recv. For example,
                // "<time>,80,40,16" gives SendCount 80, SendSucessCount 40 and RecvCount 16. If a
                // later field fails to parse, the fields assigned before it keep their parsed
                // values.
                String[] arr = BuffStr.split(",");
                RecordTime = format.parse(arr[0]);
                SendCount = Integer.parseInt(arr[1]);
                SendSucessCount = Integer.parseInt(arr[2]);
                RecvCount = Integer.parseInt(arr[3]);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Overwrites the start of the file with the counters in the format the constructor parses. The
     * trailing comma closes the fourth field, so split isolates it even when older, longer text
     * remains after it. Write errors are ignored.
     */
    void SaveLiuLiang() {
        String line = format.format(RecordTime) + "," + SendCount + "," + SendSucessCount + "," + RecvCount + ",  ";
        try {
            File file = new File("bdll.txt");
            RandomAccessFile fOut = new RandomAccessFile(file, "rw");
            fOut.seek(0);
            fOut.writeBytes(line);
            fOut.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns [period start in epoch milliseconds, SendCount, SendSucessCount, RecvCount].
     */
    public long[] GetLiuLiangXX() {
        long[] arr = new long[4];
        arr[0] = RecordTime.getTime();
        arr[1] = SendCount;
        arr[2] = SendSucessCount;
        arr[3] = RecvCount;
        return arr;
    }

    /**
     * Zeroes all counters, restarts the period at the current time and saves at once.
     */
    public void ResetLiuLiangXX() {
        RecvCount = 0;
        SendCount = 0;
        SendSucessCount = 0;
        RecordTime = new Date();
        SaveLiuLiang();
    }

    //每条通信申请发送的比特数，等待反馈时取出
    List<Integer> sendCountList = new ArrayList<Integer>();

    /**
     * Removes and returns the oldest decoded response, or null when none is queued. TXXX and XST
     * add their bit length to RecvCount. FKXX pops the oldest pending send length and adds it to
     * SendSucessCount only for a successful TXSQ feedback. Counters change under the responses
     * lock and are saved after each counted message.
     */
    public Response getResponse() {
        synchronized (responses) {
            if (this.responses.size() == 0) {
                return null;
            }
            Response response = this.responses.remove(0);
            // XST takes its length from getLength and TXXX from getCommBitLen, so a response typed
            // TXXX must be a BDTXXXResponse for the cast to hold.
            if ((response.getMsgType() == "TXXX") || (response.getMsgType() == "XST")) {
                RecvCount += response instanceof BDXSTResponse ? ((BDXSTResponse) response).getLength()
                        : ((BDTXXXResponse) response).getCommBitLen();
                SaveLiuLiang();
            } else if (response.getMsgType() == "FKXX") {
                BDFKXXResponse fkxx = (BDFKXXResponse) response;
                // The first four bytes of the command type name the instruction this feedback
                // answers.
                String cmdType = new String(fkxx.getCmdType(), 0, 4);
                if (cmdType.equals("TXSQ")) {
                    //取出本指令发送的字节数
                    int count = 0;
                    // sendCountList has its own lock because the encoder methods add to it from
                    // the caller's thread.
                    synchronized (sendCountList) {
                        if (sendCountList.size() > 0) {
                            count = sendCountList.remove(0);
                        }
                    }
                    if (fkxx.isCmdResult()) {
                        SendSucessCount += count;
                    }
                } else {
                    //弹出不正确的指令
                    synchronized (sendCountList) {
                        if (sendCountList.size() > 0) {
                            sendCountList.remove(0);
                        }
                    }
                }
                SaveLiuLiang();
            }
            return response;
        }
    }

    /**
     * The head of the list is the oldest chunk, so bytes reach the frame machine in arrival order.
     */
    public byte[] getBytes() {
        synchronized (receiveData) {
            if (receiveData.size() == 0) {
                return null;
            } else {
                return receiveData.remove(0);
            }
        }
    }

    /**
     * When more than 200 chunks are waiting, the oldest is discarded before appending. At most 201
     * are held, and data is lost if decoding falls behind.
     */
    public void setBytes(byte[] bytes) {
        synchronized (receiveData) {
            if (receiveData.size() > 200) {
                this.receiveData.remove(0);
            }
            this.receiveData.add(bytes);
        }
    }

    /**
     * Sets the mode before starting the thread so the decoder sees it. A Thread can start only
     * once, so a second init throws IllegalThreadStateException.
     */
    public void init(int protocolType, boolean isThousandOfUsers) {
        this.protocolType = protocolType;
        this.isThousandOfUsers = isThousandOfUsers;
        thread.start();
    }

    /**
     * 示例：从标准输入读取用户机串口数据，打印解析结果
     *
     * @param args 协议类型(0标准协议，1扩展协议)，[true:千户智能]
     */
    public static void main(String[] args) throws Exception {
        ProtocolStack stack = new ProtocolStack();
        // args[0] is required; the second argument defaults to false when absent.
        stack.init(Integer.parseInt(args[0]), args.length > 1 && Boolean.parseBoolean(args[1]));
        byte[] buff = new byte[1024];
        int len;
        while ((len = System.in.read(buff)) != -1) {
            // Copies only the bytes just read, so the queue never holds the buffer that the next
            // read reuses.
            stack.setBytes(Arrays.copyOf(buff, len));
            printResponses(stack);
        }
        //输入结束，等待已交付的数据全部解析完毕（解析线程取空数据后进入休眠）
        do {
            printResponses(stack);
            // The loop ends once the input queue is empty and the decode thread is in its idle
            // sleep (TIMED_WAITING), or once the thread has died.
            Thread.sleep(1);
        } while (!(stack.receiveData.isEmpty() && stack.thread.getState() == Thread.State.TIMED_WAITING)
                && stack.thread.isAlive());
        // A final drain catches responses queued after the last poll.
        printResponses(stack);
        stack.stop();
    }

    /**
     * Drains every queued response. getResponse also updates and saves the counters, so printing
     * changes the persisted counts.
     */
    private static void printResponses(ProtocolStack stack) {
        Response response;
        while ((response = stack.getResponse()) != null) {
            String line = response.getMsgType();
            if (response instanceof BDDWRResponse) {
                BDDWRResponse dwr = (BDDWRResponse) response;
                line += " latitude=" + dwr.getLatitude() + " longitude=" + dwr.getLongitude();
            } else if (response instanceof BDDWXXResponse) {
                BDDWXXResponse dwxx = (BDDWXXResponse) response;
                line += " latitude=" + dwxx.getLatitude() + " longitude=" + dwxx.getLongitude();
            } else if (response instanceof BDTXRResponse) {
                BDTXRResponse txr = (BDTXRResponse) response;
                line += " sender=" + txr.getSenderID() + " content=" + txr.getCommInfo();
            } else if (response instanceof BDTXXXResponse) {
                BDTXXXResponse txxx = (BDTXXXResponse) response;
                line += " sender=" + txxx.getSendId() + " content=" + txxx.getContent();
            }
            System.out.println(line);
        }
    }

    /**
     * 停止调用
     */
    public void stop() {
        // The interrupt makes the decode loop exit at its next check or sleep.
        if (thread.isAlive()) {
            thread.interrupt();
        }
    }

    /**
     * 对外组装北斗定位申请
     *
     * @param id       北斗1为用户卡id(5个字节)，北斗2为id为int类型
     * @param isUrgent 是否紧急定位
     * @param f        频度
     * @return 返回完整指令
     */
    public byte[] getDWSQ(String id, boolean isUrgent, int f) {

        // Standard mode passes id as text. Extended mode parses it as an int, so a non-numeric id
        // throws NumberFormatException.
        if (this.protocolType == 0) {
            BDDWAMsg msg = new BDDWAMsg();
            msg.setPosFreq(f);
            msg.setPosId(id);
            msg.setUrgent(isUrgent);
            return msg.encodeFrame();

        } else {
            BDDWSQMsg msg = new BDDWSQMsg();
            msg.setMeasureMode(0);
            msg.setId(Integer.parseInt(id));
            // Extended position requests always use altitude 100 and measure mode 0.
            msg.setAltitude(100);
            msg.setPosFreq(f);
            msg.setIfUrgent(isUrgent);
            return msg.encodeFrame();
        }
    }

    /**
     * 多帧单帧查询
     *
     * @return
     */
    public byte[] getDKSQ() {
        // Sends type 0 in standard mode and frame number 0 in extended mode, with no id, unlike
        // getZYHDKSQ.
        if (this.protocolType == 0) {
            //普通主卡
            BDICAMsg msg = new BDICAMsg();
            msg.setType(0);
            return msg.encodeFrame();
        } else {
            //普通主卡
            BDICJCMsg msg = new BDICJCMsg();
            msg.setFrameNum(0);
            return msg.encodeFrame();
        }

    }

    /**
     * 多帧单帧查询
     *
     * @return
     */
    public byte[] getZYHDKSQ(int number, String id, boolean isThousandOfUsers) {
        // Extended mode ignores isThousandOfUsers and needs an id that parses as an int.
        if (this.protocolType == 0) {
            BDICAMsg msg = new BDICAMsg();
            msg.setType(1);
            msg.setNumber(number);
            msg.setThousandOfUsers(isThousandOfUsers);
            msg.setId(id);
            return msg.encodeFrame();
        } else {
            BDICJCMsg msg = new BDICJCMsg();
            msg.setFrameNum(number);
            msg.setId(Integer.parseInt(id));
            return msg.encodeFrame();
        }

    }

    /**
     * 功率状态查询指令组装
     *
     * @return
     */
    public byte[] getGLSQ() {
        // Standard mode reuses BDRMOMsg with flag 2 and frequency 0; getSJSQ and getZJSQ do the
        // same with ZDA and ZJX as the command type.
        if (this.protocolType == 0) {
            BDRMOMsg msg = new BDRMOMsg();
            msg.setCmdType("BSI");
            msg.setFlag(2);
            msg.setFreq(0);
            return msg.encodeFrame();
        } else {
            BDGLJCMsg msg = new BDGLJCMsg();
            return msg.encodeFrame();

        }

    }

    /**
     * 时间申请指令组装
     *
     * @return
     */
    public byte[] getSJSQ() {
        if (this.protocolType == 0) {
            BDRMOMsg msg = new BDRMOMsg();
            msg.setCmdType("ZDA");
            msg.setFlag(2);
            msg.setFreq(0);
            return msg.encodeFrame();
        } else {
            // Extended time request uses frequency 0 and id 0.
            BDSJSCMsg msg = new BDSJSCMsg();
            msg.setFreq(0);
            msg.setId(0);
            return msg.encodeFrame();
        }

    }

    /**
     * 系统自检指令组装
     *
     * @return
     */
    public byte[] getZJSQ() {

        if (this.protocolType == 0) {
            BDRMOMsg msg = new BDRMOMsg();
            msg.setCmdType("ZJX");
            msg.setFlag(2);
            msg.setFreq(0);
            return msg.encodeFrame();
        } else {
            // Extended self-check request uses frequency 0 and id 0.
            BDXTZJMSg msg = new BDXTZJMSg();
            msg.setFreq(0);
            msg.setId(0);
            return msg.encodeFrame();
        }
    }

    /**
     * 收发通信申请
     *
     * @param type              原始通信类型（国标）
     * @param id                目标id
     * @param content           通信内容
     * @param isThousandOfUsers 是否千户智能
     * @param sendId            本机id
     * @return
     */
    public byte[] getTXSQ(int type, String id, String content, boolean isThousandOfUsers, String sendId) {
        // The isThousandOfUsers parameter here is independent of the field set by init. Only the
        // extended branch counts bits, so standard-mode sends never change the send counters.
        if (this.protocolType == 0) {
            //千户智能
            if (isThousandOfUsers) {
                // The two standard branches build the same BDTXAMsg except that only this one sets
                // sendId.
                BDTXAMsg msg = new BDTXAMsg();
                msg.setCodeType(type);
                msg.setDestId(id);
                msg.setCommInfo(content);
                msg.setId(sendId);
                return msg.encodeFrame();
            } else {
                //普通用户卡不支持sendId
                BDTXAMsg msg = new BDTXAMsg();
                msg.setCodeType(type);
                msg.setDestId(id);
                msg.setCommInfo(content);
                return msg.encodeFrame();
            }

        } else {
            BDTXSQMsg msg = new BDTXSQMsg();
            // Both ids must parse as ints, or NumberFormatException is thrown before anything is
            // counted.
            msg.setId(Integer.parseInt(sendId));
            msg.setReceiveId(Integer.parseInt(id));
            msg.setCodeType(type);
            msg.setContent(content);
            byte[] rt = msg.encodeFrame();
            // The same bit length goes to sendCountList and SendCount. getResponse later pops it
            // and adds it to SendSucessCount when a successful TXSQ feedback arrives.
            synchronized (sendCountList) {
                sendCountList.add(msg.getInfoBitLen());
            }
            SendCount += msg.getInfoBitLen();
            return rt;
        }
    }

    /**
     * 位置报告申请
     *
     * @param id     目标id
     * @param freq   频度
     * @param sendId 本机id
     * @return
     */
    public byte[] getWZBG(String id, int freq, String sendId) {
        //千户智能
        BDWBAMsg msg = new BDWBAMsg();
        // Height is fixed at 0. This method ignores protocolType and changes no counters.
        msg.setFreq(freq);
        msg.setHigh(0);
        msg.setId(id);
        msg.setSendId(sendId);
        return msg.encodeFrame();
    }

    /**
     * 位置信息发送40比特
     *
     * @param id        目标id
     * @param time      当前定位时刻
     * @param latitude  纬度
     * @param longitude 经度
     * @param altitude  高程
     * @param sendId    发送id
     * @return
     */
    public byte[] getWZXX40(String id, long time, double latitude, double longitude, int altitude, String sendId) {
        // Encodes the position as a BDPOSRMsg frame and nests it as the payload of a TXSQ message
        // with code type 3, whatever the protocolType.
        BDPOSRMsg msg = new BDPOSRMsg();
        msg.setPosAlt(altitude);
        msg.setPosLat(latitude);
        msg.setPosLong(longitude);
        msg.setTime(time);

        BDTXSQMsg m = new BDTXSQMsg();
        m.setCodeType(3);
        m.setId(Integer.parseInt(sendId));
        m.setReceiveId(Integer.parseInt(id));
        m.setPos(msg.encodeFrame());
        // Counted like an extended send, so its FKXX feedback consumes this entry in
        // sendCountList.
        byte[] rt = m.encodeFrame();
        synchronized (sendCountList) {
            sendCountList.add(m.getInfoBitLen());
        }
        SendCount += m.getInfoBitLen();
        return rt;
    }


    /**
     * 组装位置信息
     *
     * @param id        申请id
     * @param freq      频度
     * @param time      当前时刻
     * @param latitude  纬度
     * @param longitude 经度
     * @param altitude  高程
     * @param sendId    本机id
     * @return
     */
    public byte[] getWZXX(String id, int freq, long time, float latitude, float longitude, int altitude, String sendId) {
        // Builds a BDWAAMsg with height 0 regardless of protocolType; no counters change.
        BDWAAMsg msg = new BDWAAMsg();
        msg.setId(id);
        msg.setFreq(freq);
        msg.setTime(time);
        msg.setLatitude(latitude);
        msg.setLongitude(longitude);
        msg.setAltitude(altitude);
        msg.setHigh(0);
        msg.setSendId(sendId);
        return msg.encodeFrame();
    }


}
