/*
 * Stand-in for the shop's back-end server, which can't be had: a small working replacement on
 * loopback at the app's mobile.host, answering the app's form posts (visittype, pam) with
 * {success, errormsg, data} computed from in-memory state and resources/catalogue.json; it also
 * serves images (/image/...), web pages (/web/...) and the update package (/download/...).
 * Static hooks let tests start it once per JVM, reset it and look at or move its state; they go
 * through the server (/hook/...), so test classes of every Robolectric sandbox share one state.
 * See stubs/server/README-API.md.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ShopServer {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Store STORE = new Store();
	private static final Account ACCOUNT = new Account(STORE);
	private static final Browse BROWSE = new Browse(STORE);
	private static final Orders ORDERS = new Orders(STORE);
	private static final Addresses ADDRESSES = new Addresses(STORE);
	private static final Reviews REVIEWS = new Reviews(STORE, ORDERS);

	private static final List<HttpServer> sServers = new ArrayList<>();
	private static String sOrigin;
	private static boolean sStarted;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("shop stand-in at " + sOrigin);
	}

	// ---- hooks: served at /hook/<name> by the JVM's one server and called through it, so that
	// a test class loaded by any Robolectric sandbox reaches the same state

	/** Starts the server at the host and port of mobile.host once per JVM; later calls do nothing. */
	public static synchronized void start() {
		if (sStarted) {
			return;
		}
		URI host = URI.create(mobileHost());
		int port = host.getPort() < 0 ? 80 : host.getPort();
		String base = host.getPath() == null ? "" : host.getPath().replaceAll("/+$", "");
		sOrigin = host.getScheme() + "://" + host.getHost() + ":" + port;
		try {
			// the port is held by this JVM's server (another sandbox started it) or by another JVM
			// (a parallel build) for a while: use the first, wait for the second
			for (long end = System.currentTimeMillis() + 600_000; sServers.isEmpty();) {
				for (InetAddress address : InetAddress.getAllByName(host.getHost())) {
					try {
						sServers.add(HttpServer.create(new InetSocketAddress(address, port), 50));
					} catch (BindException e) {
						if (System.currentTimeMillis() > end) {
							throw e;
						}
					}
				}
				if (sServers.isEmpty()) {
					if (ownPid().equals(ping())) {
						sStarted = true;
						return;
					}
					Thread.sleep(1000);
				}
			}
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("shop stand-in can't listen at " + sOrigin, e);
		}
		for (HttpServer server : sServers) {
			server.createContext(base + "/", ShopServer::api);
			server.createContext("/hook/", ShopServer::hook);
			server.createContext("/image/", ShopServer::image);
			server.createContext("/web/", ShopServer::web);
			server.createContext("/download/", ShopServer::download);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "shop-stand-in");
				t.setDaemon(true);
				return t;
			}));
			server.start();
		}
		sStarted = true;
	}

	/** Stops the server started by this class (the start's own main uses it). */
	public static synchronized void stop() {
		for (HttpServer server : sServers) {
			server.stop(0);
		}
		sServers.clear();
		sStarted = false;
	}

	/** "http://localhost:18360": scheme, host and port of the started server. */
	public static String origin() {
		return sOrigin;
	}

	/** Forgets every member, cart, order, address, favourite, comment, question and push binding. */
	public static void reset() {
		call("reset");
	}

	/** The captcha last sent to that phone, as the phone would get it by SMS; null if none. */
	public static String captchaFor(String phone) {
		return text(call("captchaFor", phone));
	}

	/** Registers a member directly; answers the memberid. */
	public static String addMember(String phone, String password) {
		return text(call("addMember", phone, password));
	}

	/** The stored member of that phone (a copy), or null. */
	public static JsonObject member(String phone) {
		JsonElement m = call("member", phone);
		return m.isJsonObject() ? m.getAsJsonObject() : null;
	}

	/** The member's order ids, newest first. */
	public static List<String> orderIds(String memberid) {
		List<String> ids = new ArrayList<>();
		call("orderIds", memberid).getAsJsonArray().forEach(e -> ids.add(e.getAsString()));
		return ids;
	}

	/** Moves the order to that state ("05" shipped, "06" received, "09" finished ...). */
	public static void setOrderStatus(String orderid, String state) {
		call("setOrderStatus", orderid, state);
	}

	/** The payway of the first lstpay entry of the last pay request for the order, or null. */
	public static String lastPayWay(String orderid) {
		return text(call("lastPayWay", orderid));
	}

	/** Answers the product's latest open question; false when there is none. */
	public static boolean answerAdvisory(String productId, String answer) {
		return call("answerAdvisory", productId, answer).getAsBoolean();
	}

	/** The version the update check answers from now on. */
	public static void setLatestVersion(int code, String name) {
		call("setLatestVersion", code, name);
	}

	/** Push bindings: pushUserId to memberId (null for a guest). */
	public static Map<String, String> pushBindings() {
		Map<String, String> map = new LinkedHashMap<>();
		call("pushBindings").getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), text(e.getValue())));
		return map;
	}

	/** How many memberpush "i" requests came since the last reset. */
	public static int pushInsertCount() {
		return call("pushInsertCount").getAsInt();
	}

	/** The next API request answers success false with that errormsg, as a busy server would. */
	public static void failNext(String errormsg) {
		call("failNext", errormsg);
	}

	private static String text(JsonElement e) {
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/** Runs a hook on the JVM's server: POST /hook/<name> with the arguments as a JSON array. */
	private static JsonElement call(String name, Object... args) {
		start();
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(origin() + "/hook/" + name).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(GSON.toJson(args).getBytes(StandardCharsets.UTF_8));
			}
			boolean ok = c.getResponseCode() == 200;
			try (InputStream in = ok ? c.getInputStream() : c.getErrorStream()) {
				String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				if (!ok) {
					throw new IllegalStateException("shop stand-in hook " + name + ": " + reply);
				}
				return JsonParser.parseString(reply);
			}
		} catch (IOException e) {
			throw new IllegalStateException("shop stand-in hook " + name, e);
		}
	}

	/** This JVM's server when the pid it answers is ours; the pid, or null when none answers. */
	private static String ping() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(sOrigin + "/hook/pid").openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write("[]".getBytes(StandardCharsets.UTF_8));
			try (InputStream in = c.getInputStream()) {
				return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsString();
			}
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	private static String ownPid() {
		return String.valueOf(ProcessHandle.current().pid());
	}

	private static void hook(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/hook/".length());
		JsonArray a = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(),
				StandardCharsets.UTF_8)).getAsJsonArray();
		try {
			JsonElement result;
			synchronized (STORE) {
				result = runHook(name, a);
			}
			send(ex, 200, "application/json;charset=UTF-8",
					GSON.newBuilder().serializeNulls().create().toJson(result).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static JsonElement runHook(String name, JsonArray a) {
		String s0 = a.size() > 0 ? text(a.get(0)) : null;
		switch (name) {
		case "pid":
			return new JsonPrimitive(ownPid());
		case "reset":
			STORE.reset();
			return JsonNull.INSTANCE;
		case "captchaFor":
			return toJson(STORE.mCaptchas.get(s0));
		case "addMember":
			return toJson(Store.str(ACCOUNT.register(s0, text(a.get(1))), "memberid"));
		case "member": {
			JsonObject m = STORE.mMembers.get(STORE.mPhones.get(s0));
			return m == null ? JsonNull.INSTANCE : m;
		}
		case "orderIds": {
			JsonObject q = new JsonObject();
			q.addProperty("memberid", s0);
			JsonArray ids = new JsonArray();
			for (JsonElement order : ORDERS.order("queryall", q).getAsJsonArray()) {
				ids.add(Store.str(order.getAsJsonObject(), "orderid"));
			}
			return ids;
		}
		case "setOrderStatus":
			ORDERS.move(ORDERS.find(s0, null), text(a.get(1)));
			return JsonNull.INSTANCE;
		case "lastPayWay":
			return toJson(STORE.mLastPayWay.get(s0));
		case "answerAdvisory":
			return new JsonPrimitive(REVIEWS.answer(s0, text(a.get(1))));
		case "setLatestVersion":
			STORE.mVersion.addProperty("versionCode", a.get(0).getAsInt());
			STORE.mVersion.addProperty("versionName", text(a.get(1)));
			return JsonNull.INSTANCE;
		case "pushBindings": {
			JsonObject o = new JsonObject();
			STORE.mPush.forEach((k, v) -> o.add(k, toJson(v)));
			return o;
		}
		case "pushInsertCount":
			return new JsonPrimitive(STORE.mPushInserts);
		case "failNext":
			STORE.mFailNext = s0;
			return JsonNull.INSTANCE;
		default:
			throw new IllegalArgumentException("no hook " + name);
		}
	}

	private static JsonElement toJson(String s) {
		return s == null ? JsonNull.INSTANCE : new JsonPrimitive(s);
	}

	// ---- HTTP

	private static String mobileHost() {
		Properties p = new Properties();
		try (InputStream in = ShopServer.class.getResourceAsStream("/assets/configfile.properties")) {
			if (in != null) {
				p.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return p.getProperty("mobile.host", "http://localhost:18360/shop").trim();
	}

	private static void api(HttpExchange ex) throws IOException {
		JsonObject reply = new JsonObject();
		try {
			String path = ex.getRequestURI().getPath();
			String resource = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> form = form(ex);
			String pam = form.get("pam");
			JsonObject q = pam == null || pam.isBlank() ? new JsonObject()
					: JsonParser.parseString(pam).getAsJsonObject();
			JsonElement data;
			synchronized (STORE) {
				if (STORE.mFailNext != null) {
					String errormsg = STORE.mFailNext;
					STORE.mFailNext = null;
					throw new Store.Fail(errormsg);
				}
				data = dispatch(resource, q);
			}
			reply.addProperty("success", true);
			reply.addProperty("errormsg", "");
			reply.add("data", data);
		} catch (Store.Fail e) {
			reply.addProperty("success", false);
			reply.addProperty("errormsg", e.getMessage());
		} catch (RuntimeException e) {
			reply.addProperty("success", false);
			reply.addProperty("errormsg", "请求格式错误: " + e);
		}
		send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private static JsonElement dispatch(String resource, JsonObject q) {
		String flag = Store.str(q, "flag");
		String op = Store.str(q, "operationType");
		op = op == null ? "" : op;
		switch (resource) {
		case "user":
			return ACCOUNT.user(flag == null ? "" : flag, q);
		case "memberpush":
			return ACCOUNT.push(op, q);
		case "version":
			return ACCOUNT.version(flag, q, origin());
		case "cart":
			return ORDERS.cart(op, q);
		case "order":
			return ORDERS.order(op, q);
		case "address":
			return ADDRESSES.handle(op, q);
		case "comment":
			return REVIEWS.comment(op, q);
		case "advisory":
			return REVIEWS.advisory(op, q);
		case "collect":
			return BROWSE.collect(op, q);
		case "productlist":
			return BROWSE.productList(q);
		case "productdetail":
			return BROWSE.productDetail(flag, q);
		case "viwepager":
			return BROWSE.banners(origin());
		case "activity":
			return BROWSE.activities(q);
		case "shopowner":
			return BROWSE.brands(flag, q);
		case "classify":
			return BROWSE.categories(flag);
		default:
			throw new Store.Fail("未知接口: " + resource);
		}
	}

	/** The url-encoded form of the body and the query. */
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String query = ex.getRequestURI().getRawQuery();
		Map<String, String> form = new HashMap<>();
		for (String pair : (body + "&" + (query == null ? "" : query)).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/image/".length());
		byte[] uploaded;
		synchronized (STORE) {
			uploaded = STORE.mUploads.get(name);
		}
		if (uploaded != null) {
			send(ex, 200, "image/png", uploaded);
			return;
		}
		// a plain square whose colour follows the name, so pictures tell apart
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, c.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		send(ex, 200, "image/png", out.toByteArray());
	}

	private static void web(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/web/".length());
		String title;
		synchronized (STORE) {
			title = Store.str(STORE.mCatalogue.getAsJsonObject("pages"), name);
		}
		title = title == null ? name : title;
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
				+ "<body><h1>" + title + "</h1><p><a id=\"next\" href=\"/web/" + name + "/next\">下一页</a></p>"
				+ "</body></html>";
		send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static void download(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/download/".length());
		if (!name.endsWith(".apk")) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		// a zip (as an apk is) holding some bytes, so a download has something to count
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("stand-in.bin"));
			byte[] filler = new byte[32 * 1024];
			new Random(name.hashCode()).nextBytes(filler);
			zip.write(filler);
			zip.closeEntry();
		}
		send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
