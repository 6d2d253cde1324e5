/*
 * Binds a list of setting menu names into RecyclerView rows inflated from item_person_setting. The
 * row count is the shorter of the name and image lists, so names beyond the image list's length
 * are not shown, though image values themselves are never bound. The row at position 2 also
 * registers its red-dot view with RedDotManager under the path id ID_ABOUT.
 */
package com.tencent.qqsport.ui.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.reddot.RedDotManager;
import com.tencent.qqsport.reddot.RedDotView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SimplePersonSettingAdapter extends RecyclerView.Adapter<SimplePersonSettingAdapter.ViewHolder> {

    /**
     * Held weakly so the adapter does not keep the context alive; onCreateViewHolder reads it back
     * for every inflation.
     */
    private WeakReference<Context> mContextref;
    private ArrayList<String> menuNameList;
    private ArrayList<Integer> menuImgList;

    public SimplePersonSettingAdapter(Context context, ArrayList<String> nameList,  ArrayList<Integer> imgList) {
        this.mContextref = new WeakReference<>(context);
        this.menuNameList = nameList;
        this.menuImgList = imgList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainView = LayoutInflater.from(mContextref.get()).inflate(R.layout.item_person_setting, parent, false);
        ViewHolder viewHolder = new ViewHolder(mainView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mNameTextView.setText(menuNameList.get(position));
        // Only the third row takes the about red dot; at other positions the red-dot view is left
        // as the layout defines it.
        if (position == 2) {
            holder.mRedDotAboutView.setPathId("ID_ABOUT");
            RedDotManager.getInstance().registerRedDotButton(holder.mRedDotAboutView);
        }
    }

    @Override
    public int getItemCount() {
        // Either list being null yields no rows; otherwise the smaller size wins, e.g. 5 names and
        // 3 images give 3 rows.
        if (menuNameList == null || menuImgList == null) {
            return 0;
        }
        
        if (menuNameList.size() >= menuImgList.size()) {
            return menuImgList.size();
        } else {
            return menuNameList.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mNameTextView;
        private RedDotView mRedDotAboutView;
        public ViewHolder(View itemView) {
            super(itemView);
            mNameTextView = (TextView) itemView.findViewById(R.id.item_setting_name);
            mRedDotAboutView = itemView.findViewById(R.id.drawer_red_dot);
        }


    }
}
