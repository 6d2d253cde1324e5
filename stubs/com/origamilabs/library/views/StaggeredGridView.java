// Stand-in for the StaggeredGridView library's StaggeredGridView: a plain grid of equal cells in
// getColumnCount() columns (android:numColumns from XML, 2 when not given) with getItemMargin()
// pixels between them (android:horizontalSpacing, 0 when not given); no staggering.
package com.origamilabs.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class StaggeredGridView extends GridView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int columnCount = 2;
    private int itemMargin;

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            columnCount = Math.max(1, attrs.getAttributeIntValue(ANDROID_NS, "numColumns", 2));
        }
        itemMargin = getHorizontalSpacing();
        setNumColumns(columnCount);
        setVerticalSpacing(itemMargin);
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getItemMargin() {
        return itemMargin;
    }
}
