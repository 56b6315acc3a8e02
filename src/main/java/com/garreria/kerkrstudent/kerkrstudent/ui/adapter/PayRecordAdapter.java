/*
 * Lists payment records, or shows one empty-state row when the caller's list is empty.
 * getItemViewType returns 0 for the empty state and 1 for records, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder fills only record rows: result text, amount with a "元"
 * suffix, creation time and oil amount with an "L" suffix. The list is held by reference, so the
 * caller must notify the adapter after changing it.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayRecordBean;

import java.util.List;

public class PayRecordAdapter extends RecyclerView.Adapter {
    private List<PayRecordBean.Record> records;

    public PayRecordAdapter(List<PayRecordBean.Record> records) {
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, so the empty layout appears; otherwise there is one
        // row per record.
        if (records.isEmpty()) {
            return 1;
        } else {
            return records.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one type: 0 while the list is empty and 1 otherwise.
        if (records.isEmpty()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PayRecordViewHolder) {
            // A null or empty comment falls back to "付款成功" (payment successful). For the amounts,
            // a pay value of 20 becomes "20元" and an oil value of 5 becomes "5L".
            PayRecordBean.Record record = records.get(position);
            ((PayRecordViewHolder) holder).resultText.setText(TextUtils.isEmpty(record.getComment()) ? "付款成功" : record.getComment());
            ((PayRecordViewHolder) holder).moneyText.setText(TextUtils.concat(String.valueOf(record.getPayMoney()),"元"));
            ((PayRecordViewHolder) holder).timeText.setText(record.getCreateTime());
            ((PayRecordViewHolder) holder).oilText.setText(TextUtils.concat(String.valueOf(record.getInputOil()), "L"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 builds the empty row and 1 a record row. Any other value throws.
        if (viewType == 0) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_record_empty, parent, false);
            return new EmptyViewHolder(emptyView);
        } else if (viewType == 1) {
            View payView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_record, parent, false);
            return new PayRecordViewHolder(payView);
        } else {
            throw new IllegalArgumentException("unknown view type");
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class PayRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView resultText;
        private TextView moneyText;
        private TextView timeText;
        private TextView oilText;

        /**
         * Caches the four text views once per inflated row.
         */
        public PayRecordViewHolder(View itemView) {
            super(itemView);
            resultText = itemView.findViewById(R.id.tv_pay_result);
            moneyText = itemView.findViewById(R.id.tv_pay_money);
            timeText = itemView.findViewById(R.id.tv_time);
            oilText = itemView.findViewById(R.id.tv_pay_oil);
        }
    }
}
