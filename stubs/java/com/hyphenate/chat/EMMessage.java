// Stand-in for the Easemob IM SDK (a chat server and its client): the message type, only its kinds of chat.
package com.hyphenate.chat;

public class EMMessage {
    public enum ChatType { Chat }
}
