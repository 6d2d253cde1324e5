package com.tencent.qqsport.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter with item clicks and load-more: when the last item is bound and not
 * everything is loaded, the OnLoadMoreListener is asked once for more; reset() allows the next
 * request (call it when a page has arrived), setLoadAll(true) stops them.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener onItemClickListener;
    private boolean loadAll;
    private boolean loading;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract int getCount();

    protected abstract VH onCreateView(ViewGroup parent, int viewType);

    protected abstract void onBindView(VH holder, int position);

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
    }

    public void reset() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        onBindView(holder, position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
        if (position == getCount() - 1 && !loadAll && !loading && onLoadMoreListener != null) {
            loading = true;
            // Posted, so the listener may change the data outside of the layout pass.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onLoadMoreListener.onLoadMore();
                }
            });
        }
    }
}
