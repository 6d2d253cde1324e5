package com.tencent.qqsport.component.webview.parser;

/**
 * 需要处理自定义的控制请求协议都需要实现此接口
 * */
public interface ProtocolParserInterface {
	
	/**
	 * 由协议具体解析类来完成解析过程
	 * */
	Protocol parse(String url);
	
}
