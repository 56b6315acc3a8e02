/*
 * Lists days with a count of wrong answers for one subject, or shows one empty row when the list
 * is empty. Here type 0 is a content row and 1 the empty row, the reverse of the pay and share
 * record adapters. onCreateViewHolder also gives the error count a font loaded from assets. Each
 * bound row gets a color strip chosen by error count, the count itself, and a weekday name or raw
 * date. Tapping a row opens DailyDetailActivity2 with the subject given to the constructor and
 * that day's date.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.util.TextUtil;
import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.DailyDetailActivity2;

import java.util.List;

public class WrongQuestionAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<QuestionListBean.QuestionItem> questions;
    /**
     * Fixed for the adapter's lifetime and sent with every row tap.
     */
    private String subject;

    public WrongQuestionAdapter(Context context, List<QuestionListBean.QuestionItem> questions, String subject) {
        this.context = context;
        this.questions = questions;
        this.subject = subject;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row for the empty layout.
        if (questions.isEmpty()) {
            return 1;
        } else {
            return questions.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets type 1 while the list is empty and type 0 otherwise.
        if (questions.isEmpty()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuestionViewHolder) {
            // Uses the holder's current adapter position; the click lambda below captures this
            // item.
            final QuestionListBean.QuestionItem questionItem = questions.get(holder.getAdapterPosition());

            // Three bands pick the strip color: zero or fewer errors, five or more, and 1 to 4 in
            // between. For example, 3 errors falls into the middle band.
            if (questionItem.getCountError() <= 0) {
                ((QuestionViewHolder) holder).colorHint.setBackgroundColor(0xff99cb02);
            } else if (questionItem.getCountError() >= 5) {
                ((QuestionViewHolder) holder).colorHint.setBackgroundColor(0xffff5b34);
            } else {
                ((QuestionViewHolder) holder).colorHint.setBackgroundColor(0xff7ddbd3);
            }

            ((QuestionViewHolder) holder).errorCountText.setText(String.valueOf(questionItem.getCountError()));
            // A blank week falls back to the raw date. Otherwise the weekday name from TextUtil is
            // shown.
            if(TextUtils.isEmpty(questionItem.getWeek())) {
                ((QuestionViewHolder) holder).dateText.setText(questionItem.getDate());
            } else {
                ((QuestionViewHolder) holder).dateText.setText(TextUtil.getWeekdayChinese(questionItem.getWeek()));
            }
            // Sends the raw date even when the row displays a weekday name.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, DailyDetailActivity2.class);
                intent.putExtra("subject", subject);
                intent.putExtra("create_time", questionItem.getDate());
                context.startActivity(intent);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_view, parent, false);
            // The font is loaded from assets each time a content row is created, and
            // createFromAsset throws if the file is missing. It is applied to the count view
            // before the holder wraps that view.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
            TextView errorCount = contentView.findViewById(R.id.tv_error_count);
            errorCount.setTypeface(typeface);
            return new QuestionViewHolder(contentView);
        } else if (viewType == 1) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_empty, parent, false);
            return new EmptyViewHolder(emptyView);
        } else {
            throw new IllegalArgumentException("unknown viewType.");
        }
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {

        private TextView errorCountText;
        private TextView dateText;
        private View colorHint;

        /**
         * Caches the count, date and color-strip views once per inflated row.
         */
        public QuestionViewHolder(View itemView) {
            super(itemView);
            errorCountText = itemView.findViewById(R.id.tv_error_count);
            dateText = itemView.findViewById(R.id.tv_date);
            colorHint = itemView.findViewById(R.id.v_color_hint);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
