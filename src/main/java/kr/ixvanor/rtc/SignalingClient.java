package kr.ixvanor.rtc;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;

import kr.ixvanor.commonlib.Logger;

/**
 * Signalling socket of a call (socket.io), connected to the RTC server address the app stores
 * (RTC_SERVER_INFO).
 * <ul>
 * <li>On connect the socket's id is reported with onPeerReady; the peer reaches this client by it.</li>
 * <li>Sent: event "message" {to, type, payload}. The server relays it to the socket "to" as
 * "message" {from, type, payload}, which is handed to handleSignal.</li>
 * <li>Event "leave" (a socket id): that socket has left; handed to onSocketMessage.</li>
 * </ul>
 * Payloads: "init" none, "offer"/"answer" {type, sdp}, "candidate" {id, label, candidate}.
 */
public class SignalingClient {
	private final SignalingListener listener;
	private Socket socket;

	/**
	 * On a bad address onConnectionLost is called before the constructor returns, so the listener
	 * must already be ready for it. socket then stays null, and sendMessage and disconnect do
	 * nothing.
	 */
	public SignalingClient(SignalingListener listener, String serverUrl) {
		this.listener = listener;

		IO.Options options = new IO.Options();
		// Each call has its own connection; a lost one is not taken up again under a new id.
		options.forceNew = true;
		options.reconnection = false;
		try {
			socket = IO.socket(serverUrl, options);
		} catch (URISyntaxException e) {
			Logger.log("socket", "bad rtc server address : " + serverUrl);
			listener.onConnectionLost();
			return;
		}
		// All handlers are in place before connect, so no early event is missed. A disconnect and
		// a failed connect both end in onConnectionLost; with reconnection off, that is final.
		socket.on(Socket.EVENT_CONNECT, new ConnectHandler());
		socket.on("message", new MessageHandler());
		socket.on("leave", new LeaveHandler());
		socket.on(Socket.EVENT_DISCONNECT, new LostHandler());
		socket.on(Socket.EVENT_CONNECT_ERROR, new LostHandler());
		socket.connect();
	}

	/** Sends a message of type to the socket toSocketId; payload may be null. */
	public void sendMessage(String toSocketId, String type, JSONObject payload) throws JSONException {
		JSONObject message = new JSONObject();
		message.put("to", toSocketId);
		message.put("type", type);
		// A null payload leaves the key out, and the receiver's optJSONObject then gives null.
		message.put("payload", payload);
		if (socket != null) {
			socket.emit("message", message);
		}
	}

	public void sendCandidate(String toSocketId, IceCandidate candidate) {
		try {
			JSONObject payload = new JSONObject();
			// The names id, label and candidate carry sdpMid, sdpMLineIndex and sdp; the receiving
			// side must read them back the same way.
			payload.put("id", candidate.sdpMid);
			payload.put("label", candidate.sdpMLineIndex);
			payload.put("candidate", candidate.sdp);
			sendMessage(toSocketId, "candidate", payload);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void disconnect() {
		if (socket != null) {
			// Handlers come off first, so this deliberate disconnect does not reach LostHandler
			// and report a lost connection.
			socket.off();
			socket.disconnect();
			socket = null;
		}
	}

	private class ConnectHandler implements Emitter.Listener {
		@Override
		public void call(Object... args) {
			// socket is read once because disconnect may set it to null from another thread.
			Socket s = socket;
			if (s != null) {
				listener.onPeerReady(s.id());
			}
		}
	}

	private class MessageHandler implements Emitter.Listener {
		@Override
		public void call(Object... args) {
			try {
				JSONObject message = (JSONObject) args[0];
				// type is required: without it getString throws and the message is dropped. from
				// and payload may be missing and then arrive as null.
				listener.handleSignal(message.getString("type"), message.optString("from", null),
						message.optJSONObject("payload"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private class LeaveHandler implements Emitter.Listener {
		@Override
		public void call(Object... args) {
			// String.valueOf accepts any argument type and gives "null" for a null one.
			listener.onSocketMessage(String.valueOf(args[0]));
		}
	}

	private class LostHandler implements Emitter.Listener {
		@Override
		public void call(Object... args) {
			listener.onConnectionLost();
		}
	}
}
