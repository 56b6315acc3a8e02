/*
 * Binds report entries so that tapping anywhere on a row opens ReportActivity for that entry's
 * photo id, with the result returned to the host activity under request code 1992.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.ReportActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.item.ReportItem;

import me.drakeet.multitype.ItemViewBinder;

public class DailyReportBinder extends ItemViewBinder<ReportItem, DailyReportBinder.ReportViewHolder> {

    /**
     * Host activity that launches the report screen and receives its result; it must be non-null
     * when a row is tapped.
     */
    private Activity activity;

    public DailyReportBinder(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected ReportViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_daily_report, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ReportViewHolder holder, @NonNull ReportItem item) {
        bindReport(holder, item);
    }

    /**
     * The click listener is replaced on each bind, so a recycled row opens the photo id of the
     * item it now shows.
     */
    protected void bindReport(@NonNull ReportViewHolder holder, @NonNull final ReportItem item) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent reportIntent = new Intent(activity, ReportActivity.class);
                reportIntent.putExtra("photoId", item.getPhotoId());
                activity.startActivityForResult(reportIntent, 1992);
            }
        });
    }

    /**
     * Holds no view references, because the whole item view is the click target.
     */
    static class ReportViewHolder extends RecyclerView.ViewHolder {

        public ReportViewHolder(View itemView) {
            super(itemView);
        }
    }
}
