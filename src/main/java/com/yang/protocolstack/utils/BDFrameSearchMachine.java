/*
 * Buffers received bytes and extracts one validated frame per call. inputStreamBuff appends to
 * mRecvBuff. readOneFrameBuff scans for '$' and asks ifOneFrame whether a complete frame starts
 * there. It is checked either as a binary length-prefixed frame or as a text frame ending in '*'
 * and two hex checksum digits. A valid frame is staged in mDestBuff and then copied to the caller,
 * and consumed bytes are shifted out, while an incomplete frame is kept from its '$' onward for
 * later input.
 */
package com.yang.protocolstack.utils;

public class BDFrameSearchMachine {
    
    private byte [] mRecvBuff = new byte[102400];
    /**
     * Scratch area used to move the unconsumed tail to the front of mRecvBuff.
     */
    private byte [] mRecvBuffTmp = new byte[102400];
    private int mRecvBuffLen = 0;
    
    /**
     * Holds the frame last copied by checkBD1Frame or checkBD2Frame, with its length in
     * mDestBuffLen.
     */
    private byte []mDestBuff = new byte[1024];
    private int mDestBuffLen = 0;
    
    /**
     * 清除数据
     */
    public void clearData()
    {
        mRecvBuffLen = 0;
    }
    
    /**
     * 输入缓冲区的数据
     * @param bytes
     * @param buffLen
     */
    public void inputStreamBuff(byte[] bytes, int buffLen)
    {
        if( buffLen == 0 )
            return;
        
        // Appending past capacity discards everything buffered so far instead of growing the
        // buffer.
        if (mRecvBuffLen + buffLen > mRecvBuff.length) {
            mRecvBuffLen = 0;
        }
        
        System.arraycopy( bytes, 0, mRecvBuff, mRecvBuffLen, buffLen );
        mRecvBuffLen += buffLen;
    }
    
    /**
     * 判断是否是一帧
     * @param bytes
     * @param index
     * @param buffLen
     * @return 返回:0表示不是一帧,1表示是一帧,2表示帧未完成
     */
    private int ifOneFrame( byte[] bytes, int index, int buffLen )
    {
        if( bytes[index] != '$' )
            return 0;
        
        // Fewer than seven bytes cannot yet hold '$', four header characters and the two following
        // bytes, so the frame is reported as incomplete.
        if( buffLen < 7 )
            return 2;
        
        if(!Character.isLetterOrDigit( bytes[index + 1] ) 
                || !Character.isLetterOrDigit( bytes[index + 2] ) 
                || !Character.isLetterOrDigit( bytes[index + 3] ) 
                || !Character.isLetterOrDigit( bytes[index + 4] ) )
            return 0;
        
        // After the four alphanumeric characters, a byte below 10 is read as the high byte of a
        // binary length (BD1). Anything else is treated as text (BD2).
        if( bytes[index + 5] < 10 )
            return checkBD1Frame(bytes, index, buffLen);  //BD1帧
        else
            return checkBD2Frame(bytes, index, buffLen);  //BD2帧
        
    }
    
    /**
     * 检查BD1帧
     * @param bytes
     * @param index
     * @param buffLen
     * @return
     */
    private int checkBD1Frame( byte[] bytes, int index, int buffLen ) {
        int frameLen = 0;
        
        // Big-endian length of the whole frame counted from '$', so bytes 0x00 0x0B mean 11 bytes.
        frameLen = ( ( bytes[index + 5] & 0xff ) * 256 ) + ( bytes[index + 6] & 0xff );
        
        if( frameLen > 600 || frameLen < 8 )  //如果帧长超过600或不足帧头与校验和则出错
            return 0;
        
        if( frameLen > buffLen ) //如果帧的长度超过缓冲区长度 则帧未完成
            return 2;
        
        mDestBuffLen = 0;
        byte check = 0x00;
        // The frame's last byte must make the XOR of all its bytes zero.
        for( int i = 0; i < frameLen; i++ ) {
            check ^= bytes[index + i];
            mDestBuff[mDestBuffLen++] = bytes[index + i];
        }
        
        if( check != 0 ) {
            System.out.println( "数据校验错误" );
            return 0;
        } else
            return 1;
    }
    
    /**
     * 检查BD2帧
     * @param bytes
     * @param index
     * @param buffLen
     * @return
     */
    private int checkBD2Frame( byte[] bytes, int index, int buffLen ) {
        byte sumCheck = 0x00;
        
        mDestBuff[0] = '$';
        // XORs and copies the text after '$' up to '*' (0x2A). The two characters after '*' give
        // the expected XOR as hex in either case. For "$AB*03", the sum 0x03 matches and the
        // stored length is 3 + 3 = 6.
        for( int i = 1; i < buffLen; i++ ) {
            if( bytes[index + i] == 0x2A ) {
                // Both checksum digits must already be present, otherwise the frame is reported as
                // incomplete.
                if( i + 2 < buffLen ) {
                    byte tmpSum1 = bytes[index + i + 1];
                    byte tmpSum2 = bytes[index + i + 2];
                    if( tmpSum1 >= 0x30 && tmpSum1 <= 0x39 )
                        tmpSum1 -= 0x30;
                    else if( tmpSum1 >= 0x41 && tmpSum1 <= 0x46 )
                        tmpSum1 = (byte)( tmpSum1 - 0x41 + 0x0a );
                    else if( tmpSum1 >= 0x61 && tmpSum1 <= 0x66 )
                        tmpSum1 = (byte)( tmpSum1 - 0x61 + 0x0a );
                    else
                        return 0;
                    
                    if( tmpSum2 >= 0x30 && tmpSum2 <= 0x39 )
                        tmpSum2 -= 0x30;
                    else if( tmpSum2 >= 0x41 && tmpSum2 <= 0x46 )
                        tmpSum2 = (byte)( tmpSum2 - 0x41 + 0x0a );
                    else if( tmpSum2 >= 0x61 && tmpSum2 <= 0x66 )
                        tmpSum2 = (byte)( tmpSum2 - 0x61 + 0x0a );
                    else
                        return 0;
                    
                    if( ( sumCheck & 0xFF ) == ( ( tmpSum1 << 4 ) + tmpSum2 ) ) {
                        mDestBuffLen = i + 3;
                        mDestBuff[i] = bytes[index + i];
                        mDestBuff[i + 1] = bytes[index + i + 1];
                        mDestBuff[i + 2] = bytes[index + i + 2];
                        // A zero terminator follows the frame but is not counted in mDestBuffLen.
                        mDestBuff[i + 3] = 0;
                        
                        return 1;
                    } else
                        return 0;
                } else
                    return 2;
            }
            mDestBuff[i] = bytes[index + i];
            
            sumCheck ^= bytes[index + i];
            
            // Stops early enough to leave room for '*', two digits and the terminator.
            if( i >= mDestBuff.length - 4 )  //留出校验字符的位置，超出帧缓冲区则出错
                return 0;
        }
        // No '*' has arrived yet.
        return 2;
    }
    
    /**
     * 读取一帧数据并放到帧缓冲区中
     * @param frameBuff 帧缓冲区
     * @return 返回有效数据的长度,如果返回0表示没有找到一个有效帧
     */
    public int readOneFrameBuff( byte[] frameBuff ) {
        
        int rt = 0;
        
        // Positions that cannot start a frame return 0 and are skipped.
        for( int i = 0; i < mRecvBuffLen; i++ ) {
            
            rt = ifOneFrame( mRecvBuff, i, mRecvBuffLen - i );
            if( rt == 0 )
                continue;
            
            if( rt == 1 ) {
                if( mRecvBuffLen - i - mDestBuffLen < 0 )
                    mRecvBuffLen = 0;
                
                // frameBuff must hold at least mDestBuffLen bytes. The skipped bytes and the frame
                // are then removed, and the rest is moved to the front.
                System.arraycopy( mDestBuff, 0, frameBuff, 0, mDestBuffLen );
                
                mRecvBuffLen = mRecvBuffLen - i -mDestBuffLen;
                
                System.arraycopy( mRecvBuff, i + mDestBuffLen, mRecvBuffTmp,
                        0, mRecvBuffLen );
                
                System.arraycopy( mRecvBuffTmp, 0, mRecvBuff, 0, mRecvBuffLen );
                
                return mDestBuffLen;
            } else if( rt == 2 ) {
                if( mRecvBuffLen - i < 0 )
                    mRecvBuffLen = 0;
                
                // Bytes before the partial frame are dropped, and the frame is kept from '$' so
                // later input can complete it.
                mRecvBuffLen = mRecvBuffLen - i;
                
                System.arraycopy( mRecvBuff, i, mRecvBuffTmp,
                        0, mRecvBuffLen );
                
                System.arraycopy( mRecvBuffTmp, 0, mRecvBuff, 0, mRecvBuffLen );
                
                return 0;
            }
        }
        
        // Nothing in the buffer started a frame, so all of it is discarded.
        mRecvBuffLen = 0;
        
        return 0;
    }
}
