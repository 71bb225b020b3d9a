/*
 * Feeds a RecyclerView a list of courses for one group, followed by a single closing row. View
 * type 0 inflates a course row whose date header, free-watch tag, status label and timeline lines
 * are set in onBindViewHolder. Those depend on the course's live status, its start time and
 * whether the viewer has joined the group. Type 1 inflates the end row, which needs no data. The
 * group in communityDetail is shared by binding and clicking, and setCommunityDetail swaps it. A
 * row click logs an event and, by status, opens the replay or live screen with the course and
 * group as extras.
 */
package com.garvinex.zuilive.module.community.view.adapter;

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
import com.garvinex.zuilive.common.utils.DateUtils;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.community.model.Course;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.live.view.activity.LivePlayActivity;
import com.garvinex.zuilive.module.live.view.activity.VideoPlayActivity;

import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter {
    private Context context;
    private int coverWidth;
    /**
     * Held by reference, not copied: getItemCount and every position lookup read it directly, so
     * changes to it need a notify call from whoever owns it.
     */
    private List<Course> items;
    /**
     * Its isHasJoined, together with each course's isFree flag, decides whether rows show the
     * free-watch tag; it is also passed to both play screens.
     */
    private Group communityDetail;

    public LiveListAdapter(Context context, List<Course> items, Group communityDetail) {
        this.context = context;
        this.items = items;
        this.communityDetail = communityDetail;
        // Read once from the live_cover_width dimension, as whole pixels.
        coverWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.live_cover_width);
    }

    /** The group of the page just loaded (its membership may have changed since the adapter was built). */
    public void setCommunityDetail(Group communityDetail) {
        // Only replaces the reference; rows already on screen keep the tags they were bound with
        // until they are rebound.
        this.communityDetail = communityDetail;
    }

    /**
     * Logs a click_live_item event for the course, then chooses a screen by live status.
     * "finished" opens VideoPlayActivity; "initial" or "living" opens LivePlayActivity; any other
     * status starts nothing. Both intents carry the course under extra_model and the group under
     * extra_community_detail. position must index a course, not the end row.
     */
    final void onLiveItemClick(int position, View view) {
        EventUtils.trackEvent("click_live_item", EventUtils.createEventParams(items.get(position)));
        if (items.get(position).getLiveStatus().equals("finished")) {
            Intent intent = new Intent();
            intent.putExtra("extra_model", items.get(position));
            intent.putExtra("extra_community_detail", communityDetail);
            intent.setClass(context, VideoPlayActivity.class);
            context.startActivity(intent);
        } else if (items.get(position).getLiveStatus().equals("initial") || items.get(position).getLiveStatus().equals("living")) {
            Intent intent = new Intent();
            intent.putExtra("extra_model", items.get(position));
            intent.putExtra("extra_community_detail", communityDetail);
            intent.setClass(context, LivePlayActivity.class);
            context.startActivity(intent);
        }

    }

    @Override
    public int getItemCount() {
        // Adds one slot for the end row only when there are courses. For example, 3 courses give 4
        // rows: positions 0 to 2 are courses and 3 is the end row. An empty list gives 0 rows, so
        // no end row appears.
        return items.size() > 0 ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The slot just past the last course, position items.size(), is type 1 (the end row); all
        // other positions are type 0 course rows.
        return position == items.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The end row shows fixed content, so only course positions are bound.
        if (position != items.size()) {
            CommunityVideoHolder communityVideoHolder = (CommunityVideoHolder) holder;
            communityVideoHolder.mVideoCoverCommunityDetailSdv.setImageURI(items.get(position).getCoverImage().getUri().toString());
            communityVideoHolder.mVideoTitleCommunityDetailTv.setText(items.get(position).getTitle());

            // Measures the row with no size limits, after the cover and title are set, to get its
            // natural height for the timeline lines below.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            communityVideoHolder.itemView.measure(w, h);
            int rowHeight = communityVideoHolder.itemView.getMeasuredHeight();

            // Both line containers are set to the measured row height so the timeline runs the
            // full height of the row. Their params are cast to RelativeLayout ones because they
            // are children of a RelativeLayout.
            RelativeLayout.LayoutParams notLiveLineParams = (RelativeLayout.LayoutParams) communityVideoHolder.mLiveDetailNotLiveLineLl.getLayoutParams();
            notLiveLineParams.height = rowHeight;
            communityVideoHolder.mLiveDetailNotLiveLineLl.setLayoutParams(notLiveLineParams);

            RelativeLayout.LayoutParams liveLineParams = (RelativeLayout.LayoutParams) communityVideoHolder.mLiveDetailLiveLineLl.getLayoutParams();
            liveLineParams.height = rowHeight;
            communityVideoHolder.mLiveDetailLiveLineLl.setLayoutParams(liveLineParams);

            // An empty or null subtitle hides the view with GONE, so it takes no space.
            if (!TextUtils.isEmpty(items.get(position).getSubTitle())) {
                communityVideoHolder.mVideoSubtitleCommunityDetailTv.setVisibility(View.VISIBLE);
                communityVideoHolder.mVideoSubtitleCommunityDetailTv.setText(items.get(position).getSubTitle());
            } else {
                communityVideoHolder.mVideoSubtitleCommunityDetailTv.setVisibility(View.GONE);
            }

            // A free course seen by someone who hasn't joined shows only the free-watch tag.
            // Otherwise the month and day texts and the hour label are shown. The status blocks
            // below may still change the hour label.
            if (items.get(position).isFree() && !communityDetail.isHasJoined()) {
                communityVideoHolder.mFreeWatchCommunityDetailTv.setVisibility(View.VISIBLE);
                communityVideoHolder.mDayCommunityDetailTv.setVisibility(View.GONE);
                communityVideoHolder.mMonthCommunityDetailTv.setVisibility(View.GONE);
                communityVideoHolder.mVideoHourCommunityDetailTv.setVisibility(View.GONE);
            } else {
                communityVideoHolder.mFreeWatchCommunityDetailTv.setVisibility(View.GONE);
                communityVideoHolder.mVideoHourCommunityDetailTv.setVisibility(View.VISIBLE);
                communityVideoHolder.mDayCommunityDetailTv.setVisibility(View.VISIBLE);
                communityVideoHolder.mMonthCommunityDetailTv.setVisibility(View.VISIBLE);
                communityVideoHolder.mMonthCommunityDetailTv.setText(DateUtils.getMonthText(items.get(position).getBeginAt()));
                communityVideoHolder.mDayCommunityDetailTv.setText(DateUtils.getDayText(items.get(position).getBeginAt()));
            }

            // Upcoming course: the hour label shows the start inside the live_display_begin
            // string. The free non-member case, whose date header was hidden above, gets the full
            // short date-time; other cases get only hour and minute. The label is made visible
            // even in the free case. The plain line shows while the live line is hidden.
            if (items.get(position).getLiveStatus().equals("initial")) {
                if (items.get(position).isFree() && !communityDetail.isHasJoined()) {
                    communityVideoHolder.mVideoHourCommunityDetailTv.setText(String.format(context.getResources().getString(R.string.live_display_begin), DateUtils.formatShortDateTime(items.get(position).getBeginAt())));
                } else {
                    communityVideoHolder.mVideoHourCommunityDetailTv.setText(String.format(context.getResources().getString(R.string.live_display_begin), DateUtils.getHourMinute(items.get(position).getBeginAt())));
                }
                communityVideoHolder.mLiveDetailNotLiveLineLl.setVisibility(View.VISIBLE);
                communityVideoHolder.mVideoHourCommunityDetailTv.setVisibility(View.VISIBLE);
                communityVideoHolder.mVideoHourCommunityDetailTv.setBackgroundResource(R.mipmap.group_live_tag_willlive);
                communityVideoHolder.mLiveDetailLiveLineLl.setVisibility(View.INVISIBLE);
            }

            // Live course: the label reads community_living on the living background, and the live
            // line replaces the plain one.
            if (items.get(position).getLiveStatus().equals("living")) {
                communityVideoHolder.mVideoHourCommunityDetailTv.setText(context.getString(R.string.community_living));
                communityVideoHolder.mVideoHourCommunityDetailTv.setVisibility(View.VISIBLE);
                communityVideoHolder.mVideoHourCommunityDetailTv.setBackgroundResource(R.mipmap.group_live_tag_living);
                communityVideoHolder.mLiveDetailNotLiveLineLl.setVisibility(View.INVISIBLE);
                communityVideoHolder.mLiveDetailLiveLineLl.setVisibility(View.VISIBLE);
            }

            // Finished course: the plain line shows and the hour label is removed entirely.
            if (items.get(position).getLiveStatus().equals("finished")) {
                communityVideoHolder.mLiveDetailNotLiveLineLl.setVisibility(View.VISIBLE);
                communityVideoHolder.mLiveDetailLiveLineLl.setVisibility(View.INVISIBLE);
                communityVideoHolder.mVideoHourCommunityDetailTv.setVisibility(View.GONE);
            }

            // Hides the date header when the previous course has the same month and day texts, so
            // a run of courses on one day shares one header. Position 0 always shows it. For
            // example, if positions 1 and 2 fall on the same day, only position 1 shows a header.
            // Only the texts returned by DateUtils are compared.
            if (position - 1 >= 0 && DateUtils.getMonthText(items.get(position).getBeginAt()).equals(DateUtils.getMonthText(items.get(position - 1).getBeginAt()))
                    && DateUtils.getDayText(items.get(position).getBeginAt()).equals(DateUtils.getDayText(items.get(position - 1).getBeginAt()))) {
                communityVideoHolder.mLiveTimeLl.setVisibility(View.GONE);
            } else {
                communityVideoHolder.mLiveTimeLl.setVisibility(View.VISIBLE);
            }

            // The listener is built from this adapter and the position known at bind time.
            communityVideoHolder.mVideoCommunityLl.setOnClickListener(LiveListItemClickListener.create(this, position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 inflates a course row; any other type, which getItemViewType only ever gives as
        // 1, inflates the end row. Passing parent with attach set to false gives the row the
        // parent's layout params while RecyclerView attaches it itself.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.community_detail_item, parent, false);
            holder = new LiveListAdapter.CommunityVideoHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.live_list_end_layout, parent, false);
            holder = new LiveListAdapter.LiveEndHolder(view);
        }
        return holder;
    }

    /**
     * Holder for the end row; ButterKnife.bind fills its two views through
     * LiveListAdapter$LiveEndHolder_ViewBinding.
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
}
