/*
 * Shows caller content in a container over a background view, sliding the container up on show and
 * down on dismiss. The real Dialog dismissal is deferred until the slide-out animation ends or is
 * cancelled. initContentView inflates the shell: a click on the root acts as a tap outside the
 * content, and the container swallows its own clicks. Subclasses place content with build(View).
 * The cancelable flag and cancel listener are mirrored in fields through the overridden setters,
 * so the root click handler can consult them.
 */
package com.tencent.qqsport.ui.component.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqsport.R;
import com.tencent.qqsport.util.DevicesUtil;

public class PopDialog extends Dialog{
    private static final String TAG = PopDialog.class.getSimpleName();
    /**
     * Durations in milliseconds for the slide-in and slide-out animators.
     */
    public static final int ANIMATION_SHOW_DURATION = 266;
    public static final int ANIMATION_DISMISS_DURATION = 266;
    protected View mBgView = null;
    protected ViewGroup mContainerLayout = null;

    ObjectAnimator mShowTranlateAnimator = null;
    ObjectAnimator mDismissTranlateAnimator = null;

    protected LayoutInflater mInflater = null;

    /**
     * Filled only by the setOnCancelListener override; the listener passed to the three-argument
     * constructor reaches the Dialog alone.
     */
    private DialogInterface.OnCancelListener mCancelListener;

    /**
     * Stays true unless the three-argument constructor or setCancelable sets it.
     */
    private boolean mIsCancelable = true;

    public PopDialog(Context context) {
        super(context, R.style.pop_dialog_full_screen_style);

        initContentView(context);
    }

    public PopDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mIsCancelable = cancelable;
        initContentView(context);
    }

    public PopDialog(Context context, int theme) {
        super(context, theme);
        initContentView(context);
    }

    protected void initContentView(Context context){
        mInflater = LayoutInflater.from(context);
        View root = mInflater.inflate(R.layout.pop_dialog, null);
        root.setOnClickListener(new View.OnClickListener() {
            // a click outside the content cancels a cancelable dialog
            @Override
            public void onClick(View view) {
                if(!mIsCancelable){
                    return;
                }
                if(mCancelListener != null){
                    // Calls the listener directly and then this class's dismiss(), instead of
                    // Dialog.cancel(), so the outside tap still gets the animated slide-out.
                    mCancelListener.onCancel(PopDialog.this);
                }
                dismiss();
            }
        });
        setContentView(root);
        mBgView = findViewById(R.id.pop_dialog_bg_layout);
        mContainerLayout = (ViewGroup)findViewById(R.id.pop_dialog_container_layout);
        // An empty listener makes the container clickable, so taps on the content are consumed
        // there and never bubble up to the root's dismiss handler.
        mContainerLayout.setOnClickListener(new View.OnClickListener() {
            // to block click event
            @Override
            public void onClick(View view) {
            }
        });
    }

    protected void build(View view){
        if(view == null){
            return;
        }

        // Replaces any earlier content; a null view leaves the current content in place.
        mContainerLayout.removeAllViews();
        mContainerLayout.addView(view);
    }

    @Override
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        super.setOnCancelListener(onCancelListener);

        mCancelListener = onCancelListener;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        mIsCancelable = flag;
    }

    @Override
    public void show() {

        if(mShowTranlateAnimator == null){
            // Created once and reused on every show; the start offset is 300 scaled by
            // DevicesUtil.DENSITY and rounded, e.g. 2.0 gives 300*2+0.5 = 600.5, truncated to 600
            // px.
            mShowTranlateAnimator = AnimationUtils.inFromBottom(mContainerLayout, (int)(300*DevicesUtil.DENSITY + 0.5f), ANIMATION_SHOW_DURATION, null);
        }

        // The window is shown before the slide starts, so the animation runs on an attached,
        // visible container.
        super.show();

        mContainerLayout.setVisibility(View.VISIBLE);


        // A repeated show() during an ongoing slide-in does not restart it.
        if(!mShowTranlateAnimator.isRunning()){
            mShowTranlateAnimator.start();
        }
    }

    @Override
    public void dismiss() {

        if(mDismissTranlateAnimator == null){
            // The slide distance is the container's measured height at the first dismiss and is
            // reused on later dismisses, even if the content height has changed since.
            mDismissTranlateAnimator = AnimationUtils.outToBottom(mContainerLayout, mContainerLayout.getMeasuredHeight(), ANIMATION_DISMISS_DURATION, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    try {
                        // This is where the window actually closes; any exception thrown by the
                        // real dismissal is swallowed.
                        PopDialog.super.dismiss();
                    }catch (Exception e){

                    }

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                    try {
                        // A cancelled slide-out still closes the window, so the dialog is not left
                        // open and half hidden.
                        PopDialog.super.dismiss();
                    }catch (Exception e){

                    }

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        // A second dismiss() while the slide-out is running is ignored; the pending end callback
        // closes the window.
        if(!mDismissTranlateAnimator.isRunning()){
            mDismissTranlateAnimator.start();
        }
    }


}
