package com.tencent.qqsport.component.webview.parser;

import java.util.List;

/**
 * Function:jsApi 工厂
 */

public abstract class JsApiParserFactory {

    /**
     * 工厂接口，自定义实现类重写此接口，放入需要注册的parser list
     * */
    public abstract List<JsApiParser> generatePluginParsers();
}
