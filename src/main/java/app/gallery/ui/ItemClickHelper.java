/*
 * Holds only the row-tap callback interface, which RecyclerItemAdapter calls with the tapped item
 * view and the Integer it reads from that view's tag.
 */
package app.gallery.ui;

import android.view.View;

public class ItemClickHelper {

    public interface OnItemClickListener {
        /**
         * @param position the row's adapter position, the tag BaseRecyclerAdapter puts on it
         */
        void onItemClick(View view, int position);
    }
}
