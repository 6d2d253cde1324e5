/*
 * One parsed jsbridge call; sn -1 means no serial number, and isOldVersion stays true unless the
 * new layout is parsed.
 */
package com.tencent.qqsport.component.webview.parser;

public class JsBridgeParserResult extends ParserResult {

    public String businessName = "";
    public String methodName = "";
    public String[] args;
    public long sn = -1;
    public String url = "";
    public boolean isOldVersion = true;

}
