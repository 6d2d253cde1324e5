/*
 * Lists interaction records of users who liked the viewer, each row with an avatar, gender icon,
 * age badge, time, like count and a like button. addRecordList converts each WalkInteractRecord
 * through TogetherInteractRecord.parse and appends it. Every like button shares the caller's click
 * listener and carries the row's peerUid as its view tag. updateIntracTagByUid changes a record in
 * place, and getView draws the button from reLikeCount and bit 1 of intracTag. The adapter
 * therefore shows the change the next time the row is bound.
 */
package com.tencent.qqsport.adapter;

import Sport.WalkInteractRecord;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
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
import com.tencent.qqsport.data.TogetherInteractRecord;
import com.tencent.qqsport.widget.CircleBitmapTransform;
import com.tencent.qqsport.widget.RadiusMask;
import com.tencent.qqsport.widget.TogetherSwipeCard;

import java.util.ArrayList;
import java.util.List;

public class TogetherActionAdapter extends android.widget.BaseAdapter {
    public static final String TAG = "TogetherActionAdapter";
    private Context mContext;
    private OnClickListener clickListener;

    private int faceSize;
    private float density;
    private DisplayMetrics dm;
    private List<TogetherInteractRecord> recordList;

    public static class ViewHolder {
        public View view;
        public TogetherInteractRecord record;
        public ImageView faceView;
        public ImageView genderView;
        public TextView nickName;
        public TextView ageView;
        public TextView actionView;
        public TextView dateView;
        public TextView likeBtn;
    }

    public TogetherActionAdapter(Context context, OnClickListener listener) {
        mContext = context;
        clickListener = listener;
        dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        // 45 dp in pixels, rounded half up, matching the avatar size used in getView.
        faceSize = (int)(45 * density + 0.5f);//头像大小
        recordList = new ArrayList<TogetherInteractRecord>();
    }

    /**
     * Only empties the list; a following addRecordList starts from empty.
     */
    public void clear() {
        synchronized (recordList) {
            recordList.clear();
        }
    }

    /**
     * Appends and never replaces; call clear first to reload.
     */
    public void addRecordList(List<WalkInteractRecord> list) {
        synchronized (recordList) {
            for (WalkInteractRecord wir : list) {
                recordList.add(TogetherInteractRecord.parse(wir));
            }
        }
    }

    /**
     * Updates the first record whose peerUid matches and returns it, or returns null when none
     * matches. reLikeCount is increased by one for any intracType. Type 1 maps to bit 1, type 2 to
     * bit 2 and type 3 to bit 4; any other type adds no bit. The OR keeps earlier bits, so
     * intracTag 2 with type 1 becomes 3.
     */
    public TogetherInteractRecord updateIntracTagByUid(long uid, int intracType) {
        TogetherInteractRecord  tir = null;
        for (TogetherInteractRecord  info : recordList) {
            if (info.peerUid == uid) {
                info.reLikeCount += 1;
                int tag = 0;
                if (intracType == 1) {
                    tag = 1;
                } else if (intracType == 2) {
                    tag = 2;
                } else if (intracType == 3) {
                    tag = 4;
                }

                info.intracTag |= tag;

                tir = info;
                break;
            }
        }

        return tir;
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
            convertView = (LinearLayout)View.inflate(mContext, R.layout.item_together_action, null);

            holder.view = convertView;
            holder.faceView = (ImageView)convertView.findViewById(R.id.faceView);
            holder.genderView = (ImageView)convertView.findViewById(R.id.genderView);
            holder.nickName = (TextView)convertView.findViewById(R.id.nickName);
            holder.ageView = (TextView)convertView.findViewById(R.id.ageView);

            // Rounded fill behind the age text, with a corner radius of 9 dp in pixels. It is
            // built once per inflated row, not on every bind.
            RadiusMask bg = new RadiusMask(Color.parseColor("#FFD460"), Paint.Style.FILL, 0f, 255, 9 * density + 0.5f);
            // View.setBackground exists from API 16 on; older systems need the deprecated
            // setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.ageView.setBackground(bg);
            } else {
                holder.ageView.setBackgroundDrawable(bg);
            }

            holder.actionView = (TextView)convertView.findViewById(R.id.actionView);
            holder.dateView = (TextView)convertView.findViewById(R.id.dateView);
            holder.likeBtn = (TextView)convertView.findViewById(R.id.likeBtn);
            // Attached once per inflated row; the clicked row is told apart by the view tag set
            // during each bind.
            holder.likeBtn.setOnClickListener(clickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        TogetherInteractRecord record = recordList.get(position);
        // A zero count shows no number, only the icon.
        holder.likeBtn.setText((record.reLikeCount > 0 ? String.valueOf(record.reLikeCount) : ""));
        // Bit 1 of intracTag picks the selected icon and text colour. The colours come from
        // TogetherSwipeCard's shared static fields.
        if ((record.intracTag & 1) == 1) {
            holder.likeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_likes_selected, 0, 0, 0);
            holder.likeBtn.setTextColor(TogetherSwipeCard.textSelecColor);
        } else {
            holder.likeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_likes, 0, 0, 0);
            holder.likeBtn.setTextColor(TogetherSwipeCard.textDefColor);
        }

        // The tag is a boxed Long, so the click listener must read it as a Long, not an Integer.
        long tag = record.peerUid;
        holder.record = record;
        holder.likeBtn.setTag(tag);

        // With no URL, the pending Glide request is cleared so a late load cannot cover the
        // default face in this reused row.
        if (!TextUtils.isEmpty(record.faceUrl)) {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleBitmapTransform());
            options.placeholder(R.drawable.face_default)
                    .error(R.drawable.face_default).override(faceSize, faceSize);
            Glide.with(mContext).load(record.faceUrl)
                    .apply(options).into(holder.faceView);
        } else {
            Glide.with(mContext).clear(holder.faceView);
            holder.faceView.setImageResource(R.drawable.face_default);
        }

        // Gender 1 and 2 pick icons; any other value sets resource 0, which leaves the reused row
        // with no icon.
        if (1 == record.gender) {
            holder.genderView.setImageResource(R.drawable.icon_s_male);
        } else if (2 == record.gender) {
            holder.genderView.setImageResource(R.drawable.icon_s_female);
        } else {
            holder.genderView.setImageResource(0);
        }

        String nickName = (TextUtils.isEmpty(record.nickName) ? String.valueOf(record.peerUid) : record.nickName);
        holder.nickName.setText(nickName);
        // Ages of 0 or below hide the badge entirely, using GONE so it takes no space.
        if (record.age > 0) {
            holder.ageView.setVisibility(View.VISIBLE);
            holder.ageView.setText(record.age + "岁");
        } else {
            holder.ageView.setVisibility(View.GONE);
        }

        holder.dateView.setText(TimeUtil.getChatTimeStr(record.interactTime));
        holder.actionView.setText("赞了你" + record.likeCount + "次");

        return holder.view;
    }
}
