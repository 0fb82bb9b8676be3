/*
 * 替身（stand-in）：更新服务器。一个只在本机回环地址上的 HTTP 文件服务器（JDK 的
 * com.sun.net.httpserver），提供给定目录里的文件，没有的文件回 404。
 * 更新信息 XML 与安装包都是测试或使用者写进这个目录的文件。
 * 手动运行：java stubs/src/com/cc/stubs/UpdateServer.java 目录 [端口]
 */
package com.cc.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpdateServer {
	private final HttpServer server;

	public UpdateServer(final File folder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 18080;
		new UpdateServer(new File(args[0]), port);
		System.out.println("serving " + args[0] + " on http://localhost:" + port + "/");
	}
}
