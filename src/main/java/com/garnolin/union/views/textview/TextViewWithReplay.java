/*
 * Renders a comment reply as "nick 回复 renick: text" in an emoji-capable text view, with both names
 * tappable. Tapping a name checks the login state first. If the user is not logged in, the login
 * screen opens; otherwise the account screen for that name's user id opens.
 */
package com.garnolin.union.views.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.home.TopicContent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.vanniktech.emoji.EmojiTextView;

@SuppressLint("AppCompatCustomView")
public class TextViewWithReplay extends EmojiTextView {


    public Context mContext;

    public TextViewWithReplay(Context context) {
        super(context);
        mContext = context;
    }

    public TextViewWithReplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private SpannableString parseContentWithTagList(TopicContent.Comment.CommentReplay replay) {

        String nick = replay.nick;
        String renick = replay.renick;

        String txt = nick + " 回复 " + renick + ": " + replay.text;
        SpannableString spannableString = new SpannableString(txt);

        // The nick span starts at 0 because txt begins with nick. For example, nick "Al", renick
        // "Bo" and text "hi" give "Al 回复 Bo: hi", with spans over 0–2 and 6–8.
        spannableString.setSpan(new Clickable(nick, replay.uid), txt.indexOf(nick), (txt.indexOf(nick) + nick.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The renick always starts right after the nick and " 回复 ".
        int reStart = nick.length() + " 回复 ".length();
        spannableString.setSpan(new Clickable(renick, replay.reuid), reStart, (reStart + renick.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;

    }

    public void setNickAndRenickWithContent(TopicContent.Comment.CommentReplay replay) {

        SpannableString ss = parseContentWithTagList(replay);
        // The transparent highlight hides the tint LinkMovementMethod draws over a pressed name,
        // and the movement method is what routes taps to the spans.
        setHighlightColor(mContext.getResources().getColor(R.color.color_transparent));
        setText(ss);
        setMovementMethod(LinkMovementMethod.getInstance());

    }

    class Clickable extends ClickableSpan {

        public String tag = "";
        public String uid = "";

        public Clickable(String tagStr, String uid) {
            this.tag = tagStr;
            this.uid = uid;
        }

        /**
         * Returns true after opening the login screen when the user is not logged in, so the
         * caller stops there; returns false when the user is logged in.
         */
        private boolean checkLogin() {
            if (!DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus()) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onClick(View view) {
            if (checkLogin()) return;

            Intent intent = new Intent(mContext, OtherAccountActivity.class);
            // Carries the user id tied to the tapped name: uid for the nick, reuid for the renick.
            intent.putExtra("KEY_ACCOUNT_USER_INFO", uid);
            mContext.startActivity(intent);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
    }

}
