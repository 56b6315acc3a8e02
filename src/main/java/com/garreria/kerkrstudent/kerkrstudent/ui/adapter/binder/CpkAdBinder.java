/*
 * Renders a PayLevelBean.Adver row in a MultiType list as one image loaded with Glide. A tap on
 * that image either opens CpkEventActivity for the ad's cid or shows a short toast, depending on
 * the ad's course status. The activity passed to the constructor is Glide's lifecycle owner, and
 * it is also the one that starts the event screen and receives its result.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.CpkEventActivity;

import me.drakeet.multitype.ItemViewBinder;

public class CpkAdBinder extends ItemViewBinder {

    private Activity activity;

    public CpkAdBinder(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    protected CpkViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_oil_cpk, parent, false);
        return new CpkViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The adapter must route only PayLevelBean.Adver items to this binder; any other item type
        // fails this cast with a ClassCastException.
        bindViewHolder((CpkViewHolder) holder, (PayLevelBean.Adver) item);
    }

    protected void bindViewHolder(@NonNull CpkViewHolder holder, @NonNull final PayLevelBean.Adver ad) {
        // The image crossfades in as it loads, and a recycled holder has its image replaced by the
        // new ad's URL.
        Glide.with(activity).load(ad.getCourseUrl()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.cpkImage);
        holder.cpkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 1 opens the event screen; every other value, 0 included, just shows
                // a short toast.
                if (ad.getCourseStatus() == 1) {
                    Intent intent = new Intent(activity, CpkEventActivity.class);
                    intent.putExtra("cid", ad.getCID());
                    // Request code 2222 routes the event screen's result back to this activity's
                    // onActivityResult.
                    activity.startActivityForResult(intent, 2222);
                } else {
                    ToastUtil.showShort("活动已过期");
                }
            }
        });
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    static class CpkViewHolder extends RecyclerView.ViewHolder {

        private ImageView cpkImage;

        public CpkViewHolder(View itemView) {
            super(itemView);
            cpkImage = itemView.findViewById(R.id.iv_cpk);
        }
    }
}
