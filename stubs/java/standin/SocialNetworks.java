/* Stand-in for the social networks the game signs in to (sign-in services that can't be had here;
 * not the networks themselves). Each network id has one local user, read with that user's friends
 * from stubs/server/social-users.txt (network id|user|friend,friend,...), relative to the working
 * directory. It keeps who is signed in and the posts, likes and shares made, and gives each user a
 * photo URL (http://social.example/<network>/<user>.jpg, served by nothing here). A request the
 * network can't meet (not logged in, unknown user) throws a Failure that gives the reason. */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SocialNetworks {

    /** A request the network refuses; the message is the reason. */
    public static class Failure extends Exception {
        Failure(String reason) {
            super(reason);
        }
    }

    /** network id → {user, friends}; filled on first use. */
    private static Map<String, String[]> accounts;
    private static final Set<Integer> signedIn = new HashSet<Integer>();
    private static final List<String> posts = new ArrayList<String>();
    /** "network/post id" of the posts liked or shared by the network's user. */
    private static final Set<String> likes = new HashSet<String>();
    private static final Set<String> shares = new HashSet<String>();

    /** Signs in the network's local user and gives its id. */
    public static synchronized String login(int net) throws Failure {
        String user = account(net)[0];
        signedIn.add(net);
        return user;
    }

    public static synchronized String userId(int net) throws Failure {
        if (!signedIn.contains(net)) {
            throw new Failure("not logged in on social network " + net);
        }
        return account(net)[0];
    }

    public static synchronized List<String> friends(int net) throws Failure {
        userId(net);
        String friends = account(net)[1];
        return friends.isEmpty() ? new ArrayList<String>() : Arrays.asList(friends.split(","));
    }

    /** Sends the user's invitation to each of these friends. */
    public static synchronized void invite(int net, List<String> ids) throws Failure {
        for (String id : ids) {
            known(net, id);
        }
    }

    /** Publishes the post on the user's page. */
    public static synchronized void post(int net, String data) throws Failure {
        posts.add(userId(net) + ": " + data);
    }

    public static synchronized void like(int net, String postId) throws Failure {
        likes.add(postKey(net, postId));
    }

    public static synchronized boolean isLiked(int net, String postId) throws Failure {
        return likes.contains(postKey(net, postId));
    }

    public static synchronized void share(int net, String postId) throws Failure {
        shares.add(postKey(net, postId));
    }

    public static synchronized boolean isShared(int net, String postId) throws Failure {
        return shares.contains(postKey(net, postId));
    }

    /** The photo URL of the user or one of the user's friends. */
    public static synchronized String photoUrl(int net, String id) throws Failure {
        known(net, id);
        return "http://social.example/" + net + "/" + id + ".jpg";
    }

    /** "network/post id", for a signed-in user only. */
    private static String postKey(int net, String postId) throws Failure {
        userId(net);
        return net + "/" + postId;
    }

    /** Refuses an id that is neither the signed-in user nor a friend. */
    private static void known(int net, String id) throws Failure {
        if (!id.equals(userId(net)) && !friends(net).contains(id)) {
            throw new Failure("unknown user " + id + " on social network " + net);
        }
    }

    /** The network's user and friends, from the data file, read once. */
    private static String[] account(int net) throws Failure {
        if (accounts == null) {
            accounts = new HashMap<String, String[]>();
            for (String line : StandInServer.lines("social-users.txt")) {
                String[] f = line.split("\\|", -1);
                if (f.length == 3 && !line.startsWith("#")) {
                    accounts.put(f[0].trim(), new String[] {f[1].trim(), f[2].trim()});
                }
            }
        }
        String[] account = accounts.get("" + net);
        if (account == null) {
            throw new Failure("no user on social network " + net);
        }
        return account;
    }
}
