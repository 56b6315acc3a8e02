/*
 * Draws one course row for a MultiType list and reports taps. onCreateViewHolder inflates the row
 * layout, and the holder looks up its three views once. onBindViewHolder then fills them from the
 * course, loading the cover image through Glide, and forwards a click on the whole row to the
 * listener given at construction.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseListBean;
import com.solvimex.kerkrstudent2.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 课程列表项：封面、标题、简介，点击交给 CourseClickListener
 */
public class CourseListBinder extends ItemViewBinder<CourseListBean.Course, CourseListBinder.CourseViewHolder> {

    public interface CourseClickListener {
        void onCourseClick(CourseListBean.Course course);
    }

    /**
     * Must not be null: row clicks call it without a check.
     */
    private CourseClickListener listener;

    public CourseListBinder(CourseClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CourseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new CourseViewHolder(inflater.inflate(R.layout.item_course, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CourseViewHolder holder, @NonNull final CourseListBean.Course course) {
        Glide.with(holder.itemView.getContext()).load(course.getCourseUrl()).into(holder.cover);
        holder.title.setText(course.getCourseTitle());
        holder.detail.setText(course.getDetail());
        // The listener is replaced on every bind, so a recycled row reports the course it now
        // shows rather than an earlier one.
        holder.itemView.setOnClickListener(v -> listener.onCourseClick(course));
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView detail;

        CourseViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_course_cover);
            title = itemView.findViewById(R.id.tv_course_title);
            detail = itemView.findViewById(R.id.tv_course_detail);
        }
    }
}
