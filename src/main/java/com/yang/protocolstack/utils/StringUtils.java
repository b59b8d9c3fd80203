package com.yang.protocolstack.utils;

public class StringUtils {

    /**
     * 截取字符串，不足end时取到末尾，不抛异常
     * @param str
     * @param start
     * @param end
     * @return str为null时返回null
     */
    public static String substring( String str, int start, int end ) {
        if( str == null )
            return null;

        end = Math.min( end, str.length() );
        if( start >= end )
            return "";

        return str.substring( start, end );
    }
}
