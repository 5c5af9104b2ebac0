/*
 * Feeds a grid of thumbnails, optionally preceded by a camera cell, and lets the user select
 * images in multi mode. When the picker's show-camera flag is set, position 0 is the camera cell
 * and every image position shifts by one through getImageItem. Selection is read from the picker's
 * selected list and reported back through addSelectedImageItem. Thumbnail clicks are passed to the
 * listener set by the caller.
 */
package app.gallery.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.Utils;
import com.lzy.imagepicker.view.SuperCheckBox;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    private ArrayList<ImageItem> items;                 //当前需要显示的所有的图片数据
    private ArrayList<ImageItem> selected;              //已经选中的图片数据
    private ImagePicker picker;                         // ImagePicker单例对象
    private Activity activity;
    private boolean showCamera;                         //是否显示拍照按钮
    /**
     * Taken once from Utils.getImageItemWidth; it serves as the row height and as both sides of
     * the requested thumbnail.
     */
    private int itemSize;                               //每个条目的大小

    private OnImageItemClickListener listener;          //图片被点击的监听

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageItemClickListener {
        void onImageItemClick(View view, ImageItem imageItem, int position);
    }

    public ImageGridAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        // A null or empty list is replaced by a fresh one so getCount never sees null; a non-empty
        // list is kept as passed, not copied.
        if (images == null || images.size() == 0) this.items = new ArrayList<>();
        else this.items = images;
        itemSize = Utils.getImageItemWidth(activity);

        picker = ImagePicker.getInstance();
        // Read once here, so changing the picker's flag later does not add or remove the camera
        // cell in this adapter.
        showCamera = picker.isShowCamera();
        selected = picker.getSelectedImages();
    }

    /**
     * 重新设置新的数据
     *
     * @param images 数据源
     */
    public void setItems(ArrayList<ImageItem> images) {
        if (images == null || images.size() == 0) this.items = new ArrayList<>();
        else this.items = images;
        // Runs after the swap so the grid rebinds against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep recycled camera cells and image cells apart; the count must match the
        // values 0 and 1 returned by getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? 0 : 1;//如果时显示照相，那第一个就得是0
    }

    @Override
    public int getCount() {
        // Example: three images with the camera shown give four cells.
        return showCamera ? items.size() + 1 : items.size();
    }

    /** 根据position，找到对应的ImageItem */
    public ImageItem getImageItem(int position) {
        // With the camera shown, position 2 maps to items.get(1) and position 0 yields null, so
        // callers must not treat position 0 as an image.
        if (showCamera) {
            if (position == 0) return null;
            return items.get(position - 1);
        } else {
            return items.get(position);
        }
    }

    @Override
    public Object getItem(int position) {
        return getImageItem(position);
    }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // The camera cell is inflated fresh on every bind, ignoring convertView, and its tag
            // is cleared so it never carries an ItemHolder.
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_camera_item, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));
            convertView.setTag(null);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picker.takePicture(activity, 1001);
                }
            });
        } else {
            ItemHolder itemHolder = null;
            // New image cells store an ItemHolder as their tag and recycled ones reuse it, which
            // relies on view type 1 only ever recycling image cells.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_image_list_item, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));

                itemHolder = new ItemHolder(convertView);

                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder)convertView.getTag();
            }
            final ItemHolder holder = itemHolder;
            // position and imageItem are captured as finals so the listeners, replaced on every
            // bind, act on the item now shown rather than one from an earlier bind.
            final ImageItem imageItem = getImageItem(position);

            holder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //图片的点击事件交给调用者去处理
                    if (listener != null) listener.onImageItemClick(holder.root, imageItem, position);
                }
            });

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int selectLimit = picker.getSelectLimit();
                    // Example: with a limit of 9 and 9 already selected, checking a tenth shows a
                    // toast and undoes the check; unchecking never enters this branch.
                    if (holder.checkBox.isChecked() && selected.size() >= selectLimit) {
                        Toast.makeText(activity, activity.getString(R.string.select_limit, selectLimit), Toast.LENGTH_SHORT).show();
                        holder.checkBox.setChecked(false);
                        holder.mask.setVisibility(View.GONE);
                    } else {
                        // Both checking and unchecking are reported to the picker along with the
                        // adapter position.
                        picker.addSelectedImageItem(position, imageItem, holder.checkBox.isChecked());
                        holder.mask.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Checkbox and mask are set from the selected list on every bind because recycled
            // views keep the previous item's state.
            if (picker.isMultiMode()) {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (selected.contains(imageItem)) {
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(true);
                } else {
                    holder.mask.setVisibility(View.GONE);
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // Requests a square thumbnail of itemSize on each side.
            picker.getImageLoader().displayImage(activity, imageItem.path, holder.thumb, itemSize, itemSize);
        }
        return convertView;
    }

    private class ItemHolder {
        public View root;
        public ImageView thumb;
        public View mask;
        public SuperCheckBox checkBox;

        public ItemHolder(View view) {
            root = view;
            thumb = view.findViewById(R.id.iv_thumb);
            mask = view.findViewById(R.id.mask);
            checkBox = view.findViewById(R.id.cb_check);
        }
    }

}
