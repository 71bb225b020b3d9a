/*
 * Adapts a list of ChatMessage items to list rows that all use one layout. getView inflates that
 * layout only when no recycled row is offered, and caches the row's widgets in a ViewHolder stored
 * as its tag. It then lets each ChatMessage fill its own row through bindView, so the adapter
 * itself holds no per-message display logic.
 */
package com.garvinex.zuilive.module.live.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.module.live.model.ChatMessage;

import java.util.List;

/**
 * 聊天适配器
 */
public class ChatMessageAdapter extends ArrayAdapter<ChatMessage> {
    private final String logTag = "ChatAdapter";

    /**
     * Holds both the left and right avatar and message panels, plus the sending, error and text
     * widgets; bindView receives the whole holder.
     */
    public class ViewHolder {
        public SimpleDraweeView leftAvatar, rightAvatar;//头像
        public RelativeLayout leftPanel, rightPanel, leftMessageLayout, rightMessageLayout;//评论框

        public ProgressBar sendingProgress;//加载进度条
        public ImageView sendErrorIcon;//失败
        public TextView rightDescTv, systemMessageTv, discussErrorTv;//描述、显示评论内容、失败
    }

    private int layoutResId;//布局文件

    public ChatMessageAdapter(Context context, int textViewResourceId, List<ChatMessage> objects) {
        super(context, textViewResourceId, objects);

        // The id passed as the text view resource is used as the whole row layout in getView.
        layoutResId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        if (convertView != null) {
            view = convertView;

            // A recycled row always carries a holder, because every row inflated below gets one
            // before it is returned.
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // The row is inflated with a null parent, so the root's layout parameters from the XML
            // are not applied.
            view = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            viewHolder = new ViewHolder();
            viewHolder.leftMessageLayout = (RelativeLayout) view.findViewById(R.id.leftMessage);
            viewHolder.rightMessageLayout = (RelativeLayout) view.findViewById(R.id.rightMessage);

            viewHolder.leftPanel = (RelativeLayout) view.findViewById(R.id.leftPanel);
            viewHolder.rightPanel = (RelativeLayout) view.findViewById(R.id.rightPanel);
            viewHolder.sendingProgress = (ProgressBar) view.findViewById(R.id.sending);
            viewHolder.sendErrorIcon = (ImageView) view.findViewById(R.id.sendError);
            viewHolder.rightDescTv = (TextView) view.findViewById(R.id.rightDesc);
            viewHolder.systemMessageTv = (TextView) view.findViewById(R.id.systemMessage);
            viewHolder.rightAvatar = (SimpleDraweeView) view.findViewById(R.id.right_avatar);//头像
            viewHolder.leftAvatar = (SimpleDraweeView) view.findViewById(R.id.left_avatar);//头像
            viewHolder.discussErrorTv = (TextView) view.findViewById(R.id.discuss_error_tv);//失败

            view.setTag(viewHolder);
        }

        // For a position beyond the current count, binding is skipped and the row is returned
        // unchanged.
        if (position < getCount()) {
            ChatMessage data = getItem(position);
            data.bindView(viewHolder, getContext());//评论列表里的数据，包括头像、评论框、评论内容、一些状态判断
        }
        return view;
    }
}
