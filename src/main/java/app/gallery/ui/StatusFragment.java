/*
 * Supplies the default loading and error views for ViewStateFragment and switches the screen
 * between loading, error and content. Each state view is added into the root from getContentView()
 * and toggled by visibility. The error view's retry button shows loading again and calls loadData.
 * Subclasses call showContent once data is ready, which creates and attaches their content view on
 * first use.
 */
package app.gallery.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralsania.wf.R;

/**
 * Fragment基类
 * 提供默认的加载中、错误状态View，错误页点击后重新加载
 */
public abstract class StatusFragment extends ViewStateFragment {
    @Override
    protected View createLoadingView(ViewGroup root) {
        return getActivity().getLayoutInflater().inflate(R.layout.abs_normal_loading_layout, root, false);
    }

    @Override
    protected View createErrorView(ViewGroup root) {
        View errorView = getActivity().getLayoutInflater().inflate(R.layout.abs_normal_error_layout, root, false);
        errorView.findViewById(R.id.net_btn_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before loadData, so a synchronous success that calls
                // showContent ends on the content rather than on the loading view.
                showLoadingState();
                loadData();
            }
        });
        return errorView;
    }

    /**
     * 显示Content，隐藏loading view
     */
    protected void showContent() {
        updateStatusViews(false, false);
    }

    /**
     * remove and removeError detach the loading and error views and drop the stored references, so
     * later calls build fresh ones; otherwise the views are only hidden. These lookups use
     * existingOnly, so neither view is created here.
     */
    protected void updateStatusViews(boolean remove, boolean removeError) {

        //隐藏Loading View
        View loadingView = getLoadingView(true);
        if (remove) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
                ViewGroup root = (ViewGroup) getContentView();
                root.removeView(loadingView);
                setLoadingView(null);
            }
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        //隐藏error状态的View
        View errorView = getErrorView(true);
        if (removeError) {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
                ViewGroup root = (ViewGroup) getContentView();
                root.removeView(errorView);
                setErrorView(null);
            }
        } else {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }

        //显示content
        View contentView = getContent();
        // getContent creates the content view on first call. It is added to the root only once and
        // fills it.
        if (contentView != null && contentView.getParent() == null) {
            ViewGroup root = (ViewGroup) getContentView();
            root.addView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        if (contentView != null && contentView.getVisibility() == View.GONE) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showLoadingState() {
        View loadingView = getLoadingView();
        // getLoadingView creates the view on its first call; the null-parent test adds it to the
        // root only once.
        if (loadingView != null && loadingView.getParent() == null) {
            ViewGroup root = (ViewGroup) getContentView();
            root.addView(loadingView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        showView(loadingView);
        hideView(getErrorView(true));
        // These are existingOnly lookups, so views not built yet are not created just to be
        // hidden.
        hideView(getContentView(true));
    }

    private void hideView(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

}
