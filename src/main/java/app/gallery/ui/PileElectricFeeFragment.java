/*
 * Shows a fixed layout with no data of its own, inflated without attaching to container, which
 * only supplies layout parameters.
 */
package app.gallery.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsania.wf.R;

public class PileElectricFeeFragment extends BaseFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_pile_electric_fee, container, false);
    }
}
