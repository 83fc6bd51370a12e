/*
 * Builds the message list once in onCreate from MessageManager's store for the logged-in user. It
 * shows an empty-state text when nothing is found and then resets the home unread count to 0. Each
 * row shows the title, content and a formatted time. A tap records the read state both in
 * MessageManager and on the bound object, redraws the list and opens the message URL in H5Activity
 * when there is one.
 */
package cn.aldevia.workgo.modules.home.activity.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.common.manager.MessageManager;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.DateUtil;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.domain.apply.Message;
import cn.aldevia.workgo.modules.h5.H5Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's messages kept by MessageManager, pinned ones first, then the newest. Opening the list
 * clears the unread count; a tap marks a message read and opens its page, if it has one.
 */
public class NewsActivity extends AbsBaseActivity<BaseActivityPresenter> {

    /**
     * Starts this screen through IntentUtil. No extras are needed, since all data comes from
     * MessageManager.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, NewsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View startBar = findViewById(R.id.start_bar_height);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) startBar.getLayoutParams();
        params.height = getStatusBarHeight();
        startBar.setLayoutParams(params);
        Toolbar toolbar = findViewById(R.id.top_toolbar);
        toolbar.setTitle(R.string.home_news_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A fresh list is filled here, so a guest or a null stored list gives an empty screen and
        // not a null adapter list.
        List<Message> messages = new ArrayList<>();
        if (UserManager.getInstance().isLogin()) {
            List<Message> stored = MessageManager.getInstance().getMessageList(UserManager.getInstance().getUserId());
            if (stored != null) {
                messages.addAll(stored);
            }
            // Sorting reorders only this local list. SortComparator is an inner class of
            // MessageManager, so it is created on the manager instance.
            Collections.sort(messages, MessageManager.getInstance().new SortComparator());
        }
        findViewById(R.id.tv_news_empty).setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = findViewById(R.id.rv_news);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new NewsAdapter(messages));
        // The unread count is cleared on every open, whether or not the user is logged in or any
        // message is shown.
        MessageManager.getInstance().updateHomeMessageNum(0);
    }

    private class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.Holder> {
        private final List<Message> messages;

        NewsAdapter(List<Message> messages) {
            this.messages = messages;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final Message message = messages.get(position);
            holder.title.setText(message.getTitle());
            // A message with isRead equal to 1 gets the gray title colour; any other value shows
            // black.
            holder.title.setTextColor(getResources().getColor(message.getIsRead() == 1 ? R.color.home_text_gray : R.color.home_text_black));
            holder.content.setText(message.getContent());
            // getTime is divided by 1000 before formatting, so a value of 42500 becomes "42". The
            // second argument is passed as null.
            holder.time.setText(DateUtil.timeStamp2Date(String.valueOf(message.getTime() / 1000), null));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The read state is saved by id in MessageManager and also set on the bound
                    // object, because the adapter draws that object and not a reloaded one.
                    // notifyDataSetChanged then redraws the title colour.
                    MessageManager.getInstance().upDataMessageRead(message.getId());
                    message.setIsRead(1);
                    notifyDataSetChanged();
                    // A message with a null or empty URL is only marked read.
                    if (!TextUtils.isEmpty(message.getUrl())) {
                        H5Activity.open(NewsActivity.this, message.getUrl());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView title;
            TextView content;
            TextView time;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_news_title);
                content = itemView.findViewById(R.id.tv_news_content);
                time = itemView.findViewById(R.id.tv_news_time);
            }
        }
    }
}
