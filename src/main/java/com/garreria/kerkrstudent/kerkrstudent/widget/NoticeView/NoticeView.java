/*
 * Builds its own children in code: a logo image and a single-line, ellipsized text that fills the
 * remaining width. setData loads a copy of the list, and show displays the first item. start
 * schedules the runnable next, which advances position cyclically every INTERVAL and reposts
 * itself until stop removes it. select is the one place that changes position and text, so the
 * click and selection listeners always see the item shown.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.NoticeView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知滚动条：左边一个图标，右边一条通知，每隔几秒换下一条；换到某条时通知OnItemSelectedListener（设置图标），
 * 点击时通知OnItemClickListener当前这一条
 */
public class NoticeView extends LinearLayout {

    /**
     * Milliseconds before the first change and between later ones.
     */
    private static final long INTERVAL = 3000;

    private ImageView logoView;
    private TextView textView;
    private final List<String> data = new ArrayList<>();
    private int position;
    private boolean running;
    private OnItemSelectedListener selectedListener;
    private OnItemClickListener clickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with three items at position 2, the next index is (2 + 1) % 3 = 0.
            // data is never empty here, since start needs two items and setData stops the cycle
            // before clearing.
            select((position + 1) % data.size());
            postDelayed(this, INTERVAL);
        }
    };

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8dp in pixels, truncated: at a density of 2.0 this is 16.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        logoView = new ImageView(context);
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(padding, 0, padding, 0);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && hasData()) {
                    clickListener.onItemClick(position, textView);
                }
            }
        });
    }

    public void setData(List<String> list) {
        // Stopping first keeps the runnable from running against the list being replaced; the new
        // list is not displayed until show.
        stop();
        data.clear();
        data.addAll(list);
        position = 0;
    }

    public boolean hasData() {
        return !data.isEmpty();
    }

    public void setLogo(int drawableRes) {
        logoView.setImageResource(drawableRes);
    }

    /**
     * 显示第一条通知，autoStart为true时开始滚动
     */
    public void show(boolean autoStart) {
        setVisibility(VISIBLE);
        if (hasData()) {
            select(0);
        }
        if (autoStart) {
            start();
        }
    }

    public void hide() {
        stop();
        setVisibility(GONE);
    }

    public void start() {
        // The running flag keeps a second start from posting a second runnable, which would
        // advance twice per interval; one item needs no rotation.
        if (running || data.size() < 2) {
            return;
        }
        running = true;
        postDelayed(next, INTERVAL);
    }

    public void stop() {
        running = false;
        removeCallbacks(next);
    }

    private void select(int index) {
        position = index;
        textView.setText(data.get(index));
        if (selectedListener != null) {
            selectedListener.onItemSelected(index, textView);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach ends the repost loop; running is reset, so start must be called again
        // after reattaching.
        stop();
        super.onDetachedFromWindow();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, TextView tv);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView tv);
    }
}
