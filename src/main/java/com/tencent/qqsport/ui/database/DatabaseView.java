/*
 * Callback through which the presenter delivers formatted rows to the screen.
 */
package com.tencent.qqsport.ui.database;

import java.util.List;

public interface DatabaseView {
    public void onRefresh(List<DataFormater> dataList);
}
