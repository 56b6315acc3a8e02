/*
 * Fills a RecyclerView with event rows from a caller-owned list, or with one placeholder row while
 * that list is empty. getItemViewType picks the row type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills event rows. Each event row gets a Glide image, title colors
 * taken from a Palette swatch, text fields, a like toggle and a tap that opens the detail screen.
 * A banner header holder, once created, stores its carousel in the shared banner field, which
 * setAutoPlay and the bind step then drive. Like taps change the bean's count in place and post an
 * UpDownEvent through RxHelper.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.labelview.LabelView;
import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.helper.ColorUtil;
import com.garreria.kerkrstudent.kerkrstudent.bean.EventListBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.UpDownEvent;
import com.garreria.kerkrstudent.kerkrstudent.rx.RxHelper;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.EventDetailActivity;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends RecyclerView.Adapter {
    /**
     * Used to start EventDetailActivity from row taps.
     */
    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list show up after the adapter is
     * notified.
     */
    private List<EventListBean.resultList> events;
    /**
     * Written by the BannerViewHolder constructor and null until one is created. setAutoPlay and
     * the banner bind both check it before use.
     */
    private Banner banner;

    public EventListAdapter(Context context, List<EventListBean.resultList> events) {
        this.context = context;
        this.events = events;
    }

    /**
     * Does nothing while no banner header exists. Otherwise it starts or stops the carousel's
     * auto-play.
     */
    public void setAutoPlay(boolean play) {
        if (banner == null) {
            return;
        } else {
            if (play) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, so the placeholder can be shown. For example, 0
        // events give 1 row and 3 events give 3 rows.
        if (events.isEmpty()) {
            return 1;
        } else {
            return events.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: 2 (placeholder) when the list is empty, otherwise 1
        // (event row).
        if (events.isEmpty()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Rebuilds the image and title lists and restarts the carousel on each bind. This is
        // skipped if the banner field is still null.
        if (holder instanceof BannerViewHolder) {
            ArrayList<String> pictures = new ArrayList<>();
            pictures.add("http://www.vector-finder.com/site-images/too_big/fantasy_banner_vector.jpg");
            pictures.add("http://suncoastsignshop.com/wp-content/uploads/2010/03/Banner_Sign.jpg");
            List<String> titles = new ArrayList<>();
            titles.add("a你好时代是大神大神的");
            titles.add("jsaidjaisjdoasjd受到深刻的");
            if (banner != null) {
                banner.setImages(pictures);
                banner.setBannerTitles(titles);
                //设置点击事件
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        ToastUtil.showShort("click" + position);
                    }
                });
                banner.start();
            }
        } else if (holder instanceof EventViewHolder) {
            // Reads the holder's current adapter position rather than the position parameter. The
            // lambdas below capture this bean, so taps act on the event that was bound.
            final EventListBean.resultList event = events.get(holder.getAdapterPosition());

            // Loaded with the application context, so the request follows the application's
            // lifecycle rather than the host screen's. Aimed at the row's image view, so a recycled
            // row's new request cancels the one still loading for the event it showed before.
            Glide.with(BaseAppLike.getAppContext()).asBitmap().load(event.getAdUrl()).into(new BitmapImageViewTarget(((EventViewHolder) holder).image) {
                // Runs when Glide delivers the bitmap. It sets the bitmap itself, then derives
                // title colors from it.
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ((EventViewHolder) holder).image.setImageBitmap(resource);
                    // Palette generates asynchronously and calls back later. Colors change only
                    // when a vibrant swatch exists; otherwise the title keeps whatever colors the
                    // row already had, including those from a recycled event.
                    Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            Palette.Swatch vibrant = palette.getVibrantSwatch();
                            if (vibrant != null) {
                                // The title background comes from the swatch through
                                // ColorUtil.withAlpha with factor 0.4f. The text color is the
                                // swatch's own title text color, chosen to contrast with that
                                // swatch.
                                int titleBackground = ColorUtil.withAlpha(0.4f, vibrant);
                                ((EventViewHolder) holder).title.setBackgroundColor(titleBackground);
                                ((EventViewHolder) holder).title.setTextColor(vibrant.getTitleTextColor());
                            }
                        }
                    });
                }
            });

            ((EventViewHolder) holder).title.setText(event.getActTitle());
            ((EventViewHolder) holder).location.setText(event.getActAddress());
            ((EventViewHolder) holder).date.setText(event.getActTime());
            ((EventViewHolder) holder).likedCount.setText(event.getLikesCount() + "");
            // A cost of zero or less shows "免费" (free); a cost of 30 shows "30元". In the status
            // label, actStatus 0 always shows "已结束" (ended). Otherwise a row shows "爆满" (full)
            // once applied count reaches the join limit, for example 50 of 50, and "火热" below it.
            int cost = event.getCostMoney();
            ((EventViewHolder) holder).cost.setText(cost <= 0 ? "免费" : cost + "元");

            ((EventViewHolder) holder).likeButton.setChecked(event.getLikesStatus() == 0 ? false : true);
            ((EventViewHolder) holder).statusLabel.setText(event.getActStatus() == 0 ? "已结束" : event.getAppliedCnt() >= event.getJoinCntLimit() ? "爆满" : "火热");
            ((EventViewHolder) holder).likeButton.setOnClickListener(v -> {
                // Starts from the bean's stored count, adds one when the button reads checked and
                // subtracts one otherwise. For example, 7 with the button checked shows 8.
                int likedCount = event.getLikesCount();
                if (((EventViewHolder) holder).likeButton.isChecked()) {
                    ((EventViewHolder) holder).likedCount.setText(++likedCount + "");
                } else {
                    ((EventViewHolder) holder).likedCount.setText(--likedCount + "");
                }
                // Writes the new count back into the shared bean, so a later rebind of this row
                // shows the updated number.
                event.setLikesCount(likedCount);
                // Sends 1 for checked or 0 for unchecked, together with the event's act number, to
                // RxHelper subscribers.
                RxHelper.post(new UpDownEvent(((EventViewHolder) holder).likeButton.isChecked() ? 1 : 0, event.getActNumber()));
            });

            // Opens the detail screen with the whole bean under "result" and its link under
            // "actLink". Passing the bean as an extra requires it to be Serializable or
            // Parcelable.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, EventDetailActivity.class);
                intent.putExtra("result", event);
                intent.putExtra("actLink", event.getActLink());
                context.startActivity(intent);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 builds the banner header, 1 an event row and 2 the empty placeholder. Any other
        // value throws.
        if (viewType == 0) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_header, parent, false);
            return new BannerViewHolder(headerView);
        } else if (viewType == 1) {
            View eventView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_view, parent, false);
            return new EventViewHolder(eventView);
        } else if (viewType == 2) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_empty, parent, false);
            return new EmptyViewHolder(emptyView);
        } else {
            throw new IllegalArgumentException("unknown viewType.");
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(View itemView) {
            super(itemView);
            // Assigning the outer field here means the most recently created header is the one
            // setAutoPlay and the bind step control. The settings below configure the carousel
            // once per holder.
            banner = itemView.findViewById(R.id.ban_carousel);
            //设置banner样式
            banner.setBannerStyle(5);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.ZoomOutSlide);
            //设置轮播时间
            banner.setDelayTime(4000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(7);
            //设置图片加载器
            banner.setImageLoader(new BannerImageLoader());
        }
    }

    /**
     * Caches the row's child views, looked up once per inflated layout, so binds avoid repeated
     * findViewById calls.
     */
    class EventViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private LabelView statusLabel;
        private TextView title;
        private TextView location;
        private TextView likedCount;
        private ShineButton likeButton;
        private TextView date;
        private TextView cost;

        public EventViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_event_pic);
            statusLabel = itemView.findViewById(R.id.lv_status);
            title = itemView.findViewById(R.id.tv_title);
            location = itemView.findViewById(R.id.tv_event_location);

            likeButton = itemView.findViewById(R.id.sb_liked);
            likedCount = itemView.findViewById(R.id.tv_liked_count);
            date = itemView.findViewById(R.id.tv_date);
            cost = itemView.findViewById(R.id.tv_cost);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Lets the carousel load its images through Glide.
     */
    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, View view) {
            // The cast relies on the carousel handing over ImageView instances.
            loadImage(context, path, (ImageView) view);
        }

        public void loadImage(Context context, Object path, ImageView view) {
            // Glide is tied to the context the carousel passes in, and the path is handed over
            // unchanged.
            Glide.with(context).load(path).into(view);
        }
    }
}
