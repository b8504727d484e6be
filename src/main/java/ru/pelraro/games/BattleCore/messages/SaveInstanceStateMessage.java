package ru.pelraro.games.BattleCore.messages;

import android.os.Bundle;

/**
 * Carries the activity's outState; receivers may write their own state into it.
 */
public class SaveInstanceStateMessage extends CoreMessage {
	public static final String TYPE = "SaveInstanceStateMessage";

	private final Bundle outState;

	public SaveInstanceStateMessage(Bundle outState) {
		super(TYPE);
		this.outState = outState;
	}

	public Bundle getOutState() {
		return outState;
	}
}
