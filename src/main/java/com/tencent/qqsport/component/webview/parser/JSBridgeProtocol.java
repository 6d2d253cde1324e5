/*
 * Parses a jsbridge URL into namespace, method, a parameter map, a callback id and a callback
 * function name, and returns itself so the getters can read them. The path runs up to the first
 * '?', or to the last '#' when there is no '?'. Everything after the first '=' up to the last '#'
 * is read as one JSON string and turned into the map, whose 'callback' entry gives the callback
 * function name. Text after the last '#' is the callback id.
 */
package com.tencent.qqsport.component.webview.parser;

import com.tencent.qqsport.component.utils.JSONUtil;

import java.util.HashMap;

/**
 * js协议解析
 * jsbridge://namespace/method#nativePara
 */

public class JSBridgeProtocol extends Protocol {
    private static final String SCHEMA = "jsbridge";
    private static final String TAG = "JSBridgeProtocol";
    private String mNameSpace = "";
    private String mMethod = "";
    private HashMap<String, String> mParaList;
    private String mCallbackId = "";
    private String mCallbackFun = "";
    public String mParaStr = "";

    public JSBridgeProtocol() {
    }

    public String getNameSpace() {
        return mNameSpace;
    }

    public String getMethod() {
        return mMethod;
    }

    public HashMap<String, String> getParaList() {
        return mParaList;
    }

    public String getCallbackId() {
        return mCallbackId;
    }

    public String getCallbackFun() {
        return mCallbackFun;
    }

    @Override
    public String getSchema() {
        return SCHEMA;
    }

    @Override
    public Protocol parse(String urlString) {
        if (null != urlString && urlString.length() != 0) {
            if (urlString.startsWith("jsbridge:")) {
                //去掉前缀
                int colonPosition = urlString.indexOf(":");
                //去掉方法名及参数
                int questionPosition = urlString.indexOf("?");
                int sharpPosition = urlString.lastIndexOf("#");
                int firstEqualPosition = urlString.indexOf("=");
                // An '=' after the last '#' belongs to the callback id, so it does not start the
                // parameters.
                if (sharpPosition != -1 && firstEqualPosition > sharpPosition) {
                    firstEqualPosition = -1;
                }
                String operate;
                if (questionPosition == -1) {
                    operate = urlString.substring(colonPosition + 1, sharpPosition == -1 ? urlString.length() : sharpPosition);
                } else {
                    operate = urlString.substring(colonPosition + 1, questionPosition);
                }
                String[] nameSpaceSplit = operate.split("/+");
                if (nameSpaceSplit.length >= 3) {
                    mMethod = nameSpaceSplit[2];
                    mNameSpace = nameSpaceSplit[1];
                } else {
                    mMethod = "";
                    mNameSpace = "";
                }
                mParaStr = "";
                if (sharpPosition == -1) {
                    if (firstEqualPosition != -1) {
                        mParaStr = urlString.substring(firstEqualPosition + 1);
                    }
                } else {
                    if (firstEqualPosition != -1) {
                        mParaStr = urlString.substring(firstEqualPosition + 1, sharpPosition);
                    }
                    mCallbackId = urlString.substring(sharpPosition + 1);
                }

                HashMap<String, String> params = JSONUtil.jsonStrToMap(mParaStr);
                // A null map from JSONUtil is replaced by an empty one, so a successful parse
                // never leaves getParaList returning null.
                if (null == params) {
                    mParaList = new HashMap<String, String>();
                } else {
                    mParaList = params;
                    mCallbackFun = mParaList.get("callback");
                }
                return this;
            }
        }
        // Null, empty or non-jsbridge input returns null without touching the fields.
        return null;
    }
}
