/*
 * Shows an image message as a sized thumbnail without a bubble background. For received messages
 * the size and URL come from the Large entry in the IM image list; for the user's own messages
 * they come from the local file, read for bounds only. ImageUtil.decodeImageSize turns those
 * dimensions into the view size, and Glide loads the image at that size.
 */
package com.tencent.qqsport.ui.message;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.im.model.ImageMessage;
import com.tencent.qqsport.util.DevicesUtil;
import com.tencent.qqsport.util.ImageUtil;

import java.util.List;

public class ImageItemBuilder extends BaseMsgItemBuilder {
    public static final String TAG = "ImageItemBuilder";

    /**
     * Thumbnail bounds are a third of the screen width and a quarter of its height, passed to
     * decodeImageSize with the image's own dimensions.
     */
    private float picThumbWidth = DevicesUtil.SCREEN_WIDTH / 3;
    private float picThumbHeight = DevicesUtil.SCREEN_HEIGHT / 4;

    public ImageItemBuilder(Context ctx) {
        super(ctx);
    }

    @Override
    protected ViewHolder newHolder() {
        return new ImageViewHolder();
    }

    @Override
    protected boolean hasBg() {
        // No bubble drawable: the base class sets the content background to 0.
        return false;
    }

    @Override
    protected View createContentView(ViewHolder holder) {
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // A vertical LinearLayout wraps the ImageView so its size can be set per bind through
        // LinearLayout params.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(layoutParams);
        ImageView imageView = new ImageView(mContext);
        layout.addView(imageView);
        imageHolder.picView = imageView;
        return layout;
    }

    @Override
    protected void handleContentView(int position, ViewHolder holder, View.OnClickListener listener) {
        super.handleContentView(position, holder, listener);
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        ImageMessage imageMessage = (ImageMessage) holder.message;
        TIMMessage timMessage = imageMessage.getMessage();
        TIMMessageStatus status = timMessage.status();
        TIMImageElem imgElem = (TIMImageElem) timMessage.getElement(0);
        SLog.d(TAG, "handleContentView status=" + status);

        String url = null;
        ImageUtil.Size size;
        if (!imageMessage.isSelf()) {
            List<TIMImage> imgList = imgElem.getImageList();
            long width = 0;
            long height = 0;
            for (TIMImage image : imgList) {
                SLog.d(TAG, "handleContentView image=" + image);
                // Only the Large entry is used; if none exists, width, height and url stay 0, 0
                // and null, and the failure image is shown.
                if (image.getType() == TIMImageType.Large) {
                    width = image.getWidth();
                    height = image.getHeight();
                    url = image.getUrl();
                    break;
                }
            }
            size = ImageUtil.decodeImageSize((int) width, (int) height, picThumbWidth, picThumbHeight, -2, -2);
        } else {//self sent message
            url = imgElem.getPath();
            //first decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds the call fills outWidth and outHeight without allocating
            // pixels; if the file cannot be decoded they are set to -1.
            BitmapFactory.decodeFile(url, options);
            size = ImageUtil.decodeImageSize(options.outWidth, options.outHeight, picThumbWidth, picThumbHeight, -2, -2);
        }

        // The size is applied on every bind, since a recycled row may hold a different image.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size.width, size.height);
        imageHolder.picView.setLayoutParams(layoutParams);
        if (TextUtils.isEmpty(url)) {
            imageHolder.picView.setImageResource(R.drawable.url_image_failed);
        } else {
            RequestOptions options = new RequestOptions();
            // The color_hei drawable shows while loading and the failure image on error; override
            // makes Glide decode at the computed view size.
            options.placeholder(R.drawable.color_hei).error(R.drawable.url_image_failed).override(size.width, size.height);
            // Loading into a recycled ImageView replaces any Glide request still pending for it.
            Glide.with(mContext).load(url).apply(options).into(imageHolder.picView);
        }
    }


    private class ImageViewHolder extends ViewHolder {
        public ImageView picView;
    }
}
