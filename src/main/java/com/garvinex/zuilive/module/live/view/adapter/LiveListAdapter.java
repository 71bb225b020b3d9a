/*
 * Lists a community's videos in a RecyclerView, framed by a course-list header row and a footer
 * row. Row 0 is the header, rows 1 to n show items[row − 1], and row n + 1 is the footer. An empty
 * list yields no rows at all. onBindViewHolder fills each video row from its status ("initial",
 * "living" or "finished"), its free flag, the community's joined flag and its start time. Tapping
 * a video opens a playback activity chosen by status, and tapping the header opens
 * LiveSyllabusActivity with the community id.
 */
package com.garvinex.zuilive.module.live.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.constants.AppConstants;
import com.garvinex.zuilive.common.utils.AnalyticsUtils;
import com.garvinex.zuilive.common.utils.DeviceUtils;
import com.garvinex.zuilive.common.utils.TimeUtils;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.community.model.CommunityDetail;
import com.garvinex.zuilive.module.community.model.CommunityVideoItem;
import com.garvinex.zuilive.module.live.view.activity.LivePlayActivity;
import com.garvinex.zuilive.module.live.view.activity.LiveSyllabusActivity;
import com.garvinex.zuilive.module.live.view.activity.VideoPlayActivity;

import java.util.List;

/**
 * 类描述：学院视频列表的Adapter
 */
public class LiveListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference as passed in. getItemCount reads its size on every call, so the row count
     * follows the caller's list.
     */
    private List<CommunityVideoItem> items;
    /**
     * Supplies the joined flag that decides the free label and time format, and is passed as an
     * extra to each launched activity.
     */
    private CommunityDetail communityDetail;
    /**
     * Read from a dimension resource as whole pixels, since getDimensionPixelOffset truncates the
     * value.
     */
    private int coverWidth;

    /**
     * 学院item_VIEW
     */
    static final int VIEW_TYPE_ITEM = 0;
    /**
     * 课程表item_VIEW
     */
    static final int VIEW_TYPE_ALL_COURSE = 2;
    /**
     * FOOT item_VIEW
     */
    static final int VIEW_TYPE_FOOT = 1;

    public LiveListAdapter(Context context, List<CommunityVideoItem> items, CommunityDetail pDetail) {
        this.context = context;
        this.items = items;
        this.communityDetail = pDetail;
        if (DeviceUtils.getScreenWidth() > AppConstants.sScreenWidth) {
            int screenWidth = AppConstants.sScreenWidth;
        }

        // Taken from the context's resources once, at construction time.
        coverWidth = context.getResources().getDimensionPixelOffset(R.dimen.live_cover_width);
    }

    /**
     * The analytics event fires for every tap. Only "finished" (recorded video) and "initial" or
     * "living" (live screen) start an activity; any other status only logs. Both activities
     * receive the item and the community detail.
     */
    final void onLiveItemClick(int position, View v) {
        AnalyticsUtils.onEvent(
                "click_live_item",
                AnalyticsUtils.buildParams(items.get(position)));
        if (items.get(position).getStatus().equals("finished")) {
            //直播结束
            Intent intent = new Intent();
            intent.putExtra("extra_model", items.get(position));
            intent.putExtra("extra_community_detail", communityDetail);
            intent.setClass(context, VideoPlayActivity.class);
            context.startActivity(intent);
        } else if (items.get(position).getStatus().equals("initial") || items.get(position).getStatus().equals("living")) {
            //准备好直播和直播中
            Intent intent = new Intent();
            intent.putExtra("extra_model", items.get(position));
            intent.putExtra("extra_community_detail", communityDetail);
            intent.setClass(context, LivePlayActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the header and the footer. For example, 3 items give 5 rows:
        // header 0, items 1 to 3, footer 4. An empty list gives 0 rows, so neither extra row is
        // shown.
        return items.size() > 0 ? items.size() + 2 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first. With 3 items, row 4 is FOOT, row 0 is ALL_COURSE, and rows 1
        // to 3 are ITEM.
        return position == items.size() + 1 ? VIEW_TYPE_FOOT : position == 0 ? VIEW_TYPE_ALL_COURSE : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pPosition) {
        // Shifts by one for the header. The header at row 0 maps to −1, and the footer at row n +
        // 1 maps to n, which the next check excludes.
        final int position = pPosition - 1;
        // The instanceof test keeps this branch to video rows. The size check also rules out the
        // footer index.
        if (position != items.size() && holder instanceof CommunityVideoHolder) {
            CommunityVideoHolder CommunityVideoHolder = (CommunityVideoHolder) holder;
            // Read into locals but not used in the sizing below, which relies on measurement
            // instead.
            float videoPictureWidth = items.get(position).getCover().getWidth();
            float videoPictureHeight = items.get(position).getCover().getHeight();

            int videoHeight;

            CommunityVideoHolder.mVideoCoverCommunityDetailSdv.setImageURI(items.get(position).getCover()
                    .getUrl().toString());
            CommunityVideoHolder.mVideoTitleCommunityDetailTv.setText(items.get(position).getTitle());

            // Unconstrained measure specs make the row report its natural height. That height is
            // then applied to both vertical line containers so they span the whole row.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            CommunityVideoHolder.itemView.measure(w, h);
            videoHeight = CommunityVideoHolder.itemView.getMeasuredHeight();
            // The cast requires these containers to sit inside a RelativeLayout in
            // community_detail_item.
            RelativeLayout.LayoutParams gridParams = (RelativeLayout.LayoutParams) CommunityVideoHolder.mLiveDetailNotLiveLineLl
                    .getLayoutParams();

            gridParams.height = videoHeight;

            CommunityVideoHolder.mLiveDetailNotLiveLineLl.setLayoutParams(
                    gridParams);
            RelativeLayout.LayoutParams mLiveDetailLiveLineLlParams = (RelativeLayout.LayoutParams) CommunityVideoHolder.mLiveDetailLiveLineLl
                    .getLayoutParams();

            mLiveDetailLiveLineLlParams.height = videoHeight;

            CommunityVideoHolder.mLiveDetailLiveLineLl.setLayoutParams(
                    mLiveDetailLiveLineLlParams);

            // An empty or null subtitle collapses the view with GONE, so it takes no space.
            if (!TextUtils.isEmpty(items.get(position).getSubtitle())) {
                CommunityVideoHolder.mVideoSubtitleCommunityDetailTv.setVisibility(View.VISIBLE);
                CommunityVideoHolder.mVideoSubtitleCommunityDetailTv.setText(items.get(position).getSubtitle());
            } else {
                CommunityVideoHolder.mVideoSubtitleCommunityDetailTv.setVisibility(View.GONE);
            }

            // A free video for a non-member shows only the free label. Otherwise the month and day
            // labels and the hour label are shown, and the date labels are filled from the start
            // time.
            if (items.get(position).isFree() && !communityDetail.isJoined()) {
                //免费可看
                CommunityVideoHolder.mFreeWatchCommunityDetailTv.setVisibility(View.VISIBLE);
                CommunityVideoHolder.mDayCommunityDetailTv.setVisibility(View.GONE);
                CommunityVideoHolder.mMonthCommunityDetailTv.setVisibility(View.GONE);
                CommunityVideoHolder.mVideoHourCommunityDetailTv.setVisibility(View.GONE);
            } else {
                //不免费就展示日月
                //免费可看
                CommunityVideoHolder.mFreeWatchCommunityDetailTv.setVisibility(View.GONE);
                //时间
                CommunityVideoHolder.mVideoHourCommunityDetailTv.setVisibility(View.VISIBLE);

                CommunityVideoHolder.mDayCommunityDetailTv.setVisibility(View.VISIBLE);
                CommunityVideoHolder.mMonthCommunityDetailTv.setVisibility(View.VISIBLE);
                CommunityVideoHolder.mMonthCommunityDetailTv.setText(
                        TimeUtils.formatMonth(
                                items.get(position).getStartTime()));
                CommunityVideoHolder.mDayCommunityDetailTv.setText(
                        TimeUtils.formatDay(
                                items.get(position).getStartTime()));
            }
            // For a video that has not started, free-and-not-joined rows format the start with
            // formatDateTime, and all other rows use formatHourTime. Both go into the
            // live_display_begin format string.
            if (items.get(position).getStatus().equals("initial")) {
                if (items.get(position).isFree() && !communityDetail.isJoined()) {
                    CommunityVideoHolder.mVideoHourCommunityDetailTv.setText(
                            String.format(
                                    context.getResources()
                                            .getString(
                                                    R.string.live_display_begin), TimeUtils.formatDateTime(
                                            items.get(position).getStartTime())));
                } else {
                    CommunityVideoHolder.mVideoHourCommunityDetailTv.setText(
                            String.format(
                                    context.getResources()
                                            .getString(
                                                    R.string.live_display_begin), TimeUtils.formatHourTime(
                                            items.get(position).getStartTime())));
                }
                //即将开始
                CommunityVideoHolder.mLiveDetailNotLiveLineLl.setVisibility(View.VISIBLE);
                CommunityVideoHolder.mVideoHourCommunityDetailTv.setVisibility(View.VISIBLE);
                CommunityVideoHolder.mVideoHourCommunityDetailTv
                        .setBackgroundResource(R.mipmap.group_live_tag_willlive);
                // INVISIBLE keeps the container's space in the layout, unlike GONE.
                CommunityVideoHolder.mLiveDetailLiveLineLl.setVisibility(View.INVISIBLE);
            }
            //直播中
            if (items.get(position).getStatus().equals("living")) {
                CommunityVideoHolder.mVideoHourCommunityDetailTv.setText(
                        context.getString(R.string.community_living));
                CommunityVideoHolder.mVideoHourCommunityDetailTv.setVisibility(View.VISIBLE);
                CommunityVideoHolder.mVideoHourCommunityDetailTv
                        .setBackgroundResource(R.mipmap.group_live_tag_living);
                CommunityVideoHolder.mLiveDetailNotLiveLineLl.setVisibility(View.INVISIBLE);
                CommunityVideoHolder.mLiveDetailLiveLineLl.setVisibility(View.VISIBLE);
            }
            //直播结束
            if (items.get(position).getStatus().equals("finished")) {
                CommunityVideoHolder.mLiveDetailNotLiveLineLl.setVisibility(View.VISIBLE);
                CommunityVideoHolder.mLiveDetailLiveLineLl.setVisibility(View.INVISIBLE);
                CommunityVideoHolder.mVideoHourCommunityDetailTv.setVisibility(View.GONE);
            }

            // Hides the date header when this item's formatted month and day equal the previous
            // item's. The item at index 0 always shows it. For example, if items 2 and 3 both
            // format to the same month and day, row 4 (item 3) hides mLiveTimeLl. Year is not
            // compared.
            if (position - 1 >= 0 && TimeUtils.formatMonth(
                    items.get(position).getStartTime()).equals(
                            TimeUtils.formatMonth(
                                    items.get(position - 1).getStartTime())) && TimeUtils.formatDay(
                                            items.get(position).getStartTime()).equals(
                                                    TimeUtils.formatDay(items.get(position - 1).getStartTime()))) {
                CommunityVideoHolder.mLiveTimeLl.setVisibility(View.GONE);
            } else {
                CommunityVideoHolder.mLiveTimeLl.setVisibility(View.VISIBLE);
            }

            // The lambda captures the index as computed in this bind. A recycled holder gets a new
            // listener on each bind.
            CommunityVideoHolder.mVideoCommunityLl.setOnClickListener(v -> onLiveItemClick(position, v));

        } else if (holder instanceof CourseListHolder) {
            CourseListHolder courseListHolder = (CourseListHolder) holder;

            // The header row opens the syllabus screen for this community, passing only its id
            // under "extra_id".
            courseListHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_id", communityDetail.getId());
                    intent.setClass(context, LiveSyllabusActivity.class);
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof LiveEndHolder) {
            LiveEndHolder liveEndHolder = (LiveEndHolder) holder;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each viewType gets its own layout and holder. Any type other than ITEM and ALL_COURSE,
        // in practice VIEW_TYPE_FOOT, falls to the footer layout.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.community_detail_item, parent, false);
            viewHolder = new CommunityVideoHolder(view);
        } else if (viewType == VIEW_TYPE_ALL_COURSE) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.course_list_item, parent, false);
            viewHolder = new CourseListHolder(view);
        } else {

            View view = LayoutInflater.from(context).inflate(
                    R.layout.live_list_end_layout, parent, false);
            viewHolder = new LiveEndHolder(view);
        }
        return viewHolder;
    }

    /**
     * Fields are filled by ButterKnife in the constructor through the generated binding class, and
     * that binding requires every listed view to exist.
     */
    public static class CommunityVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.free_watch_community_detail_tv)
        ZUINormalTextView mFreeWatchCommunityDetailTv;
        @BindView(R.id.month_community_detail_tv)
        ZUIBoldTextView mMonthCommunityDetailTv;
        @BindView(R.id.day_community_detail_tv)
        ZUIBoldTextView mDayCommunityDetailTv;
        @BindView(R.id.live_time_ll)
        LinearLayout mLiveTimeLl;
        @BindView(R.id.live_detail_not_live_line_ll)
        LinearLayout mLiveDetailNotLiveLineLl;
        @BindView(R.id.live_detail_live_line_ll)
        LinearLayout mLiveDetailLiveLineLl;
        @BindView(R.id.video_cover_community_detail_sdv)
        SimpleDraweeView mVideoCoverCommunityDetailSdv;
        @BindView(R.id.video_title_community_detail_tv)
        TextView mVideoTitleCommunityDetailTv;
        @BindView(R.id.video_subtitle_community_detail_tv)
        ZUINormalTextView mVideoSubtitleCommunityDetailTv;
        @BindView(R.id.live_detail_ll)
        LinearLayout mLiveDetailLl;
        @BindView(R.id.video_hour_community_detail_tv)
        ZUIBoldTextView mVideoHourCommunityDetailTv;
        @BindView(R.id.video_community_ll)
        RelativeLayout mVideoCommunityLl;

        public CommunityVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The footer holder's two views are bound, but onBindViewHolder sets nothing on them.
     */
    public static class LiveEndHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.live_detail_live_end_iv)
        ImageView mLiveDetailLiveEndIv;
        @BindView(R.id.live_detail_end_tv)
        ZUINormalTextView mLiveDetailEndTv;

        public LiveEndHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no bound fields. Its only behaviour is the click listener attached in onBindViewHolder.
     */
    public static class CourseListHolder extends RecyclerView.ViewHolder {

        public CourseListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
