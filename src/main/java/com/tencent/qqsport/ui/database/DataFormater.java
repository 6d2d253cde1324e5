/*
 * Contract for records that can render themselves as one display line.
 */
package com.tencent.qqsport.ui.database;

public interface DataFormater {
    public String formateToLine();
}
