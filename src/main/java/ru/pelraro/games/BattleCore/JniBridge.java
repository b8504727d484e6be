/*
 * Two-way bridge between native code and the Java social-network layer. Each static Java method
 * wraps a request in a SocialHelperMessage holding a string tag, the social network id and an
 * optional string payload, then passes it to the shared message dispatcher. Whichever listener
 * handles that tag does the actual work. The native methods go the other way, delivering user ids,
 * friend lists, like and share states, photo URLs, states and error text back to native code.
 */
package ru.pelraro.games.BattleCore;

import ru.pelraro.games.BattleCore.messages.SharedMessageDispatcher;
import ru.pelraro.games.BattleCore.messages.SocialHelperMessage;

public class JniBridge {

	// Social part
	
	//tell java when user want to log or login
	public static void login(int socialNetId) {
		// Login carries no payload, so the message's data slot is null.
		SharedMessageDispatcher.getInstance().dispatchCustomMessage(new SocialHelperMessage("SocialHelperMessage.LOGIN_REQUEST_FROM_USER", socialNetId, null));
	}
	
	public static void sendPost(int socialNetId, String jsonData) {
		// The JSON string is passed through untouched as the payload.
		SharedMessageDispatcher.getInstance().dispatchCustomMessage(new SocialHelperMessage("SocialHelperMessage.SEND_POST_REQUEST_FROM_USER", socialNetId, jsonData));
	}

	/**
	 * Handlers can tell these requests apart only by the tag string, so each tag must match
	 * exactly what the dispatcher's listeners compare against.
	 */
	public static void getFriendsIds(int socialNetId) {
		SharedMessageDispatcher.getInstance().dispatchCustomMessage(new SocialHelperMessage("SocialHelperMessage.GET_FRIENDS_IDS_REQUEST_FROM_USER", socialNetId, null));
	}

	public static void inviteFriends(int socialNetId, String friendIdsDictionary) {
		// The friend-id string goes through as-is; this class does not parse it.
		SharedMessageDispatcher.getInstance().dispatchCustomMessage(new SocialHelperMessage("SocialHelperMessage.INVITE_FRIEND_REQUEST_FROM_USER", socialNetId, friendIdsDictionary));
	}
	
	//use native to tell c++
	public native static void friendsWasInvited(final int socialNetId);
	public native static void friendsWasInvitedEx(final int socialNetId, final String friendIds);
	//tell c++ about id for social network
	public native static void setSocialNetUserId(int socialNetId, String userId);
	public native static void setSocialNetState(int socialNetId, int state);
	//tell C++ about friend list
	public native static void setFriendsIds(final int socialNetId, final String friendsIds);
	//tell C++ about error social network
	public native static void setSocialError(final String errorMessage);
	
	public static void getUserId(int socialNetId){
		SharedMessageDispatcher.getInstance().dispatchCustomMessage(new SocialHelperMessage("SocialHelperMessage.GET_USER_ID_REQUEST_FROM_USER", socialNetId, null));
	}
	
	public static void likePost(int socialNetId, String postId){
		// For like, share and their checks, the post id is the only payload.
		SharedMessageDispatcher.getInstance().dispatchCustomMessage(new SocialHelperMessage("SocialHelperMessage.LIKE_POST_REQUEST_FROM_USER", socialNetId, postId));
	}
	
	public native static void setPostLiked(int socialNetId, String postId);
	
	public static void checkLikeForPost(int socialNetId, String postId){
		SharedMessageDispatcher.getInstance().dispatchCustomMessage(new SocialHelperMessage("SocialHelperMessage.CHECK_LIKE_FOR_POST_REQUEST_FROM_USER", socialNetId, postId));
	}
	
	public static void sharePost(int socialNetId, String postId){
		SharedMessageDispatcher.getInstance().dispatchCustomMessage(new SocialHelperMessage("SocialHelperMessage.SHARE_POST_REQUEST_FROM_USER", socialNetId, postId));
	}
	
	public static void checkShareForPost(int socialNetId, String postId){
		SharedMessageDispatcher.getInstance().dispatchCustomMessage(new SocialHelperMessage("SocialHelperMessage.CHECK_SHARE_FOR_POST_REQUEST_FROM_USER", socialNetId, postId));
	}
	
	public native static void setPostShared(int socialNetId, String postId);
	
	public native static void loadUsersPhotosByUrls(int socialNetId, String urls); 
	
	public static void loadPhotosForUsers(int socialNetId, String ids){
		// This tag lacks the "_REQUEST_FROM_USER" suffix the other tags use, so listeners must
		// match it exactly as written.
		SharedMessageDispatcher.getInstance().dispatchCustomMessage(new SocialHelperMessage("SocialHelperMessage.LOAD_PHOTOS_FOR_USERS",socialNetId,ids));
	}
	
}
