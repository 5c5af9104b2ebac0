/*
 * Builds a fragment screen with three state views, loading, error and content, held inside one
 * root view. The first onCreateView inflates the root, stores it with setContentView, shows
 * loading and calls loadData; later calls return the same root without loading again. Each state
 * view is created lazily by its abstract factory. On destroy, the fragment is passed as the tag to
 * HttpManager.cancelByTag.
 */
package app.gallery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsania.wf.R;

/**
 * Fragment基类
 * 管理加载中、错误、内容三种状态的View
 */
abstract class ViewStateFragment extends BaseFragment {
    private View loadingView;
    private View errorView;
    /**
     * Inner content view. It is distinct from BaseFragment's root, which getContentView() with no
     * argument returns.
     */
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onPrepareView();

        // An existing root is detached from its old parent and reused; loadData is not called
        // again.
        View view = getContentView();
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = createContentView(inflater, container);
        setContentView(view);
        showLoadingState();
        //加载数据
        loadData();
        return view;
    }

    /**
     * 创建根布局
     *
     * @return 根布局View
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.abs_net_root_layout, container, false);
    }

    //加载数据操作
    protected abstract void loadData();

    //加载视图
    protected View getLoadingView() {
        if (loadingView == null)
            loadingView = createLoadingView((ViewGroup) getContentView());
        return loadingView;
    }

    protected abstract View createLoadingView(ViewGroup root);

    //加载View
    protected View getLoadingView(boolean existingOnly) {
        View loadingView;
        // With existingOnly the current view is returned, possibly null, without creating it;
        // otherwise the view is created once and kept. getLoadingView() with no argument behaves
        // like false.
        if (existingOnly) {
            loadingView = this.loadingView;
        } else {
            if (this.loadingView == null) {
                this.loadingView = createLoadingView((ViewGroup) getContentView());
            }
            loadingView = this.loadingView;
        }
        return loadingView;
    }

    //错误View
    protected View getErrorView(boolean existingOnly) {
        View errorView;
        if (existingOnly) {
            errorView = this.errorView;
        } else {
            if (this.errorView == null) {
                this.errorView = createErrorView((ViewGroup) getContentView());
            }
            errorView = this.errorView;
        }
        return errorView;
    }

    //Content View
    protected View getContentView(boolean existingOnly) {
        View contentView;
        if (existingOnly) {
            contentView = this.contentView;
        } else {
            if (this.contentView == null) {
                this.contentView = createContentView((ViewGroup) getContentView());
            }
            contentView = this.contentView;
        }
        return contentView;
    }

    protected View getContent() {
        return getContentView(false);
    }

    protected abstract View createErrorView(ViewGroup root);

    protected abstract View createContentView(ViewGroup root);

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    protected abstract void showLoadingState();

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    protected void release(Object tag) {
        HttpManager.getInstance().cancelByTag(tag);
    }

    @Override
    public void onDestroy() {
        release(this);
        super.onDestroy();
    }

}
