/*
 * Base parse result carrying a status code, which starts as RESULT_INVALID until a parser changes
 * it.
 */
package com.tencent.qqsport.component.webview.parser;

/**
 * function : 解析结果类
 */

public class ParserResult {

    public static final int RESULT_INVALID = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_ILLEGAL = -2;

    public int resultCode = RESULT_INVALID;
}
