/*
 * Hands its three constructor arguments to BaseViewHolder unchanged, and has empty initView and
 * updateView bodies, so each deposit row shows only what its layout contains.
 */
package app.gallery.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holder for String items. Its view stays as inflated because no data is bound.
 */
public class DepositRecordHolder extends BaseViewHolder<String> {

    public DepositRecordHolder(Object context, ViewGroup parent, View itemView) {
        super(context, parent, itemView);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void updateView() {

    }
}
