/*
 * Static helpers for a text frame protocol and for binary field packing. They compute XOR
 * checksums, build outgoing frames, convert between bytes and hex or BCD text, extract bytes and
 * words from ints, and do sign-magnitude conversions. encode combines getChecksum and
 * getStringChecksum to append a two-digit hex checksum and a CR LF to a frame string.
 */
package com.yang.protocolstack.protocol;

import com.yang.protocolstack.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Tools {

    /**
     * 获取Content Type0
     * @param content
     * @return
     */
    public static String getContentType0( String content ) {
        return StringUtils.substring( content, 3, 6 );
    }

    /**
     * 获取Content Type1
     * @param content
     * @return
     */
    public static String getContentType1( String content ) {
        return StringUtils.substring( content, 1, 5 );
    }

    /**
     * 获取校验码
     * @param checksum
     * @return
     */
    public static String getStringChecksum( int checksum ) {
    	// Upper-case hex padded to two digits, so 10 gives "A", then "0A", and 0x3C stays "3C".
    	String strChecksum = Integer.toString(checksum, 16).toUpperCase();
    	if (strChecksum.length() < 2) {
    		strChecksum = "0" + strChecksum;
    	}
    	
        return strChecksum;
    }

    /**
     * 获取校验码
     * @param content
     * @return
     * @throws Exception 
     */
    public static int getChecksum( String content ) throws Exception {
        int checksum = 0x00;
        // XORs the GB2312 bytes, skipping each '$' and stopping at the first '*', so "$AB*" gives
        // 0x41 ^ 0x42 = 0x03.
        for( byte bt : content.getBytes( "gb2312" ) ) {
            if( bt == '$' ) {
                continue;
            } else if( bt == '*' ) {
                break;
            }
            checksum ^= bt;
        }
        return checksum;
    }

    /**
     * 编码
     * 
     * @param frame
     * @return
     */
    public static byte[] encode( String frame ) {
        List<Byte> byteList = new ArrayList<>();

        try {
            // The whole frame text is sent unchanged, but the checksum only covers the bytes
            // before its first '*', so any text after it is not checksummed.
            for( byte b : frame.getBytes( "gb2312" ) ) {
                byteList.add( b );
            }
            String checkSum = getStringChecksum(getChecksum( frame));
            // Hex digits are ASCII, so the default charset gives the same bytes as GB2312 here.
            for( byte b : checkSum.getBytes() ) {
                byteList.add( b );
            }
            // CR LF terminates every encoded frame.
            byteList.add( (byte)0x0D );
            byteList.add( (byte)0x0A );
        } catch( Exception e ) {
            // If encoding fails, the method still returns the bytes collected so far, which may be
            // none.
            e.printStackTrace();
        }
        
        byte[] bytes = new byte[byteList.size()];
		for (int i = 0; i < byteList.size(); i++) {
			bytes[i] = byteList.get(i);
		}
        return bytes;
    }

    /**
     * BCD码转String
     * @param bytes
     * @return
     */
    public static String bcd2String( byte[] bytes ) {
        StringBuffer temp = new StringBuffer( bytes.length * 2 );

        for( int i = 0; i < bytes.length; i++ ) {
            // Each byte becomes two hex digits, high nibble first, so 0xA3 gives "A3" and 0x05
            // gives "05".
            temp.append( String.format( "%X", (byte)( ( bytes[i] & 0xF0 ) / 16 ) ) );
            temp.append( String.format( "%X", (byte)( bytes[i] & 0x0F ) ) );
        }
        return temp.toString();
    }

    /**
     * 16进制转Byte
     *
     * @param str
     * @return
     */
    public static byte[] toBytes( String str ) {
        if( str == null || str.trim().equals( "" ) ) {
            return new byte[0];
        }

        // Reads two characters per byte, so an odd trailing character is dropped ("0A1" gives
        // {0x0A}). Pairs above 7F wrap to negative bytes, and non-hex text throws
        // NumberFormatException.
        byte[] bytes = new byte[str.length() / 2];
        for( int i = 0; i < str.length() / 2; i++ ) {
            String subStr = str.substring( i * 2, i * 2 + 2 );
            bytes[i] = (byte)Integer.parseInt( subStr, 16 );
        }
        return bytes;
    }

    /**
     * 获得低字节
     *
     * @param V
     * @return
     */
    public static int LOBYTE( int V ) {
        return V & 0xFF;
    }

    /**
     * 获得高字节
     *
     * @param V
     * @return
     */
    public static int HIBYTE( int V ) {
        // For example, 0x1234 gives 0x12.
        return ( V & 0xFF00 ) / 0x100;
    }

    public static int LOWORD( int V ) {
        return V & 0xFFFF;
    }

    public static int HIWORD( int V ) {
        // The unsigned shift keeps the result non-negative, so 0xFFFF0000 gives 0xFFFF.
        return ( V & 0xFFFF0000 ) >>> 16;
    }

    /**
     * 整形反向转换
     * @param Direction
     * @param Value
     * @param BitLen
     * @return
     */
    public static int intTransfer( boolean Direction, int Value, int BitLen ) {
        // Sign-magnitude over BitLen bits with the top bit as sign. Encoding -5 with BitLen 8
        // gives 0x80 | 5 = 0x85, and decoding 0x85 gives back -5.
        int Temp = 0;

        // Widths beyond an int yield 0 in both directions.
        if( BitLen > 32 ) {
            return 0;
        }

        if( Direction ) {
            //编码:最高位为符号位
            if( Value < 0 ) {
                Temp = 1;
                Value = -Value;
            }

            Value = cutTo( Value, BitLen - 1 );

            Value = Temp << ( BitLen - 1 ) | Value;
        } else {
            //解码

            Temp = 1;
            Temp = Value & ( Temp << ( BitLen - 1 ) );

            Value = cutTo( Value, BitLen - 1 );

            if( Temp != 0 ) {
                //负数
                Value = -Value;
            }
        }

        return Value;

    }

    public static int cutTo( int Value, int Count ) {
        // Keeps only the lowest Count bits by shifting them to the top and back with an unsigned
        // shift. cutTo(0x85, 7) shifts by 25 and yields 5. Count 32 and 0 are handled first
        // because Java masks shift distances, so a shift of 32 would not clear anything.
        int OffSet = 32 - Count % 33;

        if( Count == 32 ) {
            return Value;
        } else if( Count == 0 ) {
            return 0;
        }

        Value = ( Value << OffSet ) >>> OffSet;

        return Value;
    }

    /**
     * 计算校验和
     * @param Buff
     * @param Len
     * @return
     */
    public static byte computeCheckSum( byte[] Buff, int Len ) {
        // XOR of the first Len bytes. A buffer whose last byte is the XOR of the bytes before it
        // sums to 0 over its full length.
        byte CheckSum = 0x00;

        for( int i = 0; i < Len; i++ ) {
            CheckSum = (byte)( CheckSum ^ Buff[i] );
        }

        return CheckSum;
    }

    public static int roundMax( int dividend, int divisor ) {
        // Rounds division up: roundMax(10, 3) is 4 and roundMax(9, 3) is 3. A zero divisor throws
        // ArithmeticException.
        return dividend % divisor != 0 ? dividend / divisor + 1 : dividend / divisor;
    }

}
