/*
 * Fragment whose loadData shows the content at once, with nothing to load.
 */
package app.gallery.ui;

/**
 * 加载数据时直接显示内容
 */
public abstract class ContentStateFragment extends StatusFragment {
    @Override
    protected void loadData() {
        showContent();
    }
}
