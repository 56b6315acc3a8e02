/*
 * Supplies the header row of a MultiType list by inflating item_oil_header; binding writes nothing
 * into it, so the row shows only what the layout itself holds.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.item.HeaderItem;

import me.drakeet.multitype.ItemViewBinder;

public class OilHeaderBinder extends ItemViewBinder {
    @NonNull
    protected HeaderViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_oil_header, parent, false);
        return new HeaderViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object headerItem) {
        // Items routed here must be HeaderItem instances, or the cast throws.
        bindHeader((HeaderViewHolder) holder, (HeaderItem) headerItem);
    }

    /**
     * Left empty, so every HeaderItem renders the same static layout whatever its contents.
     */
    protected void bindHeader(@NonNull HeaderViewHolder holder, @NonNull HeaderItem headerItem) {
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
