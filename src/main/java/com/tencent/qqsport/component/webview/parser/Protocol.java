/*
 * Base for URL protocol parsers, each reporting the schema it handles.
 */
package com.tencent.qqsport.component.webview.parser;

public abstract class Protocol implements ProtocolParserInterface {

	public abstract String getSchema();
	
}
