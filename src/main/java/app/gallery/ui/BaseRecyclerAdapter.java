/*
 * Generic RecyclerView adapter that inflates one layout for every row and builds each holder by
 * reflection from a holder class, passing along a shared modeControl object. setData swaps the
 * backing list and refreshes. Binding hands each item and its position to BaseViewHolder.bind,
 * which redraws the row.
 */
package app.gallery.ui;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * RecyclerView.Adapter基类
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    protected List<T> items;
    protected int layoutId;
    protected Object modeControl;
    protected Class<? extends BaseViewHolder<?>> viewHolderClass;

    /**
     * @param layoutId         布局ID
     * @param viewHolderClass  ViewHolder Class
     */
    public BaseRecyclerAdapter(Object modeControl, int layoutId, Class<? extends BaseViewHolder<?>> viewHolderClass) {
        this.modeControl = modeControl;
        this.layoutId = layoutId;
        this.viewHolderClass = viewHolderClass;
    }

    public void setData(List<T> items) {
        // Passing the list already held only refreshes. A different list replaces the old one, and
        // the old one is cleared first, so a caller must not keep using a list it handed in
        // earlier.
        if (this.items == items) {
            notifyDataSetChanged();
            return;
        }
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so an item's id changes when it moves.
        return i;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never happens before setData.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.bind(items.get(position), position);
        // The tag is set after bind, so the row view carries its current position for code that
        // only has the view.
        holder.getItemView().setTag(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the row layout params generated
        // by the RecyclerView without adding it; RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return createViewHolder(modeControl, viewGroup, itemView, viewHolderClass);
    }

    /**
     * 通过 (Object, ViewGroup, View) 构造反射创建 ViewHolder
     * @param modecontrol    传给 ViewHolder 构造的对象
     * @param viewGroup      "界面父类"
     * @param viewHolder     条目的View
     * @param clazz          ViewHolder的Class
     * @return               返回所需的 ViewHolder，失败时为 null
     */
    protected BaseViewHolder<?> createViewHolder(Object modecontrol, ViewGroup viewGroup, View viewHolder, Class<? extends BaseViewHolder<?>> clazz) {
        BaseViewHolder<?> baseViewHolder = null;
        try {
            // getConstructor finds only public constructors, so each holder class needs a public
            // (Object, ViewGroup, View) constructor. An exception thrown inside that constructor
            // arrives as InvocationTargetException.
            Constructor<? extends BaseViewHolder<?>> constructor = clazz.getConstructor(Object.class, ViewGroup.class, View.class);
            baseViewHolder = constructor.newInstance(modecontrol, viewGroup, viewHolder);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.e("BaseRecyclerViewAdapter", "NoSuchMethodException --->>> modecontrol = " + modecontrol.toString() + "  viewGroup = " + viewGroup + " clazz = " + clazz);
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e("BaseRecyclerViewAdapter", "InstantiationException --->>> modecontrol = " + modecontrol.toString() + "  viewGroup = " + viewGroup + " clazz = " + clazz);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("BaseRecyclerViewAdapter", "IllegalAccessException --->>> modecontrol = " + modecontrol.toString() + "  viewGroup = " + viewGroup + " clazz = " + clazz);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.e("BaseRecyclerViewAdapter", "InvocationTargetException --->>> modecontrol = " + modecontrol.toString() + "  viewGroup = " + viewGroup + " clazz = " + clazz);
        }
        return baseViewHolder;
    }
}
