/*
 * Stand-in for BLive's update server (http://update-host.example/update.php), which is the maker's
 * and can't be had. It answers update.php with "No-Update" when the asked version is the newest it
 * knows, else with the address of the newer MIDlet; anything else gets 404. It listens on a loopback
 * port; the MIDlet reaches it through the JVM's proxy setting
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), the code's host name left as it is.
 * Start: java UpdateServer <port> <newest version> <address of the newer MIDlet>
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UpdateServer implements HttpHandler
{
	private final HttpServer server;
	private final String newestVersion;
	private final String newerAddress;
	// the query of the last update.php request
	public volatile String lastQuery;

	public UpdateServer(int port, String newestVersion, String newerAddress) throws IOException
	{
		this.newestVersion = newestVersion;
		this.newerAddress = newerAddress;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	public void handle(HttpExchange exchange) throws IOException
	{
		String answer = null;
		if (exchange.getRequestURI().getPath().equals("/update.php"))
		{
			lastQuery = exchange.getRequestURI().getQuery();
			String version = null;
			for (String pair : lastQuery.split("&"))
			{
				if (pair.startsWith("version=")) version = pair.substring("version=".length());
			}
			answer = newestVersion.equals(version) ? "No-Update" : newerAddress;
		}
		byte[] body = (answer == null ? "Not Found" : answer + "\n").getBytes("UTF-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException
	{
		new UpdateServer(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("UpdateServer: listening on 127.0.0.1:" + args[0]);
	}
}
