/*
 * Backs the photo grid: holds the loaded LocalMediaInfo list, renders each item as a square
 * thumbnail cell, and tracks which items are selected. Selection lives on each item's selectStatus
 * (1 means selected) together with the running count checkNum, which checkPic keeps in step and
 * caps at maxSelect. setPhotoList replaces the list contents, getView loads thumbnails through
 * Glide and tags each image with its item so the activity's click handler can call checkPic, and
 * getCheckPics turns the selected paths into file Uris.
 */
package com.tencent.qqsport.photo;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.animation.view.ViewAlphaHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.util.DevicesUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends BaseAdapter {
    public PhotoListAdapter(Activity activity, View.OnClickListener onClickListener, int numColumns,
                            int margin, int maxSelect) {
        this.mActivity = activity;
        this.onClickListener = onClickListener;
        this.maxSelect = maxSelect;
        mResources = mActivity.getResources();
        mInflater = mActivity.getLayoutInflater();
        thumbWidth = mResources.getDimensionPixelSize(R.dimen.album_cover_width);
        // Cell side in pixels: screen width split across the columns, minus the margin scaled by
        // density and rounded; e.g. 1080 px over 3 columns with margin 4 at density 3 gives 360 -
        // (int)12.5 = 348.
        mImageSize = DevicesUtil.SCREEN_WIDTH / numColumns - (int) (margin * DevicesUtil.DENSITY + 0.5);
    }

    ArrayList<LocalMediaInfo> mAllImages = new ArrayList<LocalMediaInfo>();
    Activity mActivity = null;
    Resources mResources;
    LayoutInflater mInflater;
    /**
     * checkNum counts items whose selectStatus is 1; only checkPic changes it.
     */
    int thumbWidth, mImageSize, maxSelect = 1, checkNum = 0;
    View.OnClickListener onClickListener;
    String TAG = PhotoListAdapter.class.getSimpleName();


    /**
     * Matches by reference, so the argument must be the same object held in mAllImages, as the tag
     * set in getView is. A selected item becomes 2 and decrements the count; any other status
     * becomes 1 only while the count is below maxSelect. The updated count is returned after a
     * redraw.
     */
    public int checkPic(LocalMediaInfo localMediaInfo) {
        for (LocalMediaInfo info : mAllImages) {
            if (localMediaInfo == info) {
                if (info.selectStatus == 1) {
                    info.selectStatus = 2;
                    checkNum--;
                } else if (checkNum < maxSelect) {
                    info.selectStatus = 1;
                    checkNum++;
                }
            }
        }
        notifyDataSetChanged();
        return checkNum;
    }

    public ArrayList<Uri> getCheckPics() {
        ArrayList<Uri> checkList = new ArrayList<Uri>();
        try {
            for (LocalMediaInfo info : mAllImages) {
                if (info.selectStatus == 1) {
                    String pathEncode = "file://" + Uri.encode(info.path, "/");
                    Uri uri = Uri.parse(pathEncode);
                    if (uri != null) {
                        String encodedPath = uri.getEncodedPath();
                        Uri.Builder buidler = uri.buildUpon();
                        // Rebuilding with the encoded path keeps the escapes intact in the
                        // resulting Uri rather than decoding them.
                        if (!TextUtils.isEmpty(encodedPath)) {
                            buidler.encodedPath(encodedPath);
                        }
                        checkList.add(buidler.build());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and the Uris gathered so far are still returned, so callers
            // always get a list, possibly partial.
            SLog.e(TAG, "getCheckPics error", e);
        }
        return checkList;
    }

    @Override
    public int getCount() {
        return mAllImages.size();
    }

    @Override
    public LocalMediaInfo getItem(int position) {
        return mAllImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setPhotoList(List<LocalMediaInfo> photoList) {
        mAllImages.clear();
        // A null or empty list leaves the adapter empty; callers still need notifyDataSetChanged
        // to redraw.
        if (photoList != null && photoList.size() >= 1) {
            SLog.d(TAG, "setPhotoList size = " + photoList.size());
            mAllImages.addAll(photoList);
        }
    }

    class ViewHolder {
        public View view;
        public ImageView imageView, checkTag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // New cells are inflated once with a square mImageSize layout and the ViewHolder stored as
        // the view tag; recycled cells reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.template_photo_item, null);
            view.setLayoutParams(new AbsListView.LayoutParams(mImageSize, mImageSize));
            ImageView imageView = (ImageView) view.findViewById(R.id.photoView);
            ImageView checkTag = (ImageView) view.findViewById(R.id.checkTag);
            imageView.setAdjustViewBounds(false);
            holder.checkTag = checkTag;
            holder.view = view;
            holder.imageView = imageView;
            holder.imageView.setOnClickListener(onClickListener);
            holder.view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LocalMediaInfo localMediaInfo = this.getItem(position);
        // Selected items show the check mark and dim the image to 0.8 alpha; all others reset
        // both, which matters because a recycled cell may carry a previous item's state.
        if (localMediaInfo.selectStatus == 1) {
            holder.checkTag.setVisibility(View.VISIBLE);
            ViewAlphaHelper.setAlpha(holder.imageView, 0.8f);
        } else {
            holder.checkTag.setVisibility(View.GONE);
            ViewAlphaHelper.setAlpha(holder.imageView, 1f);
        }
        if (holder.imageView.getTag() instanceof LocalMediaInfo
                && ((LocalMediaInfo) holder.imageView.getTag()).path.equals(localMediaInfo.path)) {
            return holder.view;
        } else {
            try {
                RequestOptions options = new RequestOptions();
                // Glide decodes at a thumbWidth square, showing a placeholder while loading and a
                // failure drawable on error; exceptions thrown while starting the load are
                // swallowed.
                options.placeholder(R.drawable.color_hei).error(R.drawable.url_image_failed).override(thumbWidth, thumbWidth);
                Glide.with(mActivity).load(localMediaInfo.path)
                        .apply(options).into(holder.imageView);
            } catch (Exception e) {
            }
            // This keyed tag is what the activity's onClick reads to find the tapped item.
            holder.imageView.setTag(R.id.headerView, localMediaInfo);
            return holder.view;
        }
    }
}
