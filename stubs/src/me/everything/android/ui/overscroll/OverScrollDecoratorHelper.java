// Stand-in for the overscroll-decor library's helper (me.everything.android.ui.overscroll.OverScrollDecoratorHelper); lists keep their plain edge behaviour.
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;

public class OverScrollDecoratorHelper {
    public static final int ORIENTATION_HORIZONTAL = 1;

    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
    }
}
