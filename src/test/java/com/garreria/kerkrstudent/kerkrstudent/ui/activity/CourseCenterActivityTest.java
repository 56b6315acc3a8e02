/*
 * Drives CourseCenterActivity and MyCourseActivity through Robolectric against TestBackend, which
 * is started with a signed-in user before every test. Each test opens its screen with open. That
 * builds the activity, waits until pageIndex is positive (the first page has been applied), and
 * then idles the main looper, so the assertions read the list that BaseListActivity filled and
 * laid out. The paging test depends on the order of its scrolls and waits. A full page of 20
 * leaves noMoreData false, a short second page sets it, and onRefresh brings pageIndex back to 1
 * with only the first page.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.TestBackend;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseListBean;
import com.google.gson.JsonArray;
import com.solvimex.kerkrstudent2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course lists (CourseCenter, MyCourse) on BaseListActivity against the backend stand-in:
 * pages of 20 by offset, the short page as the last one, the placeholder, the taps.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCenterActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen loads against a started backend as a signed-in
        // user.
        TestBackend.start();
        TestBackend.signIn("13800000001");
    }

    static <T extends BaseListActivity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        // Loading is asynchronous, and pageIndex becomes positive only once a page has landed, so
        // waiting on it keeps the assertions from racing the request.
        TestBackend.await(() -> activity.pageIndex > 0);
        frames();
        return activity;
    }

    static void frames() {
        // Runs main-looper tasks due within the next 500 ms of shadow time, which gives
        // RecyclerView layout and smooth-scroll steps room to post their work before rows are
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Scrolls the list to its last row as a finger would, and lets it settle. */
    static void scrollToEnd(BaseListActivity activity) {
        // The target is the item count minus one, which would be -1 on an empty adapter; every
        // caller already has at least one loaded page.
        activity.mRecyclerView.smoothScrollToPosition(activity.adapter.getItemCount() - 1);
        frames();
    }

    static String rowTitle(BaseListActivity activity, int position) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so this
        // works only for positions on screen.
        RecyclerView.ViewHolder row = activity.mRecyclerView.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(R.id.tv_course_title)).getText().toString();
    }

    static int cid(BaseListActivity activity, int position) {
        // Reads the bound data rather than the view, so it also works for rows off screen, but the
        // cast fails on the placeholder entry.
        return ((CourseListBean.Course) activity.items.get(position)).getCID();
    }

    @Test
    public void coursesShowTwentyAtATimeUntilAShortPageAndRefreshFromTheStart() {
        CourseCenterActivity activity = open(CourseCenterActivity.class);
        assertEquals(20, activity.items.size());
        assertEquals("同步提升课 第1讲", rowTitle(activity, 0));
        assertFalse(activity.noMoreData); // a full page of 20

        scrollToEnd(activity);
        // Reaching the last row is what asks for the next page from offset 20: the items grow from
        // 20 to 25, and index 20 carries cid 1021.
        TestBackend.await(() -> activity.pageIndex == 2);
        assertEquals(25, activity.items.size());
        assertEquals(1021, cid(activity, 20)); // the second page starts at offset 20
        assertTrue(activity.noMoreData); // 5 < 20, the last page
        frames();
        // With noMoreData set, a second scroll to the end must start no request, so refreshing
        // stays false and pageIndex stays at 2.
        scrollToEnd(activity);
        assertFalse(activity.mSwipeRefreshLayout.isRefreshing()); // no request started
        assertEquals(2, activity.pageIndex);

        // Calls the listener directly instead of simulating a pull; the reload starts at offset 0
        // and replaces the 25 items with the first 20.
        activity.onRefresh(); // the pull's listener
        TestBackend.await(() -> activity.pageIndex == 1);
        frames();
        assertEquals(20, activity.items.size());
        assertEquals(1001, cid(activity, 0));
        assertFalse(activity.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void anEmptyAnswerShowsThePlaceholder() throws Exception {
        // Empties the courses before the screen opens, so the first answer holds nothing.
        TestBackend.data().add("courses", new JsonArray());

        CourseCenterActivity activity = open(CourseCenterActivity.class);
        // On an empty answer, items holds a single Integer 1 as the placeholder marker instead of
        // courses, which is why cid() cannot be used here.
        assertEquals(1, activity.items.size());
        assertEquals(1, activity.items.get(0));
        TextView placeholder = (TextView) activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("暂无内容", placeholder.getText().toString());
    }

    @Test
    public void aCourseOpensItsPageAndTheMenuOpensMyCourses() {
        CourseCenterActivity activity = open(CourseCenterActivity.class);
        // The third row, at adapter position 2, holds cid 1003, and the started intent must carry
        // that under the key cid.
        activity.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CpkEventActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1003, course.getIntExtra("cid", 0));

        // Robolectric's clickMenuItem calls the options-menu handler without showing the menu.
        shadowOf(activity).clickMenuItem(R.id.menu_action_my_course);
        assertEquals(MyCourseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCoursesShowTheUsersCoursesAndRefresh() {
        MyCourseActivity activity = open(MyCourseActivity.class);
        assertEquals(3, activity.items.size());
        // The newest join comes first, so lesson 3 is at the top and cid 1001 ends up at position
        // 2.
        assertEquals("同步提升课 第3讲", rowTitle(activity, 0)); // the latest joined first
        // Three is fewer than a page of 20, so the first page is also the last.
        assertTrue(activity.noMoreData);

        activity.onRefresh();
        // Here the test waits on the refresh indicator, not pageIndex, because pageIndex is
        // already 1 before the refresh.
        TestBackend.await(() -> !activity.mSwipeRefreshLayout.isRefreshing());
        assertEquals(3, activity.items.size());
        assertEquals(1001, cid(activity, 2));
    }
}
