/*
 * Shows gift images from a list of GiftBean, each image being a drawable resource id from getPic.
 * Tapping an image reports that row's current adapter position to the
 * CashGiftActivity.ItemClickListener supplied by the caller. There is one row type, so
 * onCreateViewHolder always inflates the same gift layout.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.GiftBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.CashGiftActivity;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GiftBean> gifts;
    private CashGiftActivity.ItemClickListener listener;

    public GiftAdapter(Context context, List<GiftBean> gifts, CashGiftActivity.ItemClickListener listener) {
        this.context = context;
        this.gifts = gifts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, an empty list shows no rows at all.
        return gifts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GiftViewHolder) {

            ((GiftViewHolder) holder).giftImage.setImageResource(gifts.get(position).getPic());
            ((GiftViewHolder) holder).giftImage.setOnClickListener(v -> {
                // The position is read at tap time rather than captured at bind time, so it stays
                // correct after items move. RecyclerView reports NO_POSITION (-1) for a row that
                // is being removed.
                listener.onItemClick(holder.getAdapterPosition());
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View giftView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_view, parent, false);
        return new GiftViewHolder(giftView);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {

        private ImageView giftImage;

        public GiftViewHolder(View itemView) {
            super(itemView);
            giftImage = itemView.findViewById(R.id.iv_gift);
        }
    }
}
