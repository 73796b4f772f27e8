// Stand-in for the Easemob chat UI (an IM server and its UI kit): a plain chat whose messages stay on the device (a list, an input and a send button).
package com.hyphenate.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

public class ChatView extends LinearLayout {
    private final ArrayAdapter<String> messages;
    private final EditText input;
    private String nick;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ListView list = new ListView(context);
        list.setTag("messages");
        messages = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(messages);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        input = new EditText(context);
        input.setTag("input");
        input.setHint("输入消息");
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Button send = new Button(context);
        send.setTag("send");
        send.setText("发送");
        send.setOnClickListener(v -> send());
        addView(send, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** A nick set here is shown before each message sent from this device. */
    public void setNick(String nick) {
        this.nick = nick;
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        messages.add(nick == null ? text : nick + ": " + text);
        input.setText("");
    }
}
