/*
 * Robolectric tests of shared widgets, each placed in a plain Activity created fresh before every
 * test. LoadMoreHelper must ask for the next page once on reaching the list's end, and not while a
 * load is running or after the last page. PTRefreshLayout must call its refresh listener once
 * after a downward pull made of raw touch events. SlidingTabLayout must switch the pager and mark
 * the tab selected when a tab is tapped. JudgeDialog's confirm button must call onConfirm.
 */
package com.garvinex.zuilive.common.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.utils.AppContext;
import com.garvinex.zuilive.common.views.dialog.JudgeDialog;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreFooter;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreHelper;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;
import com.garvinex.zuilive.common.views.tablayout.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void listAsksForNextPageOnceAtItsEnd() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(activity);
                // Thirty rows of 100 px make the list taller than the screen, so its end is out of
                // sight at first, as the first check shows.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        activity.setContentView(list);
        // One-element arrays, because the listener can only capture effectively final locals but
        // must change these values.
        int[] asked = {0};
        boolean[] loading = {false};
        boolean[] lastPage = {false};
        LoadMoreHelper.with(list, new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                asked[0]++;
                loading[0] = true;
            }

            @Override
            public boolean isLoading() {
                return loading[0];
            }

            @Override
            public boolean isLastPage() {
                return lastPage[0];
            }
        }).setThreshold(2).setFooter(new LoadMoreFooter(activity)).build().setNoMoreData(false);
        // Runs the first layout pass; nothing is requested yet, since the end is not in view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, asked[0]);

        scrollToEnd(list);
        assertEquals(1, asked[0]);
        scrollToEnd(list);
        // isLoading is still true from the first request, so reaching the end again must not ask
        // again.
        assertEquals("not while loading", 1, asked[0]);
        loading[0] = false;
        lastPage[0] = true;
        // Loading has finished, but isLastPage now returns true, which must also block a request.
        scrollToEnd(list);
        assertEquals("not when all is loaded", 1, asked[0]);
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling up 300 px first makes the following scroll a real move to the end; 10000 px is
        // more than the content, so the list stops at its last row.
        list.scrollBy(0, -300);
        list.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullCallsOnRefresh() {
        PTRefreshLayout layout = new PTRefreshLayout(activity);
        // One plain child serves as the content being pulled.
        layout.addView(new View(activity));
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        int[] refreshed = {0};
        layout.setOnRefreshListener(() -> refreshed[0]++);

        long t = SystemClock.uptimeMillis();
        // A press at y 10, moves to 40 and then 400, and a release at 400: a 390 px downward pull
        // at x 100.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            // All four events share one down and event time; the final 0 is the meta state.
            MotionEvent event = MotionEvent.obtain(t, t, step[0], 100, step[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        // Exactly one call: the pull triggers a refresh once, not once per move.
        assertEquals(1, refreshed[0]);
    }

    @Test
    public void tabTapShowsItsPage() {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // These titles become the tab labels checked below.
                return "tab " + position;
            }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(activity, null);
        tabs.setViewPager(pager);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs);
        root.addView(pager);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        // The tab layout's first child holds one view per tab in page order, so index 2 is the
        // third tab.
        ViewGroup row = (ViewGroup) tabs.getChildAt(0);
        assertEquals("tab 2", ((TextView) row.getChildAt(2)).getText().toString());
        row.getChildAt(2).performClick();
        // Tapping the tab must move the pager straight to page 2.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(row.getChildAt(2).isSelected());
    }

    @Test
    public void judgeDialogConfirmCallsListener() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        JudgeDialog dialog = new JudgeDialog(activity);
        String[] answer = {""};
        // Arguments, in order: an empty first text, the question, the cancel label, the confirm
        // label, then the listener.
        dialog.setContents("", "Delete it?", "Cancel", "Delete", new JudgeDialog.JudgeListener() {
            @Override
            public void onCancel() {
                answer[0] = "cancel";
            }

            @Override
            public void onConfirm() {
                answer[0] = "confirm";
            }
        });
        dialog.show();
        TextView confirm = (TextView) dialog.findViewById(R.id.judge_confirm_tv);
        assertEquals("Delete", confirm.getText().toString());
        // Clicking the view found by its id must reach onConfirm and not onCancel.
        confirm.performClick();
        assertEquals("confirm", answer[0]);
    }
}
