// Stand-in for Easemob chat SDK 2.x com.easemob.EMNotifierEvent (the SDK isn't served): what an
// EMEventListener hears; getData() is the EMMessage (EventNewMessage) or the list of messages
// (EventOfflineMessage).
package com.easemob;

public class EMNotifierEvent {

	public enum Event {
		EventNewMessage, EventOfflineMessage, EventConversationListChanged
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
