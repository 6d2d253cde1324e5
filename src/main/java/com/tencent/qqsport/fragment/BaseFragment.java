package com.tencent.qqsport.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment whose activity offers it the back key first.
 */
public class BaseFragment extends Fragment {

    /**
     * @return true if the fragment handled the back key, false to let the activity handle it
     */
    public boolean onBackPressed() {
        return false;
    }
}
