/*
 * Renders a topic's comments as rows, each with avatar, nickname, level, time, text and an
 * optional nested list of replies built by the inner reply adapter. Every click is forwarded to a
 * CommentListInterface the host supplies, except taps on reply names, which check the login flag
 * and then open the named user's account screen. The outer convert creates a fresh reply adapter
 * for each comment it binds, so a reply row always knows its parent comment. isTopicOwner only
 * decides whether the delete button shows.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.home.TopicContent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.utils.DateUtil;
import com.garnolin.union.views.recycleview.BlockRecycleView;
import com.vanniktech.emoji.EmojiTextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Each item is one top-level comment, laid out with layout_comment_item.
 */
public class CommentListAdapter extends BaseQuickAdapter<TopicContent.Comment, BaseViewHolder> {

    /**
     * Dereferenced inside every click listener, so it must be set through setCommentListInterface
     * before the user can tap a row.
     */
    public CommentListInterface commentListInterface;
    /**
     * Read during convert, so changing it only affects rows bound afterwards; visible rows need a
     * rebind to show or hide their delete button.
     */
    public boolean isTopicOwner = false;

    /**
     * Stores the context in the inherited mContext field, which convert uses for Glide, the layout
     * manager and the reply adapter.
     */
    public CommentListAdapter(Context mContext) {
        super(R.layout.layout_comment_item);
        this.mContext = mContext;
    }

    public void setCommentListInterface(CommentListInterface commentListInterface) {
        this.commentListInterface = commentListInterface;
    }

    public void setTopicOwner(boolean topicOwner) {
        isTopicOwner = topicOwner;
    }

    /**
     * Runs for each bound or recycled row, so every view state is set on each call to overwrite
     * what an earlier comment left behind.
     */
    @Override
    public void convert(BaseViewHolder helper, final TopicContent.Comment item) {

        ImageView iconView = helper.getView(R.id.icon);
        // Loads item.face into the avatar at IMMEDIATE priority, showing the default portrait
        // until it arrives and center-cropping the result.
        DrawableTypeRequest imageRequest = Glide.with(mContext).load(item.face);
        imageRequest.placeholder(R.drawable.default_portrait_icon);
        imageRequest.priority(Priority.IMMEDIATE);
        imageRequest.centerCrop();
        imageRequest.into(iconView);
        // The time field holds a seconds value as a string, which DateUtil converts to a display
        // date.
        helper.setText(R.id.nickname, item.nick)
                .setText(R.id.level, item.level)
                .setText(R.id.time, DateUtil.getDateTimeFromSecondsString(item.time))
                .setText(R.id.comment_content, item.text);

        // A tap on the avatar passes the whole comment to the host, which decides what account
        // screen to open.
        helper.getView(R.id.icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentListInterface.enterIntoAccount(item);
            }
        });

        ImageView deleteCommentButton = helper.getView(R.id.comment_delete);
        // Set on every bind in both directions, so a recycled row never keeps the button from a
        // previous owner state.
        deleteCommentButton.setVisibility(isTopicOwner?View.VISIBLE:View.GONE);
        deleteCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentListInterface.deleteComment(item);
            }
        });


        // A row tap passes null as the reply, which tells the host the user is answering the
        // top-level comment itself.
        helper.getView(R.id.comment_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentListInterface.commentClickListener(item, null);
            }
        });

        // The layout manager is replaced on every bind, giving each comment a vertical,
        // non-reversed reply list.
        BlockRecycleView replayListView = helper.getView(R.id.replay_recyeleview);
        replayListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        List<TopicContent.Comment.CommentReplay> replyCommentList = item.reply;
        // A null or empty reply list hides the nested view; showing it in the other branch matters
        // because recycled rows may have been hidden.
        if (replyCommentList != null && replyCommentList.size() > 0) {
            replayListView.setVisibility(View.VISIBLE);
            // The adapter captures this comment so reply clicks can report both the parent comment
            // and the tapped reply.
            CommentReplayListAdapter adapter = new CommentReplayListAdapter(mContext, item);
            replayListView.setAdapter(adapter);
            adapter.setNewData(item.reply);

        } else {
            replayListView.setVisibility(View.GONE);
        }

    }

    /**
     * Binds replies with layout_comment_replay_item; name_1 is the replier and name_2 the user
     * being answered.
     */
    class CommentReplayListAdapter extends BaseQuickAdapter<TopicContent.Comment.CommentReplay, BaseViewHolder> {

        public TopicContent.Comment comment;

        public CommentReplayListAdapter(Context context, TopicContent.Comment comment) {
            super(R.layout.layout_comment_replay_item);
            this.comment = comment;
        }

        @Override
        public void convert(BaseViewHolder helper, final TopicContent.Comment.CommentReplay element) {

            EmojiTextView replayContentTextView = (EmojiTextView) helper.getView(R.id.replay_content);
            TextView name1View = (TextView) helper.getView(R.id.name_1);
            TextView name2View = (TextView) helper.getView(R.id.name_2);

            helper.setText(R.id.name_1, element.nick)
                    .setText(R.id.name_2, element.renick)
                    .setText(R.id.replay_content, element.text)
                    .setText(R.id.time, DateUtil.getDateTimeFromSecondsString(element.time));
            // Tapping a reply's text reports the parent comment together with this reply, so a new
            // reply can target the reply's author.
            replayContentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentListInterface.commentClickListener(comment, element);
                }
            });

            // name_1 opens the replier's account via uid, while name_2 below uses reuid for the
            // user being answered.
            name1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickName(view, element.uid);
                }
            });
            name2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickName(view, element.reuid);
                }
            });

        }

        /**
         * Returns true when the stored login flag is false, after starting LoginActivity, so
         * callers stop; returns false when logged in.
         */
        private boolean checkLogin() {
            boolean isLogin = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus();
            if (!isLogin) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                return true;
            }
            return false;
        }

        /**
         * Passes the uid as a string extra under KEY_ACCOUNT_USER_INFO; v is not used.
         */
        public void onClickName(View v, String uid) {
            if (checkLogin())
                return;
            Intent intent = new Intent(mContext, OtherAccountActivity.class);
            intent.putExtra("KEY_ACCOUNT_USER_INFO", uid);
            mContext.startActivity(intent);
        }
    }

    /**
     * Implemented by the host screen; the adapter only reports the comment, and for replies the
     * reply, that was tapped.
     */
    public interface CommentListInterface {
        void enterIntoAccount(TopicContent.Comment currentComment);

        /**
         * subQuestionReply is null for a tap on the comment row and non-null for a tap on a
         * reply's text.
         */
        void commentClickListener(TopicContent.Comment comment, TopicContent.Comment.CommentReplay subQuestionReply);

        void deleteComment(TopicContent.Comment comment);
    }

}
