/*
 * Builds and shows the app's modal dialogs. Each static method inflates its own layout, wraps it
 * in a cancelable AlertDialog styled Custom_Dialog_Dim, wires click handlers that dismiss it, and
 * usually reports taps to an optional ItemClickListener through onItemClick with a position code.
 * No state is kept between calls: lasting choices such as hiding a prompt are stored as
 * PreferencesUtils flags, and the oil dialog reads its QR image and link from values saved there
 * beforehand. Some buttons start other activities straight from the given Context.
 */
package com.garreria.kerkrstudent.kerkrstudent.helper;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.callback.ItemClickListener;
import com.garreria.kerkrstudent.kerkrstudent.util.ImageUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.PreferencesUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.garreria.kerkrstudent.kerkrstudent.bean.NoticeBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.CpkEventActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MyCardActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.ShareHeroRecordActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.WebViewActivity;
import com.garreria.kerkrstudent.kerkrstudent.widget.RoundImageView;

import java.text.ParseException;

public class DialogHelper {

    /**
     * 拍照开始答题使用
     * 页面页面拍照答题提示
     */
    public static void showCaptureHint(final Context context, final int type, final ItemClickListener listener) {
        // 再次确认是否弹窗
        if (type == 4 && !PreferencesUtils.getBoolean("PROMPT_CAMERA_ARTICLE", true)) {
            return;
        }
        // Article prompts (type 4) and all other types are gated by separate flags,
        // PROMPT_CAMERA_ARTICLE and PROMPT_CAMERA, both defaulting to true, so each kind keeps
        // showing until its own flag is cleared below.
        if (type != 4 && !PreferencesUtils.getBoolean("PROMPT_CAMERA", true)) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.view_message_capture, null, false);

        TextView tvNeverShow = view.findViewById(R.id.tv_never_show);

        // 作文拍照答题有限极提示
        if (type == 4) {
            // For type 4 the texts, header image and never-show link switch to the article variant
            // only while DateUtils.compareDate on the fixed end time returns 1; any other result
            // returns before a dialog is built, and a ParseException is only logged, leaving the
            // default texts and the link's layout visibility.
            try {
                int endTimeCompare = DateUtils.compareDate("2017-09-10 00:00:00");
                if (endTimeCompare != 1) {
                    return;
                }
                tvNeverShow.setVisibility(View.VISIBLE);
                TextView tvHint1 = view.findViewById(R.id.tv_hint1);
                tvHint1.setText("每成功检查 1 份作文");
                TextView tvHint2 = view.findViewById(R.id.tv_hint2);
                tvHint2.setText("消耗 15L 油量");
                ImageView ivHeader = view.findViewById(R.id.iv_header);
                ivHeader.setImageResource(R.drawable.ic_article_oil_ues);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // Other types hide the never-show link, whose handler clears only
            // PROMPT_CAMERA_ARTICLE and so could not switch this prompt off.
            tvNeverShow.setVisibility(View.GONE);
        }

        // Being cancelable, back press closes the dialog without changing either flag, so the hint
        // comes back on the next call.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Custom_Dialog_Dim)
                .setView(view)
                .setCancelable(true)
                .create();

        // 不再提示
        tvNeverShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once cleared, the type 4 check at the top returns early on every later call.
                PreferencesUtils.putBoolean("PROMPT_CAMERA_ARTICLE", false);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // 知道了
        view.findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();

                    // Got it clears PROMPT_CAMERA only for non-article types and only if the
                    // dialog was still showing; for type 4 only the never-show link turns the
                    // prompt off.
                    if (type != 4) {
                        PreferencesUtils.putBoolean("PROMPT_CAMERA", false);
                    }
                }
            }
        });

        // The cast means context must be an Activity; the dialog is shown only while that activity
        // is not finishing and has window focus, otherwise it is built and discarded without
        // showing.
        Activity activity = (Activity) context;
        if (!activity.isFinishing() && activity.hasWindowFocus()) {
            dialog.show();
        }
    }


    /**
     * 显示图片dialog
     *
     * @param showClose 是否显示关闭
     */
    public static void showImageDialog(final Context context, int resId, boolean showClose, final ItemClickListener listener) {
        // view_message_once is shared with the advert and certificate dialogs; here the image
        // comes from the resId resource.
        View view = LayoutInflater.from(context).inflate(R.layout.view_message_once, null, false);
        final ImageView ivMsgImg = view.findViewById(R.id.iv_message_img);
        ivMsgImg.setImageResource(resId);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Custom_Dialog_Dim)
                .setView(view)
                .setCancelable(true)
                .create();

        // Tapping the image dismisses and reports onItemClick(view, 0); because the dismiss
        // listener below also fires, a tap produces onItemClick followed by onAction.
        ivMsgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onItemClick(view, 0);
                }
            }
        });
        // dialog消失监听
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onAction();
                }
            }
        });

        // The close button reports the same onItemClick position 0 as the image, so callers can
        // tell them apart only by the view passed in.
        if (showClose) {
            View ivClose = view.findViewById(R.id.iv_close);
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (listener != null) {
                        listener.onItemClick(view, 0);
                    }
                }
            });
        } else {
            view.findViewById(R.id.iv_close).setVisibility(View.GONE);
        }

        dialog.show();
    }


    /**
     * 油量用完时
     */
    public static void showOilUseUpDialog(final Context context, final ItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_oil_useup, null, false);
        final View tvFreeType = view.findViewById(R.id.tv_free_type);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Custom_Dialog_Dim)
                .setView(view)
                .setCancelable(true)
                .create();
        dialog.show();

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // fl_front and fl_back are the two faces of a card that the tv_free_type link flips
        // between.
        final View frontView = view.findViewById(R.id.fl_front);
        final View backView = view.findViewById(R.id.fl_back);
        ImageView ivQrCode = view.findViewById(R.id.iv_qr_code);
        // The back face's QR image is loaded from the stored FREE_QR_CODE_IMAGE URL, with
        // bg_free_type_hint shown both while loading and if the load fails.
        Glide.with(context)
                .load(PreferencesUtils.getString("FREE_QR_CODE_IMAGE", ""))
                .apply(new RequestOptions().placeholder(R.drawable.bg_free_type_hint)
                        .error(R.drawable.bg_free_type_hint))
                .into(ivQrCode);

        // The tv_gas_station button reports position 0 before dismissing, while the flip link
        // below reports position 1 and leaves the dialog open.
        view.findViewById(R.id.tv_gas_station).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, 0);
                }
                dialog.dismiss();
            }
        });

        // The back face is pre-rotated 180 degrees so it reads the right way round once the whole
        // inflated view has turned; the animator then drives that root view's rotationY linearly
        // from 0 to -180 over 400 ms, e.g. -90 at 200 ms.
        tvFreeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backView.setRotationY(180);//提前设置背面的初始位置
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -180);
                valueAnimator.setDuration(400);//控制动画的总时长
                valueAnimator.setInterpolator(new LinearInterpolator());//设置旋转速度为线性旋转
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        /**
                         * 旋转角度是从0到-180，小于-90，正面需要隐藏，反面需要设置为可见
                         */
                        int angle = (int) valueAnimator.getAnimatedValue();
                        // Past the halfway point the faces swap, e.g. at -120 the back is visible
                        // and the front gone; nothing turns the front back on, so the card stays
                        // flipped while the dialog lives.
                        if (angle < -90) {
                            backView.setVisibility(View.VISIBLE);
                            frontView.setVisibility(View.GONE);
                        }
                        view.setRotationY(angle);
                    }
                });
                valueAnimator.start();
                if (listener != null) {
                    listener.onItemClick(v, 1);
                }
            }
        });

        // The back face opens the stored FREE_LINK_URL in WebViewActivity with JavaScript on and
        // advanced_web off, adding oid only when FREE_OID is set; with no stored link the back
        // face gets no click handler.
        final String linkUrl = PreferencesUtils.getString("FREE_LINK_URL", "");
        final String oid = PreferencesUtils.getString("FREE_OID", "");
        if (!TextUtils.isEmpty(linkUrl)) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent toWebView = new Intent(context, WebViewActivity.class);
                    toWebView.putExtra("url", linkUrl);
                    toWebView.putExtra("enable_js", true);
                    toWebView.putExtra("advanced_web", false);
                    if (!TextUtils.isEmpty(oid)) {
                        toWebView.putExtra("oid", oid);
                    }
                    context.startActivity(toWebView);
                    dialog.dismiss();
                }
            });
        }

        // Long-pressing saves the back face as rendered to the gallery via its drawing cache,
        // which is enabled only around the grab; the view is disabled meanwhile, success closes
        // the dialog, failure only toasts, and returning true consumes the press so no click
        // follows.
        backView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                backView.setEnabled(false);

                backView.setDrawingCacheEnabled(true);
                boolean success = ImageUtils.saveImageToGallery(context, backView.getDrawingCache());
                backView.setDrawingCacheEnabled(false);

                if (success) {
                    ToastUtil.showShort("成功保存截图到相册");
                    dialog.dismiss();
                } else {
                    ToastUtil.showShort("保存截图到相册失败");
                }
                backView.setEnabled(true);
                return true;
            }
        });
    }


    /**
     * 显示公告
     */
    public static void showNoticeDialog(final Context context, NoticeBean.Notice notice, final ItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_message, null, false);

        // 显示通知
        Glide.with(context)
                .load(notice.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_msg_learn)
                )
                .into((RoundImageView) view.findViewById(R.id.riv_banner));
        TextView tvMsgTitle = view.findViewById(R.id.tv_msg_title);
        tvMsgTitle.setText(notice.getComment());
        TextView tvMsgContent = view.findViewById(R.id.tv_msg_content);
        tvMsgContent.setText(notice.getExtra());
        TextView tvGotIt = view.findViewById(R.id.tv_got_it);
        // notice and its getMotion() result are dereferenced without checks, so both must be
        // non-null; this button's text comes from the notice, and it reports onItemClick(v, 0)
        // before dismissing, while the close icon only dismisses.
        tvGotIt.setText(notice.getMotion().getButtonInfo());

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Custom_Dialog_Dim)
                .setView(view)
                .setCancelable(true)
                .create();

        dialog.show();
        // 关闭
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 知道了
        view.findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, 0);
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * 显示广告dialog
     */
    public static void showAdDialog(final Context context, String imageUrl, final String actionUrl, final String actionId, final ItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_message_once, null, false);
        final ImageView imageView = view.findViewById(R.id.iv_message_img);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Custom_Dialog_Dim)
                .setView(view)
                .setCancelable(true)
                .create();

        // The dialog is shown from onResourceReady only, once the image has loaded, so if the load
        // fails the built dialog is never shown.
        Glide.with(context)
                .load(imageUrl)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_msg_learn)
                )
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                        dialog.show();
                        imageView.setImageDrawable(resource);
                    }
                });

        // Image taps are wired only for a non-empty actionUrl. A URL starting with CPK opens
        // CpkEventActivity with actionId parsed by Integer.valueOf as cid, so actionId must then
        // be a decimal integer or the tap throws NumberFormatException, e.g. actionId 12 passes
        // cid 12; any other URL opens WebViewActivity with JavaScript and advanced_web on, adding
        // oid when actionId is non-empty.
        if (!TextUtils.isEmpty(actionUrl)) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionUrl.startsWith("CPK")) {
                        Intent cpkEvent = new Intent(context, CpkEventActivity.class);
                        cpkEvent.putExtra("cid", Integer.valueOf(actionId));
                        context.startActivity(cpkEvent);
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        return;
                    }
                    Intent toWebView = new Intent(context, WebViewActivity.class);
                    toWebView.putExtra("url", actionUrl);
                    toWebView.putExtra("enable_js", true);
                    toWebView.putExtra("advanced_web", true);
                    if (!TextUtils.isEmpty(actionId)) {
                        toWebView.putExtra("oid", actionId);
                    }
                    context.startActivity(toWebView);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        // The close icon is wired in every case, unlike the image tap.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * 分享英雄奖励
     */
    public static void showShareHeroDialog(final Context context, int oilCount, final ItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_share_hero_dialog, null, false);
        TextView tvOilCount = view.findViewById(R.id.tv_oil_count);
        // The count is followed by the unit text, e.g. 20 becomes 20L油量.
        tvOilCount.setText(oilCount + "L油量");
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Custom_Dialog_Dim)
                .setView(view)
                .setCancelable(true)
                .create();
        dialog.show();
        // The exchange button reports onItemClick(v, 0) before dismissing; the invite-record link
        // below opens ShareHeroRecordActivity without notifying the listener.
        view.findViewById(R.id.tv_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, 0);
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_invite_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转邀请记录
                context.startActivity(new Intent(context, ShareHeroRecordActivity.class));
                dialog.dismiss();
            }
        });
    }


    /**
     * 我的证书activity弹窗
     */
    public static void showMyCardDialog(final Context context, final ItemClickListener listener) {
        // No image is set here, so the picture is whatever view_message_once declares; tapping it
        // opens MyCardActivity and dismisses, without calling the listener.
        View view = LayoutInflater.from(context).inflate(R.layout.view_message_once, null, false);
        final ImageView imageView = view.findViewById(R.id.iv_message_img);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Custom_Dialog_Dim)
                .setView(view)
                .setCancelable(true)
                .create();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, MyCardActivity.class));
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 签到规则弹窗
     */
    public static void showSignRuleDialog(final Context context, int type, final ItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_sign_rule, null, false);
        final ImageView imageView = view.findViewById(R.id.iv_bg);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Custom_Dialog_Dim)
                .setView(view)
                .setCancelable(true)
                .create();

        // type 0 shows the sign-in rule image and 1 the coupon rule image; any other value keeps
        // the layout's own iv_bg content.
        switch (type) {
            case 0:
                // 签到规则
                imageView.setImageResource(R.drawable.ic_sign_rule);
                break;
            case 1:
                // 优惠券规则
                imageView.setImageResource(R.drawable.ic_ticket_rule);
                break;
        }

        // The listener sits on the root view, so a tap on any part of the content that does not
        // consume clicks itself closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
