/*
 * Shows one picture full screen and closes it on a tap. initData has Glide load the photoUrl extra
 * into the image view, and initEvents attaches the tap listener to that same view, so initEvents
 * must run after initData has assigned photoView.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvimex.kerkrstudent2.R;

/**
 * 全屏查看照片（extra photoUrl，网址或本地路径），点击关闭。
 */
public class DragPhotoActivity extends BaseActivity {

    private ImageView photoView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_drag_photo);
    }

    @Override
    protected void initData() {
        photoView = findViewById(R.id.iv_drag_photo);
        Glide.with(this).load(getIntent().getStringExtra("photoUrl")).into(photoView);
    }

    @Override
    protected void initEvents() {
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
