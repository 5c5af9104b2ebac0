/*
 * List adapter for image folders. Each row shows the folder name, its image count, a cover loaded
 * through ImagePicker's image loader, and a check mark on the selected folder. selectedIndex,
 * starting at 0, decides which row shows the check, and setSelectedIndex and setFolders refresh
 * the list.
 */
package app.gallery.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹数据适配器
 */
public class FolderAdapter extends BaseAdapter {
    private Activity activity;

    private LayoutInflater inflater;
    private List<ImageFolder> folders;
    private int imageSize;

    private int selectedIndex = 0;
    private ImagePicker imagePicker;

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    public FolderAdapter(Activity activity, List<ImageFolder> folders) {
        this.activity = activity;
        // A null or empty input is replaced by a new list, so folders is never null and getCount
        // always has a list to size.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders = new ArrayList<>();
        }
        imagePicker = ImagePicker.getInstance();
        imageSize = Utils.getImageItemWidth(activity);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFolders(List<ImageFolder> folders) {
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            // Clears the held list in place, and that list may be one the caller passed in
            // earlier.
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    @Override

    public int getCount() {
        return folders.size();
    }

    public ImageFolder getFolder(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getItemHeight() {
        // The row is inflated with no parent and measured with 0 specs, which are UNSPECIFIED, so
        // the result is the row's natural height, not one fitted to any container.
        View firstView = inflater.inflate(R.layout.adapter_folder_list_item, null);
        firstView.measure(0, 0);
        return firstView.getMeasuredHeight();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        // The FolderViewHolder constructor stores the holder as the row's tag, so a recycled row
        // gets it back without new view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_folder_list_item, parent, false);
            holder = new FolderViewHolder(convertView);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        ImageFolder folder = getFolder(position);
        holder.name.setText(folder.name);
        holder.count.setText(activity.getString(R.string.folder_image_count, folder.images.size()));
        // The cover is requested as a square of imageSize, the item width taken from
        // Utils.getImageItemWidth.
        imagePicker.getImageLoader().displayImage(activity, folder.cover.path, holder.cover, imageSize, imageSize);

        if (selectedIndex == position) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the check's space, so rows line up whether or not they are selected.
            holder.check.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void setSelectedIndex(int i) {
        // Refreshes only when the index changes.
        if (selectedIndex != i) {
            selectedIndex = i;
            notifyDataSetChanged();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private class FolderViewHolder {
        ImageView cover;
        TextView name;
        TextView count;
        ImageView check;

        public FolderViewHolder(View view) {
            cover = view.findViewById(R.id.iv_cover);
            name = view.findViewById(R.id.tv_folder_name);
            count = view.findViewById(R.id.tv_image_count);
            check = view.findViewById(R.id.iv_folder_check);
            view.setTag(this);
        }
    }
}
