/*
 * Shows a sign-in ranking as a list of rows, one per SignRank in the list it is given. Each row
 * gets the user's nickname and avatar, a crown on the first three places and a one-based rank
 * number. Its last line depends on the ranking type: the sign-in hour and minute for "today", and
 * the day count for any other type. The constructor keeps the list reference it receives, so the
 * owner must notify the adapter after changing that list.
 */
package com.garvinex.zuilive.module.sign.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.utils.DateUtils;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.sign.model.SignRank;

import java.util.List;

public class SignRankAdapter extends RecyclerView.Adapter{

  private Context context;
  private List<SignRank> items;
  private String type;//排行榜的类型

  public SignRankAdapter(Context context, List<SignRank> items, String type) {
    this.context = context;
    this.items = items;
    this.type = type;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * position is also the rank. Position 0 is shown as rank 1 through the sign_rank_number format
   * and gets the gold crown; position 3 is shown as rank 4 with no crown.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    SignRankHolder mHolder = (SignRankHolder)holder;

    mHolder.mSignRankNameTv.setText(items.get(position).getUser().getNickname());
    mHolder.mSignRankPortraitSdv.setImageURI(items.get(position).getUser().getAvatarUrl());

    // Rows are recycled, so a row that once showed a crown must hide it again. The default branch
    // sets GONE for every position from 3 up.
    switch (position){
      case 0:
        mHolder.mSignRankCrown.setVisibility(View.VISIBLE);
        mHolder.mSignRankCrown.setImageResource(R.mipmap.crown_gold);
        break;
      case 1:
        mHolder.mSignRankCrown.setVisibility(View.VISIBLE);
        mHolder.mSignRankCrown.setImageResource(R.mipmap.crown_silver);
        break;
      case 2:
        mHolder.mSignRankCrown.setVisibility(View.VISIBLE);
        mHolder.mSignRankCrown.setImageResource(R.mipmap.crown_copper);
        break;
      default:
        if(position > 2){
          mHolder.mSignRankCrown.setVisibility(View.GONE);
        }
        break;
    }

    //名次
    mHolder.mSignRankNumberTv.setText(String.format(context.getResources().getString(R.string.sign_rank_number),(position+1)));

    //根据排行版的类型来设定显示时间，还是签到天数
    if("today".equals(type)){
      //今日排行
      mHolder.mSignRankTimeTv.setText(DateUtils.getHourMinute(items.get(position).getCreatedAt()));
    }else{
      //总排行
      mHolder.mSignRankTimeTv.setText(String.format(context.getResources().getString(R.string.sign_days), items.get(position).getSum()));
    }

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The row is inflated with the parent but not attached to it, so it gets the RecyclerView's
    // layout params while the RecyclerView attaches the row itself.
    View view = LayoutInflater.from(context).inflate(R.layout.sign_rank_item, parent,false);
    return new SignRankHolder(view);
  }

  public static class SignRankHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.sign_rank_portrait_sdv)
    SimpleDraweeView mSignRankPortraitSdv;
    @BindView(R.id.sign_rank_crown)
    ImageView mSignRankCrown;
    @BindView(R.id.sign_rank_first_fl)
    FrameLayout mSignRankFirstFl;
    @BindView(R.id.sign_rank_name_tv)
    ZUIBoldTextView mSignRankNameTv;
    @BindView(R.id.sign_rank_number_tv)
    ZUINormalTextView mSignRankNumberTv;
    @BindView(R.id.sign_rank_time_tv)
    TextView mSignRankTimeTv;

    public SignRankHolder(View itemView) {
      super(itemView);
      // Because binding happens in the holder's constructor, each row looks its views up once
      // rather than on every bind.
      ButterKnife.bind(this,itemView);
    }
  }
}
