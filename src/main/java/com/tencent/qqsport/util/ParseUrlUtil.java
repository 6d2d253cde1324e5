/*
 * Splits a URL string into its address and query parameters and stores them in the public
 * strUrlParas map, so callers read results from the object after calling parser. The address goes
 * under the key "URL", each name=value pair under its name, and a piece lacking '=' under
 * "errorParam".
 */
package com.tencent.qqsport.util;

import java.io.Serializable;
import java.util.HashMap;

public class ParseUrlUtil implements Serializable {
    private static final long serialVersionUID = -2419331782437199701L;
    public HashMap<String, String> strUrlParas = new HashMap<>();

    public void parser(String strUrl) {
        // The map is reused across calls, so clearing it first keeps keys from an earlier URL out
        // of this result.
        strUrlParas.clear();              //清空队列
        String[] paraStrs;
        String strParas;
        //分析URL字符串是否符合格式
        //先处理问号前面的地址
        if (strUrl.contains("?")) {
            // Example: "a/b?x=1&y=2" gives URL "a/b" with x="1" and y="2"; any text after a second
            // '?' is not parsed.
            String[] addressParas = strUrl.split("\\?", -1);
            strParas = addressParas[1];                         //问号后面的参数
            strUrlParas.put("URL", addressParas[0]);
        } else {
            strUrlParas.put("URL", strUrl);
            strParas = strUrl;                                  //没有问号时整个字符串按参数处理
        }

        //取出URL后面的其他参数
        if (strParas.contains("&")) {                     //有第二个参数
            paraStrs = strParas.split("&");
        } else {                       //只有一个参数
            paraStrs = new String[1];
            paraStrs[0] = strParas;
        }

        //取出参数逐个处理
        for (String param : paraStrs) {
            if (param.contains("=")) {
                String[] str = param.split("=", 2);
                if (str.length == 1) {
                    // With a limit of 2, split keeps trailing empty strings, so "a=" gives ["a", ""]
                    // and "a" maps to "".
                    strUrlParas.put(str[0], "");   //没有Value时默认为空值
                } else {
                    strUrlParas.put(str[0], str[1]);   //参数名和参数值
                }
            } else {            //错误参数处理
                // Each piece without '=' overwrites this key, so only the last such piece is kept.
                strUrlParas.put("errorParam", param);
            }
        }
    }
}
