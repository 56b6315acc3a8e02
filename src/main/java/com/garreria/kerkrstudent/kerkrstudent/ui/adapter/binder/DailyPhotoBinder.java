/*
 * Binds each reported daily-review photo card in a multitype RecyclerView list. It loads the photo
 * with Glide, rebuilds the card's stickers from the photo's points scaled to the loaded size, and
 * wires share, long-press menu, comment, badge and re-upload actions according to the photo's task
 * status. Sticker taps come back through onStickerClick: a voice sticker starts playback on the
 * VoicePlayer plus a ValueAnimator that cycles the sticker's label, and the player's onComplete
 * and onError callbacks cancel that animator. The voiceAnimator field is shared by all cards, so
 * only the most recently started voice animation is tracked, and stopVoice and release end it from
 * outside.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.labelview.LabelView;
import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.SchedulerTransformer;
import com.garreria.kerkrstudent.kerkrstudent.rx.RxHelper;
import com.garreria.kerkrstudent.kerkrstudent.helper.media.VoicePlayer;
import com.garreria.kerkrstudent.kerkrstudent.util.FileUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.garreria.kerkrstudent.kerkrstudent.bean.DailyDetailBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.DailyDetailEvent;
import com.garreria.kerkrstudent.kerkrstudent.module.camera.CameraActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.DragPhotoActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.ReportActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.item.PhotoItem;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.StickerLayout;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.helper.OnStickerClickListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;
import com.garreria.kerkrstudent.kerkrstudent.widget.tag.TagDetailPopup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Description：上报的每日复习图片的Binder
 */

public class DailyPhotoBinder extends ItemViewBinder<PhotoItem, DailyPhotoBinder.PhotoViewHolder> implements VoicePlayer.VoicePlayerListener,
        OnStickerClickListener {

    /**
     * Host activity for Glide loads, dialogs, popups and every intent launched from a card; it is
     * fixed at construction.
     */
    private final Activity activity;
    /**
     * Subject code fixed at construction; the value "04" switches the item layout, how sticker
     * coordinates are scaled, the sticker kind, the share error text and the re-capture limit.
     */
    private String subject;
    /**
     * Animator of the voice sticker started last; it is replaced on each voice tap, cancelled by
     * stopVoice, onComplete, onError and release, and set to null only by release.
     */
    private ValueAnimator voiceAnimator;
    private VoicePlayer voicePlayer;
    private TagDetailPopup tipsPopup;
    /**
     * Size that point fractions are scaled by; each image-load callback writes it and then reads
     * it in the same callback, so it holds the size of the most recently loaded card.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Boxed flag read on every bind; the badge condition unboxes it, so it must not be null.
     */
    private Boolean showStickers;

    public DailyPhotoBinder(Activity activity, String subject, Boolean showStickers) {
        this.activity = activity;
        this.subject = subject;
        this.showStickers = showStickers;

        // The player from VoicePlayer.getInstance reports to this binder, so its completion and
        // error callbacks reach the shared animator; release detaches it again.
        voicePlayer = VoicePlayer.getInstance(this.activity);
        voicePlayer.setListener(this);

        // One popup instance is reused for every tips sticker on every card; each tap rebinds its
        // text before showing it.
        tipsPopup = new TagDetailPopup(activity, false);
        tipsPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        tipsPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @NonNull
    @Override
    protected PhotoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Subject "04" gets its own item layout; every other subject, including null, gets the
        // normal one, because the constant is compared against subject.
        View view = inflater.inflate("04".equals(subject) ? R.layout.item_daily_item : R.layout.item_daily_item_nomal, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull PhotoViewHolder holder, @NonNull PhotoItem item) {
                bindPhoto(holder, item);
    }

    /**
     * Stops playback and the label animation, each only if active; cancelling the animator fires
     * its cancel listener, which resets that sticker's label to its resting text.
     */
    public void stopVoice() {
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            voicePlayer.stop();
        }
        if (voiceAnimator != null && voiceAnimator.isRunning()) {
            voiceAnimator.cancel();
        }
    }

    @Override
    public void onStickerClick(final View view, final StickerItem item) {
        // Reached for every sticker because bindPhoto passes this binder to addStickers; the
        // sticker type picks the response, and types outside these four cases do nothing.
        switch (item.getType()) {
            case TIPS:
                tipsPopup.bindTag(item.getText(), item);
                tipsPopup.showWithReveal(view);

                break;
            case CORRECT: {
                ToastUtil.showShort("做对啦 :)");
                break;
            }
            case WRONG: {
                ToastUtil.showShort("仔细检查 :(");
                break;
            }
            case VOICE:
                // Stopping first cancels the previous animator, which restores that sticker's
                // label, before the field below is overwritten by a new animator.
                if (voicePlayer.isPlaying()) {
                    stopVoice();
                }
                voicePlayer.play(item.getVoiceUrl());
                // Animates the values 0 to 3 over three seconds and repeats until cancelled; each
                // value indexes the four-entry frames array, so the index stays in range. Example:
                // with a duration of 12 the label runs from "•   12\"" through "•)) 12\"" and
                // back.
                voiceAnimator = ValueAnimator.ofInt(0, 3);
                voiceAnimator.setDuration(3000);
                voiceAnimator.setRepeatCount(ValueAnimator.INFINITE);
                voiceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    String seconds = item.getDuration() + "\"";
                    final String[] frames = new String[]{
                            "•   " + seconds,
                            "•)  " + seconds,
                            "•)) " + seconds,
                            "•   " + seconds
                    };

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final int index = (Integer) animation.getAnimatedValue();
                        item.setText(frames[index]);
                        // The label lives in the StickerItem, so the sticker view must be
                        // invalidated to redraw it; this happens only while the animator is
                        // started.
                        if (voiceAnimator.isStarted()) {
                            if (view != null) {
                                view.invalidate();
                            }
                        }
                    }

                });
                voiceAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        // On cancel the label settles on the full three-wave frame with the
                        // duration, whichever frame was showing.
                        item.setText("•)) " + item.getDuration() + "\"");
                        if (view != null) {
                            view.invalidate();
                        }
                    }
                });
                voiceAnimator.start();
                break;
        }
    }

    /**
     * Start and stop of playback need no UI change here, since onStickerClick starts the animator
     * itself.
     */
    @Override
    public void onVoiceStart(long duration, String dataSource) {

    }

    @Override
    public void onVoiceStop(long duration, String dataSource) {

    }

    /**
     * Playback finished: cancelling the animator triggers its cancel listener, which puts the
     * sticker label back to its resting text.
     */
    @Override
    public void onComplete() {
        if (voiceAnimator != null && voiceAnimator.isRunning()) {
            voiceAnimator.cancel();
        }
    }

    @Override
    public void onError(Exception e) {
        // The animator is cancelled only when the player reports it is no longer playing; the
        // failure toast shows either way.
        if (!voicePlayer.isPlaying()) {
            if (voiceAnimator != null && voiceAnimator.isRunning()) {
                voiceAnimator.cancel();
            }
        }
        ToastUtil.showShort("语音加载失败");
    }

    /**
     * The image load starts first and the stickers are rebuilt only when it finishes, while text,
     * share, menu and status views are set synchronously below. Both status branches reassign the
     * sticker layout's listeners, the comment tap and the badge visibility, so a recycled holder
     * does not keep these from its previous photo.
     */
    protected void bindPhoto(@NonNull PhotoViewHolder holder, @NonNull PhotoItem photoItem) {

        // photoItem里包含photoResult
        DailyDetailBean.PhotoResult photoResult = photoItem.getPhotoResult();
        final ArrayList<DailyDetailBean.PhotoResult.PointsList> pointsLists = photoResult.getPointsLists();

        // When a local copy of the picture exists, it is used both for loading and for the enlarge
        // action below.
        File imageFile = FileUtils.getExistingPictureFile(photoResult.getPhotoId());

        if (activity == null) return;
        Log.d("IMG", "IMAGE:" + photoResult.getPhotoUrl());
        // Loads the local file if found and otherwise the URL, with a loading placeholder and a
        // crossfade into the holder's photo view; the subclassed target receives the drawable so
        // the overlay can be sized to it.
        Glide.with(activity).load(imageFile != null ? imageFile : photoResult.getPhotoUrl())
                .apply(new RequestOptions().placeholder(R.drawable.report_loading))
                .transition(DrawableTransitionOptions.withCrossFade()).into(new DrawableImageViewTarget(holder.photoImage) {
            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);

                // 拿到图片宽高
                if ("04".equals(DailyPhotoBinder.this.subject)) {
                    // 作文图片按原图尺寸计算坐标
                    imageWidth = resource.getIntrinsicWidth();
                    imageHeight = resource.getIntrinsicHeight();
                } else {
                    // Other subjects scale by the on-screen size of the photo view, read after the
                    // drawable has been set.
                    imageWidth = holder.photoImage.getWidth();
                    imageHeight = holder.photoImage.getHeight();
                }

                // 清空后重新添加标记点
                holder.stickerLayout.clearStickers();

                List<StickerItem> points = new ArrayList<>();
                // Visibility of the whole overlay follows showStickers on every load.
                holder.stickerLayout.setShow(showStickers);

                for (DailyDetailBean.PhotoResult.PointsList point : pointsLists) {
                    // Points are fractions of the size: with imageWidth 800 and pointx 0.25 the
                    // sticker sits at x 200, and with imageHeight 600 and pointy 0.5 at y 300.
                    float pointx = imageWidth * point.getPointx();
                    float pointy = imageHeight * point.getPointy();
                    if ("04".equals(DailyPhotoBinder.this.subject)) {
                        // The direction argument is 0 only for exactly "0" and 1 for any other
                        // value, including null; these stickers also carry the image size, text,
                        // result and voice data that onStickerClick uses.
                        points.add(new StickerItem(pointx, pointy, imageWidth, imageHeight, !"0".equals(point.getDirection()) ? 1 : 0, point.getContent(), point.getResult(), point.getVoiceId(), point.getVoiceLength()));
                    } else {
                        // 普通的√、×
                        points.add(new StickerItem(pointx, pointy, point.getResult(), point.getContent()));
                    }
                }
                // Passing this makes onStickerClick the handler for every sticker on the card.
                holder.stickerLayout.addStickers(points, DailyPhotoBinder.this);
            }
        });

        holder.commentText.setText(photoResult.getComment());
        // The label number is half the adapter position plus one, with integer division: positions
        // 0 and 1 both show 1, and position 4 shows 3. If the holder has no position yet (-1), it
        // also shows 1.
        holder.indexLabel.setText(BaseAppLike.getAppContext().getString(R.string.photo_index, holder.getAdapterPosition() / 2 + 1));

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The share icon animates only on Lollipop and later, and only when its drawable
                // is animatable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // 播放分享图标动画
                    if (holder.shareButton.getDrawable() instanceof Animatable) {
                        ((Animatable) holder.shareButton.getDrawable()).start();
                    }
                }

                // 开启绘制缓存以截取整个条目
                holder.itemView.setDrawingCacheEnabled(true);
                // A share file already stored for this photo is sent directly; otherwise the card
                // is captured from the drawing cache and written to a newly created share file.
                File shareFile = FileUtils.getShareFile(photoResult.getPhotoId());
                if (shareFile == null) {
                    // The bitmap is taken before subscribing, while the drawing cache is enabled;
                    // a null cache leads to the FileNotFoundException error path.
                    final Bitmap drawingCache = holder.itemView.getDrawingCache();
                    Observable.create(new ObservableOnSubscribe<File>() {
                        @Override
                        public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                            if (drawingCache != null) {
                                File createdShareFile = FileUtils.createShareFile(photoResult.getPhotoId());
                                try (FileOutputStream out = new FileOutputStream(createdShareFile.getAbsolutePath())) {
                                    // Writes JPEG at quality 80; try-with-resources closes the
                                    // stream on success and on failure.
                                    drawingCache.compress(Bitmap.CompressFormat.JPEG, 80, out);
                                    out.flush();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A file left half written is neither shared nor reused later.
                                    createdShareFile.delete();
                                    emitter.onError(e);
                                    return;
                                }
                                emitter.onNext(createdShareFile);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new FileNotFoundException("failed to create directory"));
                            }
                        }
                    }).compose(SchedulerTransformer.create()).subscribe(new DisposableObserver<File>() {
                        // Same share intent as the reused-file branch below: ACTION_SEND with the
                        // file URI as a JPEG stream, inside a chooser.
                        public void shareImage(File imageFile) {
                            if (activity == null) return;
                            //分享图片
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            Uri imageUri = Uri.fromFile(imageFile);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            shareIntent.setType("image/jpeg");
                            DailyPhotoBinder.this.activity.startActivity(Intent.createChooser(shareIntent, "乐学"));
                        }

                        // The captured bitmap is recycled and the drawing cache turned off only
                        // after a successful write.
                        @Override
                        public void onComplete() {
                            if (drawingCache != null) {
                                drawingCache.recycle();
                            }
                            holder.itemView.setDrawingCacheEnabled(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Subject "04" gets a size-related message, and other subjects get a
                            // generic retry message.
                            ToastUtil.showShort("04".equals(DailyPhotoBinder.this.subject) ? "作文图片过大，暂无法分享:(" : "分享出了点问题，请重试");
                        }

                        @Override
                        public void onNext(File imgFile) {
                            shareImage(imgFile);
                        }
                    });
                } else {
                    if (activity == null) return;
                    //分享图片
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    Uri imageUri = Uri.fromFile(shareFile);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.setType("image/jpeg");
                    DailyPhotoBinder.this.activity.startActivity(Intent.createChooser(shareIntent, "乐学"));
                }
            }
        });

        // Only the status "INVALID" takes the failure branch; any other non-null status counts as
        // a valid report.
        boolean isValidImage = !photoResult.getTaskStatus().equals("INVALID");

        if (isValidImage) {
            // 上报成功
            // 默认不显示错误图片
            holder.errorLayout.setVisibility(View.INVISIBLE);

            // stickerView长按监听
            holder.stickerLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The menu is rebuilt on every long press with three entries: report, ask the
                    // teacher and enlarge.
                    PopupMenu popupMenu = new PopupMenu(activity, v);
                    popupMenu.getMenu().add("举报").setIcon(R.drawable.ic_report).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    Intent reportIntent = new Intent(activity, ReportActivity.class);
                                    reportIntent.putExtra("photoId", photoResult.getPhotoId());
                                    // Report opens ReportActivity for result with the photo id,
                                    // under the same request code that DailyReportBinder uses.
                                    DailyPhotoBinder.this.activity.startActivityForResult(reportIntent, 1992);
                                    return true;
                                }
                            });
                    popupMenu.getMenu().add("问问老师").setIcon(R.drawable.ic_ask_teacher).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    // Ask-teacher posts a DailyDetailEvent built with 1 and
                                    // carrying the teacher and photo details over RxHelper; the
                                    // question prompt below posts the same event.
                                    DailyDetailEvent dailyDetailEvent = new DailyDetailEvent(1);
                                    dailyDetailEvent.setTeacherId(photoResult.getTeacherId());
                                    dailyDetailEvent.setPhotoUrl(photoResult.getPhotoUrl());
                                    dailyDetailEvent.setTeacherId(photoResult.getTeacherId());
                                    dailyDetailEvent.setTeacherName(photoResult.getTeacherName());
                                    dailyDetailEvent.setTeacherAvatar(photoResult.getTeacherHeadUrl());
                                    RxHelper.post(dailyDetailEvent);
                                    return true;
                                }
                            });
                    popupMenu.getMenu().add("放大").setIcon(R.drawable.ic_photo_view).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    if (activity == null) return true;
                                    Intent dragIntent = new Intent(activity, DragPhotoActivity.class);

                                    // Enlarge passes the local file path when present and
                                    // otherwise the URL, plus the sticker layout's on-screen left,
                                    // top, height and width.
                                    dragIntent.putExtra("photoUrl", imageFile != null ? imageFile.getAbsolutePath() : photoResult.getPhotoUrl());

                                    int[] screenLoc = new int[2];
                                    holder.stickerLayout.getLocationOnScreen(screenLoc);

                                    dragIntent.putExtra("left", screenLoc[0]);
                                    dragIntent.putExtra("top", screenLoc[1]);
                                    dragIntent.putExtra("height", holder.stickerLayout.getHeight());
                                    dragIntent.putExtra("width", holder.stickerLayout.getWidth());

                                    activity.startActivity(dragIntent);
                                    return true;
                                }
                            });
                    popupMenu.show();

                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

            // 图片点击
            holder.stickerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A plain tap only shows the long-press hint; the actions are in the
                    // long-press menu.
                    ToastUtil.showShort(BaseAppLike.getAppContext().getString(R.string.long_press_hint));
                }
            });

            // 解析图片记录，若有错误，提示问问老师
            boolean hasWrongPoint = false;
            // A point with result 0 counts as wrong, and the first one found is enough to show the
            // question prompt.
            for (DailyDetailBean.PhotoResult.PointsList point : photoResult.getPointsLists()) {
                if (point.getResult() == 0) {
                    hasWrongPoint = true;
                    break;
                }
            }

            // 老师评语

            holder.commentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the comment shows the full comment in a dialog dismissed by its
                    // button or by an outside touch.
                    if (activity != null) {

                        if (activity == null) return;

                        // 老师评论
                        new MaterialDialog.Builder(activity)
                                .title("老师寄语")
                                .content(photoResult.getComment())
                                .cancelable(true)
                                .positiveText(R.string.got_it)
                                .canceledOnTouchOutside(true)
                                .show();
                    }
                }
            });

            // 名校老师
            // The badge shows only when stickers are on and orgName is non-empty. Names outside
            // the list get the default badge.
            if (showStickers && !TextUtils.isEmpty(photoResult.getOrgName())) {
                // 属于知名学校的老师，一个学校对应一种logo
                int logoId;
                // The organisation name maps to an index, and the second switch maps that index to
                // a badge drawable; -1 falls through to the default badge.
                switch (photoResult.getOrgName()) {
                    case "北京大学学霸":
                        logoId = 0;
                        break;
                    case "清华大学学霸":
                        logoId = 1;
                        break;
                    case "浙江大学学霸":
                        logoId = 2;
                        break;
                    case "复旦大学学霸":
                        logoId = 3;
                        break;
                    case "上海交通大学学霸":
                        logoId = 4;
                        break;
                    case "南京大学学霸":
                        logoId = 5;
                        break;
                    case "四川大学学霸":
                        logoId = 6;
                        break;
                    case "武汉大学学霸":
                        logoId = 7;
                        break;
                    case "华中科技大学学霸":
                        logoId = 8;
                        break;
                    default:
                        logoId = -1;
                        break;
                }
                switch (logoId) {
                    case 0:
                        // 北京大学
                        holder.eliteBadge.setImageResource(R.drawable.elite_teacher_beijing);
                        break;
                    case 1:
                        // 清华
                        holder.eliteBadge.setImageResource(R.drawable.elite_teacher_qinghua);
                        break;
                    case 2:
                        // 浙大
                        holder.eliteBadge.setImageResource(R.drawable.elite_teacher_zheda);
                        break;
                    case 3:
                        // 复旦
                        holder.eliteBadge.setImageResource(R.drawable.elite_teacher_fudan);
                        break;
                    case 4:
                        // 上交
                        holder.eliteBadge.setImageResource(R.drawable.elite_teacher_shangjiao);
                        break;
                    case 5:
                        // 南大
                        holder.eliteBadge.setImageResource(R.drawable.elite_teacher_nanda);
                        break;
                    case 6:
                        // 川大
                        holder.eliteBadge.setImageResource(R.drawable.elite_teacher_sichuan);
                        break;
                    case 7:
                        // 武大
                        holder.eliteBadge.setImageResource(R.drawable.elite_teacher_wuda);
                        break;
                    case 8:
                        // 华科
                        holder.eliteBadge.setImageResource(R.drawable.elite_teacher_huake);
                        break;
                    default:
                        // 默认logo
                        holder.eliteBadge.setImageResource(R.drawable.elite_teacher_garreria);
                        break;
                }

                holder.eliteBadge.setVisibility(View.VISIBLE);
            } else {
                holder.eliteBadge.setVisibility(View.GONE);
            }

            // With a wrong point the prompt is shown and the bind returns early, skipping the
            // final line that hides it; every other path ends with the prompt hidden.
            if (hasWrongPoint) {
                holder.questionText.setVisibility(View.VISIBLE);
                holder.questionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DailyDetailEvent dailyDetailEvent = new DailyDetailEvent(1);
                        dailyDetailEvent.setTeacherId(photoResult.getTeacherId());
                        dailyDetailEvent.setPhotoUrl(photoResult.getPhotoUrl());
                        dailyDetailEvent.setTeacherId(photoResult.getTeacherId());
                        dailyDetailEvent.setTeacherName(photoResult.getTeacherName());
                        dailyDetailEvent.setTeacherAvatar(photoResult.getTeacherHeadUrl());
                        RxHelper.post(dailyDetailEvent);
                    }
                });
                return;
            }
        } else {
            // 上报不成功 见错误说明
            // A recycled card drops the long press, comment tap and badge of the photo it showed.
            holder.stickerLayout.setOnLongClickListener(null);
            holder.commentText.setOnClickListener(null);
            holder.eliteBadge.setVisibility(View.GONE);
            // Re-uploadable failures show the cause with a retry hint and make a photo tap open
            // the camera; other failures show the cause only and clear the tap.
            if (photoItem.canReUpload()) {
                // 重传
                holder.causeText.setText(photoResult.getCause() + "\n点击重新上传");
                holder.errorImage.setImageResource(R.drawable.report_pic_reupload);
                holder.stickerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null) {

                            if (activity == null) return;
                            Intent recaptureIntent = new Intent(activity, CameraActivity.class);
                            recaptureIntent.putExtra("re_upload_photo", true);
                            recaptureIntent.putExtra("subject", DailyPhotoBinder.this.subject);
                            recaptureIntent.putExtra("photoId", photoResult.getPhotoId());
                            recaptureIntent.putExtra("groupId", photoItem.getGroupId());

                            // The capture limit is 2 for subject "04" and 1 otherwise; the
                            // subject, photo id and group id go along with the re-upload flag.
                            recaptureIntent.putExtra("max_picture_capture", "04".equals(DailyPhotoBinder.this.subject) ? 2 : 1);
                            activity.startActivity(recaptureIntent);
                        }
                    }
                });
            } else {
                // 未上传
                holder.causeText.setText(photoResult.getCause());
                holder.stickerLayout.setOnClickListener(null);
                holder.errorImage.setImageResource(R.drawable.report_pic_notuploaded);
            }
            // The error layout is shown for both failure kinds; the valid branch sets it invisible
            // instead.
            holder.errorLayout.setVisibility(View.VISIBLE);
        }
        holder.questionText.setVisibility(View.GONE);
    }

    /**
     * Detaches this binder from the player, then cancels and drops the animator, whose cancel
     * listener resets the label; playback itself is stopped only by stopVoice.
     */
    public void release() {
        if (voicePlayer != null) {
            voicePlayer.setListener(null);
        }
        if (voiceAnimator != null) {
            voiceAnimator.cancel();
            voiceAnimator = null;
        }
    }

    /**
     * Takes effect on the next bind; cards already bound keep their overlay state until they are
     * rebound.
     */
    public void setShowStickers(Boolean showStickers) {
        this.showStickers = showStickers;
    }

    /**
     * Looks up each child view once per inflated item; the ids must exist in both layouts chosen
     * in onCreateViewHolder, or findViewById returns null for them.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private StickerLayout stickerLayout;
        private LabelView indexLabel;
        private TextView commentText;
        private ImageView shareButton;
        private RelativeLayout bottomLayout;
        private LinearLayout errorLayout;
        private TextView causeText;
        private ImageView errorImage;
        private TextView questionText;
        private ImageView photoImage;
        private ImageView eliteBadge;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            stickerLayout = itemView.findViewById(R.id.stl_photo);
            indexLabel = itemView.findViewById(R.id.lv_index);
            commentText = itemView.findViewById(R.id.tv_teacher_comment);
            shareButton = itemView.findViewById(R.id.iv_share);
            bottomLayout = itemView.findViewById(R.id.rl_bottom);
            errorLayout = itemView.findViewById(R.id.ll_error_pic);
            causeText = itemView.findViewById(R.id.tv_cause);
            errorImage = itemView.findViewById(R.id.errorImage);
            questionText = itemView.findViewById(R.id.tv_question_show);
            photoImage = itemView.findViewById(R.id.iv_pic);
            eliteBadge = itemView.findViewById(R.id.iv_elite_teacher);

        }
    }
}
