/*
 * Base row holder that stores the shared mode object, the parent RecyclerView and the row view. It
 * redraws through updateView whenever bind or setPayload changes its data, and subclasses find
 * their child views once in initView.
 */
package app.gallery.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView.ViewHolder基类
 */

public abstract class BaseViewHolder<E> extends RecyclerView.ViewHolder {

    protected Object modeControl;
    protected RecyclerView recyclerView;
    protected View itemView;
    protected E data;
    protected Object payload;
    protected int position;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 创建新BaseViewHolder类需实现的键构造
     * @param viewGroup       "界面父类"
     * @param view            条目的View
     */
    public BaseViewHolder(Object modecontrol, ViewGroup viewGroup, View view) {
        // initView runs inside this constructor, before a subclass's field initializers run, so a
        // subclass field set in initView must not have an initializer or it is reset. viewGroup
        // must be a RecyclerView.
        this(view);
        modeControl = modecontrol;
        recyclerView = (RecyclerView) viewGroup;
        itemView = view;
        initView();
    }

    protected abstract void initView();

    protected abstract void updateView();

    public View getItemView() {
        return itemView;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
        updateView();
    }

    public void bind(E data, int position) {
        this.data = data;
        this.position = position;
        updateView();
    }

}
