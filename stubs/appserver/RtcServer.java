package appserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.util.concurrent.GlobalEventExecutor;

/**
 * Stands in for the call signalling server (socket.io) that cannot be had, at the address
 * updateInfo.php hands out (rtc_server_info). It does what kr.ixvanor.rtc.SignalingClient expects:
 * a socket learns its id on connect; "message" {to, type, payload} is relayed to the socket "to" as
 * "message" {from, type, payload}; when a socket goes, the others get "leave" with its id.
 * AppServer starts and stops it; it listens on 127.0.0.1 only.
 */
public class RtcServer {

	final SocketIOServer server;
	final ChannelGroup connections = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
	Channel listening;

	public RtcServer(int port) {
		Configuration config = new Configuration();
		config.setHostname("127.0.0.1");
		config.setPort(port);
		config.getSocketConfig().setReuseAddress(true);
		server = new SocketIOServer(config) {
			@Override
			protected void applyConnectionOptions(ServerBootstrap bootstrap) {
				super.applyConnectionOptions(bootstrap);
				// Keeps the accepted connections, so that stop can close them at once.
				ChannelHandler pipeline = bootstrap.config().childHandler();
				bootstrap.childHandler(new ChannelInitializer<Channel>() {
					@Override
					protected void initChannel(Channel channel) {
						connections.add(channel);
						channel.pipeline().addLast(pipeline);
					}
				});
			}
		};
		server.addEventListener("message", Map.class, (client, message, ack) -> relay(client, message));
		server.addDisconnectListener(client -> server.getBroadcastOperations().sendEvent("leave", client.getSessionId().toString()));
	}

	public RtcServer start() {
		listening = ((ChannelFuture) server.startAsync().syncUninterruptibly()).channel();
		return this;
	}

	/** Frees the port and its connections at once; netty's graceful shutdown takes seconds and goes on in the background. */
	public void stop() {
		listening.close().syncUninterruptibly();
		connections.close().syncUninterruptibly();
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
