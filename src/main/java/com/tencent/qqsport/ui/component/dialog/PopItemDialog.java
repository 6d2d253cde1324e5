/*
 * Presents a list of text rows with an optional cancel control as a sliding PopDialog. build
 * inflates a fresh layout and adds one row per model, with the model's name centered and its click
 * listener attached. It then shows or hides the cancel view, which triggers the animated dismiss,
 * and passes the layout to PopDialog.build. Row listeners are attached as given, so tapping a row
 * closes the dialog only if that listener calls dismiss.
 */
package com.tencent.qqsport.ui.component.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqsport.R;

import java.util.List;

public class PopItemDialog extends PopDialog {

    /**
     * name becomes the row text; a null listener leaves the row without a click handler of its
     * own.
     */
    public static class PopItemModel{
        public String name;
        public View.OnClickListener listener;
        public Object tag;
    }

    private Context mContext = null;
    private View mRootView  = null;
    private View mTitle = null;
    private ViewGroup mItemContent = null;

    private View mCancelView = null;

    public PopItemDialog(Context context) {
        super(context);
        mContext = context;
    }

    public PopItemDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public void build(List<PopItemModel> models, boolean cancel){
        // Every call inflates a new layout, and PopDialog.build removes the old views, so calling
        // build again replaces the rows instead of appending to them.
        mRootView = mInflater.inflate(R.layout.pop_dialog_item_dialog, null);
        mItemContent = (ViewGroup)mRootView.findViewById(R.id.pop_dialog_item_container_layout);
        mCancelView = mRootView.findViewById(R.id.pop_dialog_cancel_image);

        // An empty list yields only the cancel view; a null list throws NullPointerException here.
        int size = models.size();
        for(int i =0; i < size; i++){
            ViewGroup item = (ViewGroup) mInflater.inflate(R.layout.pop_dialog_item, null);
            if(models.get(i).listener != null){
                item.setOnClickListener(models.get(i).listener);
            }

            TextView textView = (TextView)item.findViewById(R.id.pop_dialog_item_textView);
            textView.setText(models.get(i).name);
            textView.setGravity(Gravity.CENTER);
            mItemContent.addView(item);
        }

        // Visibility is set explicitly both ways, so a reused view never keeps an earlier state.
        mCancelView.setVisibility(View.VISIBLE);
        if(!cancel){
            mCancelView.setVisibility(View.GONE);
        }
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // Resolves to the inherited build(View) overload, which installs the layout in the
        // container.
        build(mRootView);
    }


}
