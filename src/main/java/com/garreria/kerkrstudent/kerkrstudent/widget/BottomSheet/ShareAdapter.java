/*
 * Feeds a RecyclerView with share targets, each a pair of label text and drawable resource id, and
 * reports taps to an OnItemClickListener with the row's position.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvimex.kerkrstudent2.R;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter {

    private List<Pair<String ,Integer>> items = new ArrayList<>();
    private OnItemClickListener listener;

    public ShareAdapter(@NonNull List<Pair<String, Integer>> items,
                        @NonNull OnItemClickListener listener) {
        // The given list reference is kept as is, so changes the caller makes to it show up on the
        // next bind.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
       if(holder instanceof ShareHolder){
           // Reads the holder's adapter position rather than the position argument, and the click
           // listener asks again at tap time, so the reported index follows any later moves in the
           // list.
           Pair<String,Integer> pair = items.get(holder.getAdapterPosition());

           ShareHolder shareHolder = (ShareHolder) holder;
           shareHolder.nameView.setText(pair.first);
           shareHolder.iconView.setImageResource(pair.second);
           holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   listener.onItemClick(v,holder.getAdapterPosition());
               }
           });
       }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same share layout, and viewType is ignored.
        return new ShareHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_sheet, null, false));
    }

    /**
     * Holds the icon and label views of one share row.
     */
    class ShareHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;

        public ShareHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_ceil_icon);
            nameView = itemView.findViewById(R.id.tv_ceil_name);
        }
    }
}
