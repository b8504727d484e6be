package ru.pelraro.games.BattleCore.messages;

/**
 * A social network request from the game; data is null when the request carries none.
 */
public class SocialHelperMessage extends CoreMessage {
	private final int socialNetId;
	private final String data;

	public SocialHelperMessage(String type, int socialNetId, String data) {
		super(type);
		this.socialNetId = socialNetId;
		this.data = data;
	}

	public int getSocialNetId() {
		return socialNetId;
	}

	public String getData() {
		return data;
	}
}
