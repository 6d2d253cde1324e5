/*
 * Presenter side of the database screen: lifecycle hooks and per-table refresh.
 */
package com.tencent.qqsport.ui.database;

public interface DatabasePresenter {

    public void onViewCreate();

    public void onViewDestroy();

    public void refresh(String talbe);
}
