package com.tencent.qqsport.component.account.core;

import org.json.JSONObject;

/**
 * 1.类描述：Class extends this interface should implement how
 * to get JSONObject and set vaules from json object which equals
 * to get json object<br/>
 */

public interface JsonSerializable {
    /**
     * Key for the type tag. getJSONObject writes it and isInstanceof checks it, so JSON written by
     * another type is rejected.
     */
    String KEY_CLASS_NAME = "className";

    /**
     * 获取存储格式对象
     * @return JSONObject类型对象
     */
    JSONObject getJSONObject();

    /**
     * 用指定对象初始化数据
     * @param json
     */
    void setJSONObject(JSONObject json);

    /**
     * 指定的{@link JSONObject}是不是根据当前类序列化的格式
     * @param json
     * @return 是则返回 true，否则返回 false
     */
    boolean isInstanceof(JSONObject json);

}
