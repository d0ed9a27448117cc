/*
 * Shows a dialog with header and content text held in fields, offering a new search or a switch to
 * collection. Its binding class wires the two buttons to onNewSearchClicked and
 * onUseCollectionClicked. Each handler closes the dialog before telling the optional listener.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class StoreNoLongerAvailableDialog extends DialogFragment {
    private String header;
    private String content;
    private ActionListener listener;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvHeader)
    TextView tvHeader;

    public interface ActionListener {
        void onNewSearch();

        void onUseCollection();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps header, content and listener across configuration changes,
        // since none of them is saved to the bundle.
        setRetainInstance(true);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.store_no_longer_available_dialog, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding has to come before setText, because binding is what fills tvHeader and
        // tvContent.
        ButterKnife.bind(this, view);
        this.tvHeader.setText(this.header);
        this.tvContent.setText(this.content);
    }

    @OnClick
    public void onNewSearchClicked() {
        // Dismissing first closes the dialog even when no listener is set. The listener is called
        // after dismissal.
        dismiss();
        ActionListener actionListener = this.listener;
        if (actionListener != null) {
            actionListener.onNewSearch();
        }
    }

    @OnClick
    public void onUseCollectionClicked() {
        dismiss();
        ActionListener actionListener = this.listener;
        if (actionListener != null) {
            actionListener.onUseCollection();
        }
    }
}
