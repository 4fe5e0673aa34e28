// Stand-in for the support library's RecyclerView under its shortened names: AndroidX's RecyclerView does the work.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void a(ItemDecoration decoration) {
        addItemDecoration(decoration);
    }

    public abstract static class a extends Adapter<w> {
        public abstract w a(ViewGroup parent);

        public abstract void a(w holder, int position);

        public abstract int a();

        @Override
        public final w onCreateViewHolder(ViewGroup parent, int viewType) {
            return a(parent);
        }

        @Override
        public final void onBindViewHolder(w holder, int position) {
            a(holder, position);
        }

        @Override
        public final int getItemCount() {
            return a();
        }
    }

    public abstract static class w extends ViewHolder {
        public w(View itemView) {
            super(itemView);
        }

        public final int d() {
            return getAdapterPosition();
        }
    }
}
