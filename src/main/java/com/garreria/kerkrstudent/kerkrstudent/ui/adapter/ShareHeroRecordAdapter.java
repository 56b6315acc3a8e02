/*
 * Lists share-reward records, or shows one empty-state row when the list is empty, using type 0
 * for the empty state and 1 for records. The empty state reuses the pay-record empty layout. Each
 * record row shows a label chosen by source code, a claim status, the creation time and the oil
 * amount with an "L" suffix. The flow matches the pay-record adapter: the count and type decide
 * the rows, onCreateViewHolder inflates them, and onBindViewHolder fills record rows only.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroRecordBean;

import java.util.List;

public class ShareHeroRecordAdapter extends RecyclerView.Adapter{
    private List<ShareHeroRecordBean.ShareHeroRecord> records;

    public ShareHeroRecordAdapter(List<ShareHeroRecordBean.ShareHeroRecord> records) {
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // An empty list yields a single row so the empty layout can appear.
        if (records.isEmpty()) {
            return 1;
        } else {
            return records.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets type 0 while the list is empty and type 1 otherwise.
        if (records.isEmpty()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShareRecordViewHolder) {
            // Status 0 shows "已领取" (claimed) and any other value "待领取" (pending). An oil count of
            // 5 shows "5L".
            ShareHeroRecordBean.ShareHeroRecord record = records.get(position);
            // Source 1 is labelled an invite reward and source 2 a recharge reward. Any other
            // source leaves the text as it was, so a recycled row keeps the previous record's
            // label.
            if (record.getSource() == 1) {
                ((ShareRecordViewHolder) holder).shareText.setText("分享邀请奖励");
            } else if (record.getSource() == 2) {
                ((ShareRecordViewHolder) holder).shareText.setText("分享充值奖励");
            }
            ((ShareRecordViewHolder) holder).statusText.setText(record.getOilStatus() == 0 ? "已领取": "待领取");
            ((ShareRecordViewHolder) holder).timeText.setText(record.getCreateTime());
            ((ShareRecordViewHolder) holder).oilText.setText(TextUtils.concat(String.valueOf(record.getOilCount()), "L"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Shares the empty layout with the pay-record list.
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_record_empty, parent, false);
            return new EmptyViewHolder(emptyView);
        } else if (viewType == 1) {
            View shareView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_record, parent, false);
            return new ShareRecordViewHolder(shareView);
        } else {
            throw new IllegalArgumentException("unknown view type");
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ShareRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView shareText;
        private TextView statusText;
        private TextView timeText;
        private TextView oilText;

        public ShareRecordViewHolder(View itemView) {
            super(itemView);
            // The share label lives in the view with id tv_pay_result inside item_share_record.
            shareText = itemView.findViewById(R.id.tv_pay_result);
            statusText = itemView.findViewById(R.id.tv_status);
            timeText = itemView.findViewById(R.id.tv_time);
            oilText = itemView.findViewById(R.id.tv_pay_oil);
        }
    }
}
