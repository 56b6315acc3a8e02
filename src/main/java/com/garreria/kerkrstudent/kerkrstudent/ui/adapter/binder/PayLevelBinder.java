/*
 * Shows each PayLevelBean.PayLevel as a selectable price tile and keeps one selection across all
 * the tiles the binder has bound. Binding subtracts offset from the holder's adapter position to
 * get a level index, restores the highlight for the selected index, and fills the price, promotion
 * and corner-label views. A tap moves the highlight from the tracked previous views to the tapped
 * ones and stores the index in selectedPosition. It also reports that index through
 * ValueCallback2.onPositionChanged, so getSelectedPosition and the callback agree on the same
 * index.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.labelview.LabelView;
import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.callback.ValueCallback2;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import me.drakeet.multitype.ItemViewBinder;

public class PayLevelBinder extends ItemViewBinder {

    private Activity activity;

    /**
     * Views of the tile that is highlighted now, kept so the next tap can clear them without
     * looking up the old holder.
     */
    private TextView selectedLevelText;

    private RelativeLayout selectedLevelLayout;

    private ValueCallback2 callback;

    private GridLayoutManager layoutManager;

    private DecimalFormat priceFormat;

    /**
     * Number of list rows ahead of the first level; with 1, adapter position 3 becomes level index
     * 2.
     */
    private int offset;

    /**
     * Level index of the chosen tile, or -1 while nothing has been tapped.
     */
    private int selectedPosition = -1;

    public PayLevelBinder(Activity activity, GridLayoutManager layoutManager, ValueCallback2 callback) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.callback = callback;
        this.offset = 1;
        // At most four decimals, trailing zeros dropped and CEILING rounding, so 5.0 prints as "5"
        // and 12.00001 as "12.0001".
        priceFormat = new DecimalFormat("#.####");
        priceFormat.setRoundingMode(RoundingMode.CEILING);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    protected PayLevelViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_pay_level_view, parent, false);
        return new PayLevelViewHolder(root);
    }


    public void setOffset(int offset){
        this.offset = offset;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object payLevel) {
        bindLevel((PayLevelViewHolder) holder, (PayLevelBean.PayLevel) payLevel);
    }

    protected void bindLevel(@NonNull final PayLevelViewHolder holder, @NonNull final PayLevelBean.PayLevel payLevel) {
        // Captured once per bind, so the click listener below compares and reports the index the
        // tile had when it was bound.
        final int position = holder.getAdapterPosition() - offset;
        // A recycled view drops the highlight of the level it showed before; the selected level's
        // view, new or not, is the one the next tap clears.
        holder.layout.setSelected(position == selectedPosition);
        if (position == selectedPosition) {
            selectedLevelText = holder.priceText;
            selectedLevelLayout = holder.layout;
        }
        StringBuffer priceBuffer = new StringBuffer()
                .append(priceFormat.format(payLevel.getPresentPrice()))
                .append("元/")
                .append(priceFormat.format(payLevel.getOriginalOil()))
                .append("L");
        holder.priceText.setText(priceBuffer);
        if (payLevel.getPromotion() == 1) {
            // The bonus is present oil minus original oil, truncated by the int cast: 55.0 and
            // 50.0 give "买50L送5L", while a difference of 5.9 still shows 5.
            double sale = payLevel.getPresentOil() - payLevel.getOriginalOil();
            StringBuffer saleBuffer = new StringBuffer()
                    .append("买")
                    .append(priceFormat.format(payLevel.getOriginalOil()))
                    .append("L")
                    .append("送")
                    .append((int) sale)
                    .append("L");
            holder.salesText.setVisibility(View.VISIBLE);
            holder.salesText.setText(saleBuffer);
        } else {
            holder.salesText.setVisibility(View.GONE);
        }
        if (payLevel.getIsCorner() == 1) {
            holder.hotLabel.setVisibility(View.VISIBLE);
            holder.hotLabel.setText(payLevel.getCorner());
        } else {
            holder.hotLabel.setVisibility(View.GONE);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tile that is already chosen changes nothing and does not call back.
                if (position == selectedPosition) {
                    return;
                }
                // The previous tile's views are unselected only when one has been tracked and a
                // layout manager was given.
                if (selectedLevelText != null && layoutManager != null) {
                    selectedLevelText.setSelected(false);
                    selectedLevelLayout.setSelected(false);
                }
                selectedPosition = position;
                holder.priceText.setSelected(true);
                holder.layout.setSelected(true);
                selectedLevelText = holder.priceText;
                selectedLevelLayout = holder.layout;
                // callback may be null; the selection still updates and only the notification is
                // skipped.
                if (callback != null){
                    callback.onPositionChanged(position);
                }
            }
        });
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    static class PayLevelViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private TextView priceText;
        private TextView salesText;
        private LabelView hotLabel;

        public PayLevelViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.rl_pay_level);
            priceText = itemView.findViewById(R.id.tv_pay_level);
            salesText = itemView.findViewById(R.id.tv_sales);
            hotLabel = itemView.findViewById(R.id.lv_hot);
        }
    }

}
