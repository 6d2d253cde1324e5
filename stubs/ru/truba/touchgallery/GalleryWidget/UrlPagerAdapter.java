// Stand-in for the TouchGallery library's UrlPagerAdapter (the four-argument form of the copy the
// app used): one page per URL or file path, loaded with Glide, showing errorRes when loading
// fails. Each picture has the id "zoom_pic" of the app's resources and sends clicks to listener.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import ru.truba.touchgallery.TouchView.TouchImageView;

public class UrlPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> resources;
    private final int errorRes;
    private final View.OnClickListener listener;

    public UrlPagerAdapter(Context context, List<String> resources, int errorRes, View.OnClickListener listener) {
        this.context = context;
        this.resources = resources;
        this.errorRes = errorRes;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView imageView = new TouchImageView(context);
        int id = context.getResources().getIdentifier("zoom_pic", "id", context.getPackageName());
        if (id != 0) {
            imageView.setId(id);
        }
        imageView.setOnClickListener(listener);
        Glide.with(context).load(resources.get(position)).apply(new RequestOptions().error(errorRes)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        ((GalleryViewPager) container).mCurrentView = (TouchImageView) object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
