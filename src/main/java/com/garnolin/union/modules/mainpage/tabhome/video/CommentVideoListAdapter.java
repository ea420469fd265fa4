/*
 * Shows a list of video comments, each with avatar, nickname, formatted time and text, and nests
 * under each comment a second list of its replies. Most clicks are not handled here: taps on the
 * avatar, on the comment and on a reply's text are passed to the CommentListInterface given
 * through setCommentListInterface. Taps on a reply's two names open an account screen directly,
 * after a login check. setCommentListInterface has to be called before any row is clicked, because
 * every forwarded click goes through that field.
 */
package com.garnolin.union.modules.mainpage.tabhome.video;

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
import com.garnolin.union.modules.data.remote.beans.home.VideoItem;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.utils.DateUtil;
import com.garnolin.union.views.recycleview.BlockRecycleView;
import com.vanniktech.emoji.EmojiTextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.List;

public class CommentVideoListAdapter extends BaseQuickAdapter<VideoItem.Comment, BaseViewHolder> {
    /**
     * Receives forwarded clicks from this adapter and from each nested reply adapter, which reads
     * it through the outer instance.
     */
    public CommentListInterface commentListInterface;

    public boolean isTopicOwner = false;

    public void setCommentListInterface(CommentListInterface commentListInterface) {
        this.commentListInterface = commentListInterface;
    }

    /**
     * Hands the single row layout to the base adapter and stores the context in the inherited
     * mContext, which convert uses for Glide and for the nested layout manager.
     */
    public CommentVideoListAdapter(Context mContext) {
        super(R.layout.layout_videocomment_item);
        this.mContext = mContext;
    }

    public void setTopicOwner(boolean topicOwner) {
        isTopicOwner = topicOwner;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, VideoItem.Comment item) {
        ImageView imageView = baseViewHolder.getView(R.id.icon);
        // The avatar loads from item.face at immediate priority, is center-cropped into the icon
        // view, and shows the default portrait until the image arrives.
        DrawableTypeRequest imageRequestBuilder = Glide.with(mContext).load(item.face);
        imageRequestBuilder.placeholder(R.drawable.default_portrait_icon);
        imageRequestBuilder.priority(Priority.IMMEDIATE);
        imageRequestBuilder.centerCrop();
        imageRequestBuilder.into(imageView);
        // item.time is a seconds value held in a string; DateUtil turns it into display text.
        baseViewHolder.setText(R.id.nickname, item.nick).setText(R.id.time, DateUtil.getDateTimeFromSecondsString(item.time))
                .setText(R.id.comment_content, item.text);
        // Listeners are set again on every bind because rows are recycled; each new listener
        // captures the current item, so a reused row never reports the comment it showed before.
        baseViewHolder.getView(R.id.icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentListInterface.enterIntoAccount(item);
            }
        });
        baseViewHolder.getView(R.id.comment_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null reply tells the receiver that the tap was on the comment itself and not
                // on one of its replies.
                commentListInterface.commentClickListener(item,null);
            }
        });
        BlockRecycleView block_recyclerview = baseViewHolder.getView(R.id.replay_recyeleview);
        block_recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The list is hidden first so that a recycled row which showed replies is reset. For
        // example, a comment whose reply is null or empty stays GONE, and one with two replies
        // becomes VISIBLE with two rows.
        block_recyclerview.setVisibility(View.GONE);
        List<VideoItem.Comment.CommentReplay> commentReplies = item.reply;
        if (commentReplies != null && commentReplies.size() > 0) {
            block_recyclerview.setVisibility(View.VISIBLE);
            // A new nested adapter is built on every bind and given the parent comment, so clicks
            // on its replies can report both the comment and the reply.
            CommentReplayVideoListAdapter commentAdapter = new CommentReplayVideoListAdapter(mContext, item);
            block_recyclerview.setAdapter(commentAdapter);
            commentAdapter.setNewData(item.reply);
        } else {
            block_recyclerview.setVisibility(View.GONE);
        }

    }

    /**
     * Lists the replies under one comment, keeping that comment so its click reports can include
     * it.
     */
    class CommentReplayVideoListAdapter extends BaseQuickAdapter<VideoItem.Comment.CommentReplay,BaseViewHolder>{
        public VideoItem.Comment comment;
        public CommentReplayVideoListAdapter(Context mContext, VideoItem.Comment item) {
            super(R.layout.layout_videocomment_replay_item);
            comment =item;
        }

        /**
         * Returns true when the user is not logged in, after LoginActivity has already been
         * started, and callers stop on true. Returns false when logged in and does nothing else.
         */
        private boolean checkLogin() {
            if (!DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus()) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                return true;
            }
            return false;
        }

        /**
         * Opens OtherAccountActivity for uid, passed under KEY_ACCOUNT_USER_INFO, unless
         * checkLogin has sent the user to log in instead. The view argument is not read.
         */
        public void onClickName(View view,String uid) {
            if (checkLogin()) {
                return;
            }
            Intent intent = new Intent(mContext,OtherAccountActivity.class);
            intent.putExtra("KEY_ACCOUNT_USER_INFO",uid);
            mContext.startActivity(intent);

        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, VideoItem.Comment.CommentReplay item) {
            //评论人# 回复 被评论人
            EmojiTextView commReplayContextTextview= baseViewHolder.getView(R.id.replay_content);
            TextView name_1 = baseViewHolder.getView(R.id.name_1);
            TextView name_2 = baseViewHolder.getView(R.id.name_2);
            baseViewHolder.setText(R.id.name_1,item.nick)
                    .setText(R.id.name_2,item.renick)
                    .setText(R.id.replay_content,item.text);

            // A tap on the reply text forwards the parent comment together with this reply, so the
            // receiver can tell it apart from a tap on the comment itself.
            commReplayContextTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentListInterface.commentClickListener(comment,item);
                }
            });
            name_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // name_1 holds the replier (nick, uid) and name_2 the user replied to (renick,
                    // reuid); each opens its own account.
                    onClickName(view,item.uid);
                }
            });
            name_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickName(view,item.reuid);
                }
            });
        }
    }

    /**
     * Callbacks the host implements; the shown adapters call enterIntoAccount and
     * commentClickListener.
     */
    public interface CommentListInterface {
        void enterIntoAccount(VideoItem.Comment commentItemInfo);
        void deleteComment(VideoItem.Comment commentItemInfo);
        void commentClickListener(VideoItem.Comment commentItemInfo,VideoItem.Comment.CommentReplay commentReplay);
    }
}
