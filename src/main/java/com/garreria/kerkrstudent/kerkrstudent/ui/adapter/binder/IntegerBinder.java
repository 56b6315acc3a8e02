/*
 * Renders each Integer item of a MultiType list as a static placeholder row from the empty layout;
 * the Integer's value is never read, so any number produces the same row.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvimex.kerkrstudent2.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Integer项：空列表的占位行
 */
public class IntegerBinder extends ItemViewBinder<Integer, IntegerBinder.EmptyViewHolder> {

    @NonNull
    @Override
    protected EmptyViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new EmptyViewHolder(inflater.inflate(R.layout.item_empty, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull EmptyViewHolder holder, @NonNull Integer item) {
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
