package com.garrevio.whitelabel.fragments.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.AppConfig;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Adapter used to display the buttons in the Account page.
 */

public class AccountButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AccountButtonItem> items;
    private int buttonHeight;
    private AppConfig appSettings;

    /**
     * The list height is shared evenly among totalButtons rows, truncated to whole pixels.
     * Example: 1000 px over 6 buttons gives 166 px each, leaving 4 px unused. totalButtons must be
     * non-zero or this divides by zero.
     */
    public AccountButtonAdapter(List<AccountButtonItem> items, int recyclerHeight, int totalButtons, AppConfig appSettings) {
        this.items = items;
        // Heights are handled programatically to ensure the button fills the available space
        this.buttonHeight = (int) (recyclerHeight * 1.0f) / totalButtons; // Rounding down to nearest pixel
        this.appSettings = appSettings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
            .from(parent.getContext())
            .inflate(R.layout.account_button, parent, false);

        Button btn = view.findViewById(R.id.btnAccount);
        AccountButtonVH vh = new AccountButtonVH(view, buttonHeight, parent.getResources(), appSettings);

        // The position is looked up at click time, since a holder can be rebound to another item.
        btn.setOnClickListener(view1 -> onButtonClicked(vh, view1));

        return vh;
    }

    private void onButtonClicked(AccountButtonVH vh, View view) {
        // May return NO_POSITION (-1) while the list is changing; the tap is then ignored.
        int position = vh.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        AccountButtonItem item = items.get(position);
        item.getAction().call();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountButtonItem item = items.get(position);
        ((AccountButtonVH)holder).bind(item);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return items != null ? items.size() : 0;
    }

}
