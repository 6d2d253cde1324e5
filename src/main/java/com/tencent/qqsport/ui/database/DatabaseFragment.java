/*
 * Screen that lists the rows of one database table, named by the user in a text field. On resume
 * it asks the presenter to open its entity manager; tapping refresh passes the trimmed table name
 * to the presenter, which calls back onRefresh with the formatted rows. Those rows are copied into
 * the list the adapter holds, and the back button removes the fragment.
 */
package com.tencent.qqsport.ui.database;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DatabaseFragment extends BaseFragment implements View.OnClickListener, DatabaseView {
    private static final String TAG = "DatabaseFragment";
    private DatabasePresenter mPresenter;
    private ListView mListView;
    private EditText mTablename;

    /**
     * Created eagerly and handed to the adapter in onCreateView; onRefresh refills this same
     * object so the adapter sees the new rows.
     */
    private List<DataFormater> mDataList = new ArrayList<>();
    private DatabaseAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created here so that onResume finds it and can open the database.
        mPresenter = new DatabasePresenterImp(this);
        // With attachToRoot false, the returned view is the inflated layout root, which the
        // fragment manager adds to the container.
        View view = inflater.inflate(R.layout.fragment_database, container, false);
        if (view != null) {
            view.findViewById(R.id.database_back).setOnClickListener(this);
            view.findViewById(R.id.database_refresh).setOnClickListener(this);
            // The table name field also gets this listener, but onClick has no case for its id, so
            // taps on it do nothing here.
            view.findViewById(R.id.database_table_name).setOnClickListener(this);
            mListView = (ListView) view.findViewById(R.id.database_list);
            mAdapter = new DatabaseAdapter(mDataList, getActivity());
            mListView.setAdapter(mAdapter);
            mTablename = (EditText) view.findViewById(R.id.database_table_name);
        }
        return view;
    }

    @Override
    public void onRefresh(List<DataFormater> dataList) {
        // A null result keeps the rows already held; an empty one clears them.
        if (dataList != null) {
            if (mDataList == null) {
                mDataList = new ArrayList<>();
            }
            mDataList.clear();
            mDataList.addAll(dataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Runs on every resume; the presenter only creates its entity manager when it has none
            // yet.
            mPresenter.onViewCreate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onViewDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        final int id = v.getId();
        switch (id) {
            case R.id.database_back:
                // Removes this fragment with a new transaction.
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                break;
            case R.id.database_refresh:
                if (mTablename != null) {
                    Editable et = mTablename.getText();
                    if (et != null) {
                        // Whitespace around the typed name is dropped before it is used as the
                        // table.
                        String table = et.toString().trim();
                        if (mPresenter != null) {
                            mPresenter.refresh(table);
                        }
                    }
                }
                break;
        }
    }
}
