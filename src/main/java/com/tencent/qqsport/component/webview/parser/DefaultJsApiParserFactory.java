/*
 * Default parser factory; each call returns a new list holding a single JSBridgeParser, the parser
 * for jsbridge URLs.
 */
package com.tencent.qqsport.component.webview.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:默认注册parser工厂类
 */

public class DefaultJsApiParserFactory extends JsApiParserFactory {
    @Override
    public List<JsApiParser> generatePluginParsers() {
        List<JsApiParser> pluginParserList = new ArrayList<>();
        pluginParserList.add(new JSBridgeParser());
        return pluginParserList;
    }
}
