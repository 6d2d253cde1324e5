/*
 * Builds unstarted ObjectAnimator slides that move a view along one axis into or out of its
 * resting position. Each factory first cancels and clears any legacy view Animation, then creates
 * a two-keyframe translation with the given duration and an optional listener. Vertical slides use
 * linear timing and horizontal slides use deceleration. Callers must call start() on the returned
 * animator themselves.
 */
package com.tencent.qqsport.ui.component.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class AnimationUtils {
    private static final String TAG = AnimationUtils.class.getSimpleName();

    public static ObjectAnimator inFromBottom(View view, int distance, long duration, Animator.AnimatorListener listener) {

        // getAnimation() only reports a legacy view Animation, not property animators, so it is
        // cancelled and cleared here to keep it from competing with the new translation.
        if(view.getAnimation() != null){
            view.getAnimation().cancel();
            view.clearAnimation();
        }

        // Starts offset by distance and ends at rest: with distance 300 the view begins 300 px
        // below its layout position and slides up to 0.
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationY", new float[] { distance, 0.0f });
        translate.setDuration(duration);
        translate.setInterpolator(new LinearInterpolator());
        if (listener != null) {
            translate.addListener(listener);
        }
        return translate;
    }

    public static ObjectAnimator outToBottom(View view, int distance, long duration, Animator.AnimatorListener listener) {

        if(view.getAnimation() != null){
            view.getAnimation().cancel();
            view.clearAnimation();
        }

        // Runs from rest to distance, so the view is left displaced after the end: with distance
        // 300 it finishes 300 px below its layout position.
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationY", new float[] { 0, distance });
        translate.setDuration(duration);
        translate.setInterpolator(new LinearInterpolator());
        if (listener != null) {
            translate.addListener(listener);
        }

        return translate;
    }

    public static ObjectAnimator inFromRight(View view, int distance, long duration, Animator.AnimatorListener listener) {
        if(view.getAnimation() != null){
            view.getAnimation().cancel();
            view.clearAnimation();
        }

        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationX", new float[] { distance, 0.0f });
        translate.setDuration(duration);
        translate.setInterpolator(new DecelerateInterpolator());
        if (listener != null) {
            translate.addListener(listener);
        }

        return translate;
    }

    public static ObjectAnimator outToLeft(View view, int distance, long duration, Animator.AnimatorListener listener) {
        if(view.getAnimation() != null){
            view.getAnimation().cancel();
            view.clearAnimation();
        }

        // Uses the negated distance, so with distance 200 the view ends 200 px to the left of its
        // resting place.
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationX", new float[] { 0.0f, -distance });
        translate.setDuration(duration);
        translate.setInterpolator(new DecelerateInterpolator());
        if (listener != null) {
            translate.addListener(listener);
        }

        return translate;
    }
}
