package appserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

/**
 * Stands in for the call signalling server (socket.io) that cannot be had, at the address
 * updateInfo.php hands out (rtc_server_info). It does what kr.ixvanor.rtc.SignalingClient expects:
 * a socket learns its id on connect; "message" {to, type, payload} is relayed to the socket "to" as
 * "message" {from, type, payload}; when a socket goes, the others get "leave" with its id.
 * AppServer starts and stops it; it listens on 127.0.0.1 only.
 */
public class RtcServer {

	final SocketIOServer server;

	public RtcServer(int port) {
		Configuration config = new Configuration();
		config.setHostname("127.0.0.1");
		config.setPort(port);
		config.getSocketConfig().setReuseAddress(true);
		server = new SocketIOServer(config);
		server.addEventListener("message", Map.class, (client, message, ack) -> relay(client, message));
		server.addDisconnectListener(client -> server.getBroadcastOperations().sendEvent("leave", client.getSessionId().toString()));
	}

	public RtcServer start() {
		server.start();
		return this;
	}

	/** Does not wait: netty's graceful shutdown takes seconds and goes on in the background. */
	public void stop() {
		Thread stopper = new Thread(server::stop, "rtcserver-stop");
		stopper.setDaemon(true);
		stopper.start();
	}

	void relay(SocketIOClient from, Map<?, ?> message) {
		SocketIOClient to;
		try {
			to = server.getClient(UUID.fromString(String.valueOf(message.get("to"))));
		} catch (IllegalArgumentException e) {
			return;
		}
		if (to == null)
			return;
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("from", from.getSessionId().toString());
		out.put("type", message.get("type"));
		out.put("payload", message.get("payload"));
		to.sendEvent("message", out);
	}
}
