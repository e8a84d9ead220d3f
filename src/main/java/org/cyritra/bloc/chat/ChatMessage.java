package org.cyritra.bloc.chat;

/** A chat message of a room, as the IM delivers it to VLiveRoomListener. */
public class ChatMessage {
}
