/*
 * A red-dot badge view: each instance takes a view id from RedDotManager when initialised and
 * starts hidden. It exposes that id and a path id through IRedDotView so the dot can be shown or
 * hidden, and mIsNeedGone picks how hiding affects layout.
 */
package com.tencent.qqsport.reddot;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqsport.R;

/**
 * 红点控件
 */

public class RedDotView extends View implements IRedDotView {

    private int mViewId;
    /**
     * True by default, so hidden() uses GONE unless the layout sets the attribute at styleable
     * index 0 to false.
     */
    private boolean mIsNeedGone = true;
    private String mPathId;

    public RedDotView(Context context) {
        super(context);
        init();
    }

    public RedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.RedDotView);
            final int count = attributes.getIndexCount();
            for (int i = 0; i < count; i++) {
                final int attr = attributes.getIndex(i);
                // Index 0 of the RedDotView styleable array holds the gone flag and index 1 the
                // path id; other indices are ignored.
                switch (attr) {
                    case 0:
                        mIsNeedGone = attributes.getBoolean(attr, true);
                        break;
                    case 1:
                        mPathId = attributes.getString(attr);
                        break;
                    default:
                        break;
                }
            }
            attributes.recycle();

            init();
        }

    }

    private void init() {
        mViewId = RedDotManager.getInstance().createViewId();
        hidden();
    }

    @Override
    public int getViewId() {
        return mViewId;
    }

    @Override
    public String getPathId() {
        return mPathId;
    }

    public void setPathId(String pathId) {
        mPathId = pathId;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hidden() {
        // GONE frees the dot's layout space, while INVISIBLE keeps it so neighbouring views do not
        // shift.
        if (mIsNeedGone) {
            setVisibility(GONE);
        } else {
            setVisibility(INVISIBLE);
        }
    }

}
