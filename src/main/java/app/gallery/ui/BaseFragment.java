/*
 * Keeps one root view per fragment instance and returns it each time the system asks for a view,
 * so the view outlives its own teardown. onCreateView runs the onPrepareView hook, then reuses the
 * stored root or builds it once through createContentView. setContentView lets a subclass supply
 * or replace the root.
 */
package app.gallery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类
 */

public abstract class BaseFragment extends Fragment {

    private View contentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //准备视图
        onPrepareView();

		// A kept view may still sit in its old container; it must be detached first, because a
		// view can have only one parent.
		if (contentView != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (parent != null) {
				parent.removeView(contentView);
			}
		} else {
			contentView = createContentView(inflater, container);
		}
		return contentView;
	}

	/**
	 * 创建视图内容
	 */
	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

	protected void onPrepareView() {
	}

	public void setContentView(View contentView) {
		this.contentView = contentView;
	}

	public View getContentView() {
		return contentView;
	}

    private boolean paused;

    @Override
    public void onResume() {
        paused = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    protected void startActivityOf(Class activityClass) {
        Intent intent = new Intent(getActivity(), activityClass);
        getActivity().startActivity(intent);
    }

}
