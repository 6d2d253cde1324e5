/*
 * Base for scheme-specific parsers: parse runs onParse, passes its result unchanged to onResult
 * and returns onResult's answer. initParser links a parser to the plugin engine its subclass
 * dispatches to.
 */
package com.tencent.qqsport.component.webview.parser;

import com.tencent.qqsport.component.webview.ui.CustomWebView;
import com.tencent.qqsport.component.webview.webviewplugin.WebViewPluginEngine;

/**
 * Function:webView js 协议解析用基类
 */

public abstract class JsApiParser {

    /**
     * 处理接口(待解析的结果，回调给js函数需要的参数)
     * */
    protected abstract ParserResult onParse(CustomWebView customWebView, String url);

    /**
     * 解析结果
     * */
    protected abstract boolean onResult(CustomWebView customWebView,ParserResult jsonResult);

    /**
     * 标注Parser
     * */
    public abstract String getScheme();

    /**
     * 处理接口，关联实际的插件
     * */
    public abstract void initParser(WebViewPluginEngine pluginEngine);

    /**
     * 处理接口
     * */
    public boolean parse(CustomWebView customWebView,String url){
        // onResult gets the result even when its resultCode marks it illegal, so each subclass
        // decides how to treat failed parses.
        ParserResult jsonResult = onParse(customWebView,url);
        return onResult(customWebView, jsonResult);
    }
}
