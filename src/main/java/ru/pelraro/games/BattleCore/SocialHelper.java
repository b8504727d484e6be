/*
 * Turns each SocialHelperMessage from the shared dispatcher into calls on SocialNetworks and
 * reports the outcome back through JniBridge's static methods, keyed by the message's social
 * network id. The message type string picks the request. Like and share requests also run the
 * matching check, so the game hears about them the same way as for a check. A
 * SocialNetworks.Failure or JSONException thrown in any branch goes to JniBridge.setSocialError,
 * and the rest of that branch is skipped.
 */
package ru.pelraro.games.BattleCore;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.games.BattleCore.messages.CoreMessage;
import ru.pelraro.games.BattleCore.messages.SharedMessageDispatcher;
import ru.pelraro.games.BattleCore.messages.SocialHelperMessage;
import standin.SocialNetworks;

/**
 * Answers the game's social requests (JniBridge's SocialHelperMessages): asks the social network
 * and tells the game through JniBridge's natives. A request that fails gives setSocialError its
 * reason. Lists go to the game comma-separated; other messages are ignored.
 */
public class SocialHelper implements SharedMessageDispatcher.Receiver {

	@Override
	public void onMessage(CoreMessage message) {
		// Every receiver gets every message, so anything that is not a SocialHelperMessage is
		// dropped here, before the casts below.
		if (!(message instanceof SocialHelperMessage)) {
			return;
		}
		int net = ((SocialHelperMessage) message).getSocialNetId();
		String data = ((SocialHelperMessage) message).getData();
		try {
			// A type not listed here falls out of the switch and gets no reply.
			switch (message.getType()) {
			case "SocialHelperMessage.LOGIN_REQUEST_FROM_USER":
				JniBridge.setSocialNetUserId(net, SocialNetworks.login(net));
				break;
			case "SocialHelperMessage.GET_USER_ID_REQUEST_FROM_USER":
				JniBridge.setSocialNetUserId(net, SocialNetworks.userId(net));
				break;
			case "SocialHelperMessage.GET_FRIENDS_IDS_REQUEST_FROM_USER":
				JniBridge.setFriendsIds(net, TextUtils.join(",", SocialNetworks.friends(net)));
				break;
			case "SocialHelperMessage.INVITE_FRIEND_REQUEST_FROM_USER":
				// the dictionary's values are the friends' ids
				List<String> ids = new ArrayList<String>();
				// A dictionary such as {"a":"11","b":"12"} gives ids [11, 12], in whatever order
				// keys() returns, and friendsWasInvitedEx then gets "11,12".
				JSONObject dictionary = new JSONObject(data);
				for (Iterator<String> keys = dictionary.keys(); keys.hasNext();) {
					ids.add(dictionary.getString(keys.next()));
				}
				SocialNetworks.invite(net, ids);
				// Both invite callbacks run only after invite returns without a Failure.
				JniBridge.friendsWasInvited(net);
				JniBridge.friendsWasInvitedEx(net, TextUtils.join(",", ids));
				break;
			case "SocialHelperMessage.SEND_POST_REQUEST_FROM_USER":
				SocialNetworks.post(net, data);
				break;
			case "SocialHelperMessage.LIKE_POST_REQUEST_FROM_USER":
				SocialNetworks.like(net, data);
				// falls through: the game is told as for a check
			case "SocialHelperMessage.CHECK_LIKE_FOR_POST_REQUEST_FROM_USER":
				// Only a true check is reported; a false one sends nothing back.
				if (SocialNetworks.isLiked(net, data)) {
					JniBridge.setPostLiked(net, data);
				}
				break;
			case "SocialHelperMessage.SHARE_POST_REQUEST_FROM_USER":
				SocialNetworks.share(net, data);
				// falls through
			case "SocialHelperMessage.CHECK_SHARE_FOR_POST_REQUEST_FROM_USER":
				if (SocialNetworks.isShared(net, data)) {
					JniBridge.setPostShared(net, data);
				}
				break;
			case "SocialHelperMessage.LOAD_PHOTOS_FOR_USERS":
				List<String> urls = new ArrayList<String>();
				// Each id is trimmed, so "11, 12" asks for photos of 11 and 12, and the URLs are
				// joined in the same order as the ids.
				for (String id : data.split(",")) {
					urls.add(SocialNetworks.photoUrl(net, id.trim()));
				}
				JniBridge.loadUsersPhotosByUrls(net, TextUtils.join(",", urls));
				break;
			}
		} catch (SocialNetworks.Failure | JSONException e) {
			JniBridge.setSocialError(e.getMessage());
		}
	}
}
