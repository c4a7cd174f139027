/*
 * Backs a list of messages held as string maps and binds each one to a message_item row through a
 * view holder. The type string chooses how rows are drawn. For "shop_message", a row shows a
 * question and, when there is one, its answer, plus a reply button. For "store_message", a row
 * shows only content and time, with no button. Each row's button gets a ReplyClickListener, which
 * reads this same messages list and relies on the handler that SubmitCallback signals after a
 * reply is sent. A map with exactly three entries is treated as a question that has no answer.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.order.AppState;
import com.mx.store16770.R;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
    /**
     * Used for inflating rows and reading strings. The reply listeners also use it to start
     * activities and build dialogs.
     */
    Context context;
    /**
     * Receives message 0 from SubmitCallback after a reply is accepted; what that triggers is up
     * to the code that supplied the handler.
     */
    Handler handler;
    ArrayList<LinkedTreeMap<String, String>> messages; // 更多的数据项
    private LayoutInflater inflater = null; // 服务
    /**
     * Compared with "shop_message" and "store_message" in getView, so it must not be null. Any
     * other value leaves rows in their reset state: container visible, reply hidden, button shown,
     * text unchanged.
     */
    private String type; // 消息类型

    // 適配器
    public MessageAdapter(
            Context context,
            ArrayList<LinkedTreeMap<String, String>> messages,
            Handler handler,
            String type) {
        this.context = context;
        this.messages = messages;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.handler = handler;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, while getItem and getView index into it directly.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so ids change whenever items are inserted or
        // removed.
        return position;
    }

    /**
     * 类：视图持有者
     */
    public static class MessageViewHolder {
        public LinearLayout container;
        public TextView content;
        public TextView replyContent;
        public Button button;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // A row is inflated only when there is none to recycle; otherwise the holder stored in the
        // view's tag is reused.
        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = inflater.inflate(R.layout.message_item, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.private_content);
            holder.content = (TextView) convertView.findViewById(R.id.qcontent);
            holder.replyContent = (TextView) convertView.findViewById(R.id.reply_content);
            holder.button = (Button) convertView.findViewById(R.id.button);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        // Every row is reset to a visible container, a hidden reply and a visible button first,
        // because a recycled row may still carry the state of another message.
        holder.container.setVisibility(View.VISIBLE);
        holder.replyContent.setVisibility(View.GONE);
        holder.button.setVisibility(View.VISIBLE);
        if (type.equals("shop_message")) {
            // Without a login token, only unanswered questions are shown. A three-entry map with
            // content shows its content and addtime. Any other size, or empty content, hides the
            // whole container.
            if (AppState.userInfo == null
                    || AppState.userInfo.get("token") == null
                    || AppState.userInfo.get("token").length() == 0) {
                holder.replyContent.setVisibility(View.GONE);
                if (messages.get(position).size() == 3) {
                    if (messages.get(position).get("content") == null
                            || messages.get(position).get("content").equals("")) {
                        holder.container.setVisibility(View.GONE);
                    } else {
                        // The text is the content, a space, a tab and addtime in brackets. For
                        // example, content "Is it in stock?" with addtime "12:30" shows as the
                        // question followed by a space, a tab and (12:30).
                        holder.content.setText(messages.get(position).get(
                                "content")
                                + " \t("
                                + messages.get(position).get("addtime")
                                + ")");
                    }
                } else {
                    holder.container.setVisibility(View.GONE);
                }

            } else {
                // 只有问题，没有回复
                if (messages.get(position).size() == 3) {
                    holder.replyContent.setVisibility(View.GONE);
                    holder.content.setText(messages.get(position).get("content")
                            + " \t("
                            + messages.get(position).get("addtime")
                            + ")");
                } else {
                    // With a logged-in user, a map of any other size is shown as a question and
                    // answer. The content is prefixed with the_problem. The answer line appears
                    // only when an_content is non-empty, prefixed with answer, with an_time in
                    // brackets.
                    holder.content
                            .setText(context.getResources().getString(
                                    R.string.the_problem)
                                    + messages.get(position).get("content")
                                    + " \t("
                                    + messages.get(position).get("addtime")
                                    + ")");
                    if (messages != null
                            && messages.get(position).get("an_content") != null
                            && messages.get(position).get("an_content")
                                    .length() != 0
                            && !messages.get(position).get("an_content")
                                    .equals("")) {
                        holder.replyContent.setVisibility(View.VISIBLE);
                        holder.replyContent
                                .setText(context.getResources().getString(
                                        R.string.answer)
                                        + messages.get(position).get(
                                                "an_content")
                                        + " \t("
                                        + messages.get(position).get("an_time")
                                        + ")");

                    } else {
                        holder.replyContent.setVisibility(View.GONE);
                    }
                }

            }
        } else if (type.equals("store_message")) {
            // Store messages never offer a reply, so the button is hidden. Empty content hides the
            // container instead.
            holder.button.setVisibility(View.GONE);
            if (messages.get(position).get("content") == null
                    || messages.get(position).get("content").equals("")) {
                holder.container.setVisibility(View.GONE);
            } else {
                holder.replyContent.setVisibility(View.GONE);
                holder.content.setText(messages.get(position).get("content")
                        + " \t("
                        + messages.get(position).get("addtime")
                        + ")");
            }
        }

        // A new listener is set on every bind so a recycled button replies to the current
        // position. This happens even when the button is hidden.
        holder.button.setOnClickListener(new ReplyClickListener(this, holder.button, position));

        return convertView;
    }

}
