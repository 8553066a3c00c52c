package kr.ixvanor.rtc;

import org.json.JSONObject;

/**
 * Events of the signalling socket (SignalingClient). Called on the socket's own thread.
 */
public interface SignalingListener {
	/** This client's socket is connected; mySocketId is the id the server knows it by. */
	public void onPeerReady(String mySocketId);

	/** A message relayed from sockIdFrom: "init" (payload null), "offer", "answer", "candidate"... */
	public void handleSignal(String type, String sockIdFrom, JSONObject payload);

	/** The server tells that the socket socketId has left. */
	public void onSocketMessage(String socketId);

	/** The signalling socket was closed from the other side or could not connect. */
	public void onConnectionLost();
}
