package ru.pelraro.games.BattleCore.messages;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers every message to every added receiver, in the order they were added, on the
 * dispatching thread.
 */
public class SharedMessageDispatcher {
	public interface Receiver {
		void onMessage(CoreMessage message);
	}

	private static final SharedMessageDispatcher instance = new SharedMessageDispatcher();
	private final List<Receiver> receivers = new CopyOnWriteArrayList<Receiver>();

	public static SharedMessageDispatcher getInstance() {
		return instance;
	}

	public void addReceiver(Receiver receiver) {
		receivers.add(receiver);
	}

	public void dispatch(String type) {
		dispatchCustomMessage(new CoreMessage(type));
	}

	public void dispatchCustomMessage(CoreMessage message) {
		for (Receiver receiver : receivers) {
			receiver.onMessage(message);
		}
	}
}
