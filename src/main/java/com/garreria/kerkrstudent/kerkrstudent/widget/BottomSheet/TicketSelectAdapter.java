/*
 * Lists a user's discount tickets for selection in a RecyclerView, with a loading row before data
 * arrives and an empty row when there are none. The loaded flag and the ticket list together pick
 * the view type, and onCreateViewHolder builds the matching holder. Only ticket rows are bound
 * with data and made clickable, reporting taps to an OnItemClickListener.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;

import java.util.ArrayList;
import java.util.List;

public class TicketSelectAdapter extends RecyclerView.Adapter {

    private OnItemClickListener listener;
    /**
     * False until setLoaded(true); while false, every row is a loading row.
     */
    private boolean loaded;
    private List<UserCardBean.Ticket> tickets = new ArrayList<>();

    public TicketSelectAdapter(@NonNull List<UserCardBean.Ticket> tickets,
                               @NonNull OnItemClickListener listener) {
        this.tickets = tickets;
        this.listener = listener;
    }

    /**
     * Only stores the flag; rows already shown pick up the new type when the RecyclerView rebinds
     * them, such as after a notify call.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, so the loading or empty placeholder has a place to
        // appear.
        if (tickets.isEmpty()) return 1;
        return tickets.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Not loaded gives 0 (loading), loaded and empty gives 1 (empty), and anything else gives
        // 2 (ticket). For example, three tickets before loading show as three loading rows, and
        // after loading they become three ticket rows.
        if (!loaded) return 0;
        if (tickets.isEmpty()) return 1;
        return 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            // Bound only for ticket rows, which exist only when the list is non-empty, so the
            // index is within range.
            UserCardBean.Ticket card = tickets.get(holder.getAdapterPosition());
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.tv_discounts.setText(String.valueOf(card.getDiscountMoney()));
            itemHolder.tv_limit.setText("满" + card.getFloorMoney() + "元可用");
            // An unavailable ticket, value 0, is drawn in light gray and its click listener is
            // removed, so it cannot be chosen; value 1 gets normal colors and a listener that
            // reports the current position at tap time.
            if (card.getIsAvailable() == 0) {
                itemHolder.tv_card_title.setTextColor(Color.LTGRAY);
                itemHolder.tv_limit.setTextColor(Color.LTGRAY);
                itemHolder.tv_discounts.setTextColor(Color.LTGRAY);
                itemHolder.tv_unit.setTextColor(Color.LTGRAY);
                itemHolder.tv_due_time.setTextColor(Color.LTGRAY);
                itemHolder.tv_hint.setTextColor(Color.LTGRAY);
                holder.itemView.setOnClickListener(null);

            } else if (card.getIsAvailable() == 1) {
                itemHolder.tv_card_title.setTextColor(0xDE000000);
                itemHolder.tv_limit.setTextColor(0xFF787878);
                itemHolder.tv_discounts.setTextColor(Color.RED);
                itemHolder.tv_unit.setTextColor(Color.RED);
                itemHolder.tv_due_time.setTextColor(0xFF787878);
                itemHolder.tv_hint.setTextColor(0xFF787878);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, holder.getAdapterPosition());
                    }
                });
            }
            // Set after the availability branch, so the date text appears for every ticket row.
            itemHolder.tv_due_time.setText("有效期至".concat(card.getEndTime()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return new LoadingHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_card_loading, null, false));

        } else if (viewType == 1) {
            return new EmptyHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_card_empty, null, false));

        } else if (viewType == 2) {
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_card_select, null, false));

        } else {
            throw new IllegalArgumentException("wrong view type");
        }
    }

    class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_unit) TextView tv_unit;
        @BindView(R.id.tv_discounts) TextView tv_discounts;
        @BindView(R.id.tv_limit) TextView tv_limit;
        @BindView(R.id.tv_card_title) TextView tv_card_title;
        @BindView(R.id.tv_hint) TextView tv_hint;
        @BindView(R.id.tv_due_time) TextView tv_due_time;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
