/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the launch intent, opening at
 * the requested page and keeping an "n / total" counter in step through page-change callbacks. The
 * menu button opens a popup with one item that writes the currently shown bitmap to a new jpg
 * file. The activity is also handed to the pager adapter as its click listener, so a click
 * reported from a view with id zoom_pic closes the screen.
 */
package com.tencent.qqsport.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqsport.R;
import com.tencent.qqsport.ui.component.dialog.PopItemDialog;
import com.tencent.qqsport.util.FileUtils;
import com.tencent.qqsport.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class ImageZoomActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final String KEY_PIC_URL = "picUrl";
    public static final String KEY_PIC_PAGE = "page";
    GalleryViewPager mViewPager;
    TextView pageView;
    ImageView moreView;
    int pageNum = 0;
    private static String TAG = "ImageZoomActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> resourceUrl = intent.getStringArrayListExtra(KEY_PIC_URL);
        // A missing or empty list shows an error toast and finishes. Returning before
        // setContentView leaves the view fields null, which is why onDestroy checks mViewPager.
        if (resourceUrl == null || resourceUrl.size() < 1) {
            Toast.makeText(this, "图片地址错误，加载图片失败！", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Defaults to 0 and is not clamped against the list size.
        int currentPage = intent.getIntExtra(KEY_PIC_PAGE, 0);
        setContentView(R.layout.activity_img_zoom);
        moreView = (ImageView) findViewById(R.id.pageMenu);
        pageView = (TextView) findViewById(R.id.pageView);
        mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
        // Cached so onPageSelected can redraw the counter without the list.
        pageNum = resourceUrl.size();
        UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, resourceUrl, R.drawable.url_image_failed, this);
        mViewPager.setAdapter(pagerAdapter);
        // The listener is only added after this call, so the start page is not reported through
        // onPageSelected; the counter is set directly below instead.
        mViewPager.setCurrentItem(currentPage);
        mViewPager.addOnPageChangeListener(this);
        moreView.setOnClickListener(this);
        updatePageView(currentPage, pageNum);
    }

    private void updatePageView(int current, int num) {
        // Converts the zero-based index to one-based text, e.g. index 0 of 5 shows "1 / 5".
        pageView.setText((current + 1) + " / " + num);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        updatePageView(i, pageNum);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pageMenu:
                showMoreMenu();
                break;
            case R.id.zoom_pic:
                finish();
                break;
            default:
                break;
        }
    }

    private void showMoreMenu() {
        final PopItemDialog dialog = new PopItemDialog(this);
        List<PopItemDialog.PopItemModel> items = new ArrayList<PopItemDialog.PopItemModel>();
        PopItemDialog.PopItemModel saveItem = new PopItemDialog.PopItemModel();
        saveItem.name = "保存到本地";
        saveItem.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCurrentView is the pager's image view for the visible page. Only a
                // BitmapDrawable is saved; any other drawable is skipped without a toast, but the
                // dialog is still dismissed.
                Drawable drawable = mViewPager.mCurrentView.getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    // A fresh file with a jpg extension is created for each save, and its absolute
                    // path is shown in the toast.
                    File file = FileUtils.createNewPicFile("jpg");
                    ImageUtil.savePicture(ImageZoomActivity.this, bitmapDrawable.getBitmap(), file);
                    String path = file.getAbsolutePath();
                    Toast.makeText(ImageZoomActivity.this, "文件已保存至：" + path, Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        };
        items.add(saveItem);
        dialog.build(items, true);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewPager != null) {
            mViewPager.clearOnPageChangeListeners();
        }
    }
}
