/*
 * Shows a sticker's tip text in an EditText inside a popup and, when built editable, lets the user
 * edit it and writes it back. bindTag supplies the text and the StickerItem. showWithReveal drops
 * the popup below an anchor and, on Lollipop and later, runs a circular reveal from the anchor's
 * center. In editable mode, a tap on the field makes it focusable and opens the keyboard, and the
 * Done or Enter action closes the popup only when the text is non-empty. dismiss copies non-empty
 * text into the sticker, hides the keyboard and makes the field unfocusable again.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.tag;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;

/**
 * The type Tag detail popup.
 */
public class TagDetailPopup extends PopupWindow {

    private Context context;
    private StickerItem sticker;
    /**
     * Fetched once from the given context in the constructor; every use is null-checked.
     */
    private final InputMethodManager inputMethodManager;

    private EditText contentInput;
    private boolean editable;

    /**
     * Instantiates a new Tag detail popup.
     *
     * @param context  the context
     * @param editable the editable
     */
    public TagDetailPopup(Context context, boolean editable) {

        final LayoutInflater inflater = LayoutInflater.from(context);
        setContentView(inflater.inflate(R.layout.tag_detail_pop, null));

        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Being focusable lets the EditText take keyboard input inside the popup, and outside
        // touches close it through the overridden dismiss.
        setFocusable(true);
        setOutsideTouchable(true);

        this.context = context;
        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);

        contentInput = getContentView().findViewById(R.id.tips_content);

        this.editable = editable;

        if (editable) {
            contentInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // While the field is not focusable, as dismiss leaves it, the cursor is moved
                    // to the end; later taps keep wherever the user placed it.
                    if (!contentInput.isFocusable()) {
                        contentInput.setSelection(contentInput.length());
                    }
                    contentInput.setFocusableInTouchMode(true);
                    contentInput.setFocusable(true);
                    contentInput.requestFocus();
                    if (inputMethodManager != null) {
                        // Forces the soft keyboard open; dismiss hides it again.
                        inputMethodManager.toggleSoftInput(
                                InputMethodManager.SHOW_FORCED,
                                InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }

                }
            });

            contentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // IME_NULL covers the Enter key as well as the Done action.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                        if (!TextUtils.isEmpty(contentInput.getText().toString())) {
                            dismiss();
                        } else {
                            ToastUtil.showShort("提示语不能为空");
                        }
                        // Returning true consumes Done or Enter whether or not the popup closed,
                        // so an empty field stays open with the toast shown.
                        return true;
                    }
                    return false;
                }
            });

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A zero animation style removes the window's default animation, so the circular
            // reveal is the only entrance effect.
            setAnimationStyle(0);
        }
    }

    /**
     * 圆形显示动画
     *
     * @param anchor 触发view
     */
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    private void showCircularReveal(@NonNull View anchor) {
        final View contentView = getContentView();
        // Posted so it runs after the popup is attached and laid out, when screen locations are
        // valid.
        contentView.post(new Runnable() {

            @Override
            public void run() {
                final int location[] = new int[2];
                final int popupLocation[] = new int[2];
                contentView.getLocationOnScreen(popupLocation);
                anchor.getLocationOnScreen(location);

                // Gives the anchor's center in the popup's coordinates; y comes out negative when
                // the anchor lies above the popup.
                final int x = location[0] - popupLocation[0] + anchor.getWidth() / 2;
                final int y = location[1] - popupLocation[1] + anchor.getHeight() / 2;

                // Measuring with unspecified specs (0) gives the content's natural size for the
                // reveal.
                contentView.measure(0, 0);
                final float startRadius = 0;

                final int w = contentView.getMeasuredWidth();
                final int h = contentView.getMeasuredHeight();
                // The radius reaches the farthest corner so the reveal covers all the content:
                // with w 300, h 200, x 50 and y -30 it is hypot(250, 230) ≈ 340.
                final float maxRadius = (float) Math.hypot(Math.max(x, w - x), Math.max(y, h - y));
                Animator anim = ViewAnimationUtils.createCircularReveal(contentView, x, y, startRadius, maxRadius);
                anim.setDuration(250);
                anim.start();
            }
        });

    }

    /**
     * Shows the popup below the anchor.
     *
     * @param anchor the anchor
     */
    public void showWithReveal(View anchor) {
        // Shown first, so the posted reveal works on an attached view.
        PopupWindowCompat.showAsDropDown(this, anchor, 0, 0, Gravity.NO_GRAVITY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showCircularReveal(anchor);
        }
    }

    // 绑定tagueView及回调
    public void bindTag(String tag, StickerItem sticker) {
        // Only sets the text and the sticker reference; nothing is written to the sticker until
        // dismiss.
        contentInput.setText(tag);
        this.sticker = sticker;
    }

    @Override
    public void dismiss() {
        if (editable) {
            // With no sticker bound, the text is not saved and the keyboard is not hidden here,
            // but the focus reset below still runs.
            if (contentInput != null && sticker != null) {
                String contentStr = contentInput.getText().toString();
                // An empty field leaves the sticker's text unchanged and only shows a toast; the
                // popup still closes at super.dismiss.
                if (!TextUtils.isEmpty(contentStr)) {
                    sticker.setText(contentStr);

                } else {
                    ToastUtil.showShort("提示语不能为空");
                }
                // 隐藏键盘
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
                }
            }
            // Resetting focusability sends the next tap into the not-focusable branch, which moves
            // the cursor to the end.
            contentInput.clearFocus();
            contentInput.setFocusable(false);
            contentInput.setFocusableInTouchMode(false);
        }

        super.dismiss();
    }
}
