/*
 * Loads every entity of a named table through an EntityManager from SportEntityManagerFactory and
 * hands the ones that implement DataFormater to the view. onViewCreate must run before refresh,
 * since refresh returns without effect while no entity manager exists.
 */
package com.tencent.qqsport.ui.database;

import com.tencent.qqsport.component.db.Entity;
import com.tencent.qqsport.component.db.EntityManager;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.data.SportEntityManagerFactory;

import java.util.ArrayList;
import java.util.List;

public class DatabasePresenterImp implements DatabasePresenter {
    private static final String TAG = "DatabasePresenterImp";
    /**
     * Reused across refreshes and passed to the view; the fragment copies its contents rather than
     * keeping it.
     */
    private List<DataFormater> mDataList;

    private DatabaseView mView;
    private EntityManager mEntityManager;

    public DatabasePresenterImp(DatabaseView view) {
        mView = view;
    }

    @Override
    public void onViewCreate() {
        init();
    }

    @Override
    public void onViewDestroy() {

    }

    private void init() {
        if (mEntityManager == null) {
            mEntityManager = SportEntityManagerFactory.getInstance().createEntityManager();
        }
        if (mEntityManager == null) {
            SLog.e(TAG, "[onViewCreate] failed to get db handler");
        }
    }

    @Override
    public void refresh(String talbe) {
        if (mEntityManager == null) return;
        try {
            // The table is named by a fully qualified class name; an unknown name throws and is
            // logged below, leaving the view unchanged.
            Class cls = Class.forName(talbe);
            List<? extends Entity> dataList = mEntityManager.query(cls);
            // An empty table is passed to the view as an empty list.
            if (dataList == null || dataList.size() == 0) {
                dataList = new ArrayList<Entity>();
            }
            if (mDataList == null) {
                mDataList = new ArrayList<>();
            }
            mDataList.clear();
            for (Entity entity : dataList) {
                // Entities that do not implement DataFormater are dropped, so they never reach the
                // list.
                if (entity instanceof DataFormater) {
                    mDataList.add((DataFormater) entity);
                }
            }
            if (mView != null) {
                mView.onRefresh(mDataList);
            }
        } catch (Throwable th) {
            SLog.d(TAG, th, "[refresh] getdata failed ");
        }
    }
}
