/*
 * Full-screen dialog that pages through two tip images in a ViewPager. Each page's close button
 * dismisses the dialog. The constructor dims the window and sizes the pager from display metrics.
 */
package com.tencent.qqsport.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qqsport.R;

import java.util.ArrayList;
import java.util.List;

public class TipsDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "TipsDialog";

    /**
     * Used to convert dp values to pixels.
     */
    DisplayMetrics dm;

    int margin;

    ViewPager vp;

    Activity activity;

    public TipsDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        // Content view must be set before findViewById can locate the pager.
        setContentView(R.layout.dialog_tips);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        vp = (ViewPager) findViewById(R.id.vp);
        dm = activity.getResources().getDisplayMetrics();
        // Converts dp to px with rounding, e.g. density 3 gives 22*3+0.5 = 66.5, then 66.
        margin = (int) (22 * dm.density + 0.5f);
        // Pager width is 70% of the screen, e.g. 1080 px gives 756.5, then 756.
        int width = (int) (dm.widthPixels*0.7+ 0.5);
        int height = (int) (366*dm.density+0.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
        vp.setLayoutParams(params);
        vp.setPageMargin(margin);
        // The limit exceeds the two pages, so both pages stay instantiated once created.
        vp.setOffscreenPageLimit(3);
        vp.setAdapter(new Adapter());
    }



    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.closeBtn:
                this.dismiss();
                break;

            default:
                break;
        }
    }


    /**
     * Page count and order come from resList, one drawable per page.
     */
    class Adapter extends PagerAdapter{
        List<Integer> resList = new ArrayList<Integer>();

        public Adapter(){
            resList.add(R.drawable.new_tips_01);
            resList.add(R.drawable.new_tips_02);
        }

        @Override
        public int getCount() {
            return resList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page key object is the inflated view itself, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added to the container by hand; destroyItem removes
            // the same view.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_tips, null);
            ImageView tipsImage = (ImageView) view.findViewById(R.id.tipsImage);
            tipsImage.setImageResource(resList.get(position));
            View closeBtn = view.findViewById(R.id.closeBtn);
            closeBtn.setOnClickListener(TipsDialog.this);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }



}
