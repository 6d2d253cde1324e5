/*
 * Shows tag-like records as rows with a round avatar, a name, a formatted time and a sentence
 * naming the tag. setRecordList stores the caller's list itself, not a copy. After that, clear
 * empties the caller's own list, and any change the caller makes to it shows up in getCount and
 * getView. Each row chooses its wording by comparing the liker's uid with the logged-in uid from
 * LoginManager.
 */
package com.tencent.qqsport.adapter;

import Sport.WalkTagLike;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.TimeUtil;
import com.tencent.qqsport.login.LoginManager;
import com.tencent.qqsport.widget.CircleBitmapTransform;

import java.util.ArrayList;
import java.util.List;

public class TagActionAdapter extends android.widget.BaseAdapter {
    public static final String TAG = "TogetherActionAdapter";
    private Context mContext;
    private OnClickListener clickListener;

    private int faceSize;
    private float density;
    private DisplayMetrics dm;
    private List<WalkTagLike> recordList;

    public static class ViewHolder {
        public View view;
        public ImageView faceView;
        public TextView nickName;
        public TextView actionView;
        public TextView dateView;
    }

    public TagActionAdapter(Context context, OnClickListener listener) {
        mContext = context;
        clickListener = listener;
        dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        // Converts 45 dp to pixels and rounds half up by adding 0.5 before truncating. For
        // example, density 1.5 gives 67.5 + 0.5 = 68, and density 3.0 gives 135.5, which truncates
        // to 135.
        faceSize = (int)(45 * density + 0.5f);//头像大小
        recordList = new ArrayList<WalkTagLike>();
    }

    public void clear() {
        synchronized (recordList) {
            recordList.clear();
        }
    }

    /**
     * Replaces the reference rather than copying, so the adapter and the caller share one list
     * from here on.
     */
    public void setRecordList(List<WalkTagLike> recordList) {
        synchronized (this.recordList) {
            this.recordList = recordList;
        }
    }

    @Override
    public int getCount() {
        return recordList.size();
    }

    @Override
    public Object getItem(int position) {
        return recordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The cast requires the root of item_tag_action to be a LinearLayout; otherwise a
            // ClassCastException is thrown.
            convertView = (LinearLayout)View.inflate(mContext, R.layout.item_tag_action, null);

            holder.view = convertView;
            holder.faceView = (ImageView)convertView.findViewById(R.id.faceView);
            holder.nickName = (TextView)convertView.findViewById(R.id.nickName);
            holder.actionView = (TextView)convertView.findViewById(R.id.actionView);
            holder.dateView = (TextView)convertView.findViewById(R.id.dateView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        WalkTagLike likeRecord = recordList.get(position);
        String faceUrl = likeRecord.head_url;
        String nickName = likeRecord.nick_name;

        // With a null or empty URL, the pending Glide request on this reused ImageView is cleared
        // first. Otherwise an earlier load could still finish and show another record's face over
        // the default image.
        if (!TextUtils.isEmpty(faceUrl)) {
            // Crops the avatar to a circle. The default face is used both while loading and on
            // error, and the image is sized to a faceSize square.
            RequestOptions options = RequestOptions.bitmapTransform(new CircleBitmapTransform());
            options.placeholder(R.drawable.face_default)
                    .error(R.drawable.face_default).override(faceSize, faceSize);
            Glide.with(mContext).load(faceUrl)
                    .apply(options).into(holder.faceView);
        } else {
            Glide.with(mContext).clear(holder.faceView);
            holder.faceView.setImageResource(R.drawable.face_default);
        }

        // A missing nickname falls back to the liker's uid as text.
        if (TextUtils.isEmpty(nickName)) {
            nickName = String.valueOf(likeRecord.like_uid);
        }

        holder.nickName.setText(nickName);
        holder.dateView.setText(TimeUtil.getChatTimeStr(likeRecord.like_time));

        // When the liker is the logged-in user, the row uses the self-tagging sentence. Otherwise
        // it uses the sentence addressed to the viewer. Both wrap tag_name in quotes.
        if (likeRecord.like_uid == LoginManager.INSTANCE.getUid()) {
            holder.actionView.setText("你给自己贴了“" + likeRecord.tag_name + "”标签");
        } else {
            holder.actionView.setText("给你贴了“" + likeRecord.tag_name + "”标签");
        }

        return holder.view;
    }
}
