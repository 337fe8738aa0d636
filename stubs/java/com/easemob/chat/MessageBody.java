// Stand-in for Easemob chat SDK 2.x com.easemob.chat.MessageBody (the SDK isn't served).
package com.easemob.chat;

public abstract class MessageBody {
}
