/*
 * Row for a RecyclerView that switches between a loading indicator and a message text. It finds
 * its views in initView and, in a staggered grid, stretches itself across every span. Binding
 * draws nothing, since updateView is empty.
 */
package app.gallery.ui;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsania.wf.R;
import com.ralsania.wf.view.CircularProgress;

public class LoadingViewHolder extends BaseViewHolder<Object> {

	private RelativeLayout loadingLayout;
	private TextView messageText;
	private TextView loadingText;
	private CircularProgress loadingProgress;

	public LoadingViewHolder(Object modecontrol, ViewGroup viewGroup, View itemView) {
		super(modecontrol, viewGroup, itemView);
	}

	@Override
	protected void initView() {
		loadingLayout = itemView.findViewById(R.id.viewLoading);
		messageText = itemView.findViewById(R.id.viewText);
		loadingText = itemView.findViewById(R.id.loading_txt);
		loadingProgress = itemView.findViewById(R.id.loading_pb);

		// 瀑布流布局中占满整行
		ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
		// The params are staggered-grid ones only when the row was inflated against a RecyclerView
		// using StaggeredGridLayoutManager; with other layouts this step is skipped.
		if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
			StaggeredGridLayoutManager.LayoutParams stagGridLayoutPara = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
			stagGridLayoutPara.setFullSpan(true);
			itemView.setLayoutParams(stagGridLayoutPara);
		}
	}

	@Override
	protected void updateView() {

	}

	/**
	 * showText and showLoading each set both views, so exactly one of the two is visible after
	 * either call.
	 */
	public void showText() {
		loadingLayout.setVisibility(View.GONE);
		messageText.setVisibility(View.VISIBLE);
	}

	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		messageText.setVisibility(View.GONE);
	}
}
