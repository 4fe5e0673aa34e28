// Stand-in for the support library's LinearLayoutManager: AndroidX's does the work.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
