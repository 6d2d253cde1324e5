package com.tencent.qqsport.component.db;

/**
 * Roles of the classes that write app data.
 */
public interface DataHelper {

    interface DateWriterHelper {
        /**
         * @return whether the data was stored
         */
        boolean save(Object data);
    }
}
