/*
 * RecyclerView adapter that shows each BannerItem of a Banner as a clickable image.
 * onCreateViewHolder inflates a fixed-width item. onBindViewHolder decodes the item's drawable
 * resource to the view's measured size and stores the BannerItem in the ImageView's tag. The click
 * listener reads that tag and opens its URL in WebViewActivity. onViewRecycled clears the image
 * and background, so a reused holder does not show the previous bitmap. Item count and items are
 * read from the Banner on every call, so changes to it show after the next notify.
 */
package com.tencent.qqsport.ui.step.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.ui.step.model.Banner;
import com.tencent.qqsport.ui.step.model.BannerItem;
import com.tencent.qqsport.util.BitmapUtil;
import com.tencent.qqsport.util.UIUtils;
import com.tencent.qqsport.webview.WebViewActivity;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    private static final String TAG = "BannerAdapter";
    private Context mContext;
    private Banner mBanner;

    public BannerAdapter(Banner banner, Context context) {
        mBanner = banner;
        mContext = context;
    }

    /**
     * The click listener is installed once per holder. It relies on the tag holding the current
     * BannerItem at bind time, so clicks follow recycling.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.step_banner);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null) {
                        Object tag = v.getTag();
                        if (tag instanceof BannerItem) {
                            BannerItem item = (BannerItem) tag;
                            String url = item.getUrl();
                            // Opening the page needs an Activity; with any other Context the click
                            // does nothing.
                            if (mContext instanceof Activity) {
                                WebViewActivity.openUrl((Activity) mContext, url);
                            }
                        }
                    }

                }
            });
        }
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null when there is no context, after logging it.
        BannerViewHolder bannerViewHolder = null;
        if (mContext == null) {
            SLog.e(TAG, "[onCreateViewHolder] context is null");
        } else {
            // Height matches the parent and width is UIUtils.getWSize(660). Because the item is
            // inflated with a null parent, its XML root layout params are not applied, so they are
            // set explicitly here.
            RecyclerView.LayoutParams viewParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            viewParams.width = UIUtils.getWSize(660);
            View root = LayoutInflater.from(mContext).inflate(R.layout.item_step_banner, null);
            ImageView imageView = (ImageView) root.findViewById(R.id.step_banner);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            imageView.setLayoutParams(params);
            root.setLayoutParams(viewParams);
            bannerViewHolder = new BannerViewHolder(root);
            // This tag is replaced in onBindViewHolder with the item for the bound position.
            bannerViewHolder.mImageView.setTag(mBanner.getItem(viewType));
        }
        return bannerViewHolder;
    }

    @Override
    public void onBindViewHolder(final BannerViewHolder holder, int position) {
        if (mBanner != null) {
            BannerItem bannerItem = mBanner.getItem(position);
            // The icon string holds a drawable resource id in decimal; a non-numeric value makes
            // Integer.parseInt throw NumberFormatException.
            if (bannerItem != null && !TextUtils.isEmpty(bannerItem.getIconUrl())) {
                final int iconRes = Integer.parseInt(bannerItem.getIconUrl());

                try {
                    // Decoding is posted so that it runs after layout, when getWidth and getHeight
                    // give the size used to scale the bitmap; before layout both would be 0.
                    holder.mImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitMap = BitmapUtil.decodeBitmapFromResource(mContext, iconRes, holder.mImageView.getWidth(), holder.mImageView.getHeight());
                                SLog.d(TAG, "[onBindViewHolder] " + holder.mImageView.getHeight() + " " + holder.mImageView.getWidth() + " bitMap=" + bitMap);
                                if (bitMap != null) {
                                    // The bitmap is set as the background rather than the image;
                                    // onViewRecycled clears both.
                                    holder.mImageView.setBackground(new BitmapDrawable(mContext.getResources(), bitMap));
                                }
                            } catch (OutOfMemoryError e) {
                                SLog.e(TAG, e, "[onBindViewHolder]");
                            }
                        }
                    });
                } catch (OutOfMemoryError e) {
                    SLog.e(TAG, e, "[onBindViewHolder]");
                }
            }
            // Done for every position, even without an icon, so the click listener always opens
            // the item now shown.
            holder.mImageView.setTag(mBanner.getItem(position));
        }
    }


    public void reSize(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                ViewGroup.LayoutParams params = view.getLayoutParams();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mBanner == null ? 0 : mBanner.getCount();
    }

    /**
     * Dropping the bitmap references lets decoded bitmaps be freed while holders are reused.
     */
    @Override
    public void onViewRecycled(BannerViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            holder.mImageView.setImageBitmap(null);
            holder.mImageView.setBackground(null);
        }
    }
}
