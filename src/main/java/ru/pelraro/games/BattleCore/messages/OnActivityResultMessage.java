/*
 * Carries the request code, the result code and the returned Intent of an activity result, in
 * final fields, as a message of type TYPE for SharedMessageDispatcher receivers.
 */
package ru.pelraro.games.BattleCore.messages;

import android.content.Intent;

public class OnActivityResultMessage extends CoreMessage {
	public static final String TYPE = "OnActivityResultMessage";

	private final int requestCode;
	private final int resultCode;
	private final Intent data;

	public OnActivityResultMessage(int requestCode, int resultCode, Intent data) {
		super(TYPE);
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Intent getData() {
		return data;
	}
}
