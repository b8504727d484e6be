package ru.pelraro.games.BattleCore.messages;

/**
 * A message SharedMessageDispatcher delivers: its type is a CoreMessageType value or the type
 * of a subclass.
 */
public class CoreMessage {
	private final String type;

	public CoreMessage(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
