/*
 * Hooks row taps into BaseRecyclerAdapter: each holder's item view gets one click listener when it
 * is created, and that listener forwards the tap to whatever OnItemClickListener is set when the
 * tap happens.
 */
package app.gallery.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * BaseRecyclerAdapter whose row taps reach an OnItemClickListener with the row's position.
 */
public class RecyclerItemAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * May stay null, in which case taps are dropped; it can be set or replaced at any time because
     * the listener reads it on every click.
     */
    private ItemClickHelper.OnItemClickListener onItemClickListener;

    public RecyclerItemAdapter(Object modeControl, int layoutId, Class<? extends BaseViewHolder<?>> viewHolderClass) {
        super(modeControl, layoutId, viewHolderClass);
    }

    public void setOnItemClickListener(ItemClickHelper.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder holder = super.onCreateViewHolder(viewGroup, i);
        // Set once per created holder rather than on each bind, so a recycled row still carries a
        // single listener.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the position of the row's latest bind.
                if (onItemClickListener != null) {
                    // The item view's tag must be an Integer by the time the row can be tapped.
                    onItemClickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
        return holder;
    }
}
