package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in ad server, not any ad service's code: a small HTTP server on a free localhost port
 * that answers the bundled SDKs' requests from the data files under stubs/server/ (read from the
 * project's folder), with "{base}" in them replaced by its own address and "{param:NAME}" by the
 * request's parameter NAME (of its query or its form; escaped in a JSON file). A path with a route is
 * answered by the data file that the route picks; any other path by the file of that name. It keeps
 * every request it was sent, for the example and the tests to look at.
 */
public class AdServer {
	/**
	 * Picks the data file that answers a request, from its query and body; null answers 404. A
	 * file named *.err.* answers with status 400.
	 */
	public interface Route {
		String answer(Map<String, String> query, String body);
	}

	/** Turns a data file into the answer's body, for a protocol that wraps its answers. */
	public interface Wrap {
		byte[] wrap(byte[] data, Map<String, String> query);
	}

	/** The AdPro app that the stand-in knows, and the key its requests and answers are sealed with. */
	public static final String ADPRO_APP = "adpro-app";
	public static final String ADPRO_KEY = "adpro-key";

	/** The Aduu app wall's page size. */
	private static final int ADUU_PAGE_SIZE = 3;

	private static AdServer instance;
	private final HttpServer server;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, Wrap> wraps = new HashMap<String, Wrap>();
	/** The microblog tokens issued, each made from the code it was given; any other is expired. */
	private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
	/** Every request: its path and query, then, after a blank line, its body if it has one. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public static synchronized AdServer get() {
		if (instance == null) {
			try {
				instance = new AdServer();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	private AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		route("/jd/ad", new Route() {
			@Override
			public String answer(Map<String, String> query, String body) {
				return StandIn.valid(query.get("pos")) ? "jd/" + query.get("type") + ".json" : "jd/noad.json";
			}
		});
		route("/jd/track", fixed("ok.txt"));
		route("/weibo/oauth2/authorize", fixed("weibo/authorize.html"));
		route("/weibo/oauth2/access_token", new Route() {
			@Override
			public String answer(Map<String, String> query, String body) {
				if (!StandIn.valid(query.get("code"))) {
					return "weibo/invalid_grant.json";
				}
				tokens.add("token-" + query.get("code"));
				return "weibo/token.json";
			}
		});
		route("/weibo/2/statuses/update.json", signedIn("weibo/status.json"));
		route("/weibo/2/statuses/upload_url_text.json", signedIn("weibo/status.json"));
		route("/weibo/2/statuses/upload.json", signedIn("weibo/status.json"));
		route("/weibo/2/friendships/friends.json", signedIn("weibo/friends.json"));
		route("/fenvezo/v1/json", new Route() {
			@Override
			public String answer(Map<String, String> query, String body) {
				if (body.contains("\"app_id\":\"\"") || body.contains("\"slot_id\":\"\"")) {
					return "fenvezo/noad.json";
				}
				String type = body.replaceAll("(?s).*\"ad_type\":\"([^\"]*)\".*", "$1");
				return type.equals("banner") ? "fenvezo/banner.json"
						: type.equals("interstitial") || type.equals("initial") ? "fenvezo/image.json" : "fenvezo/native.json";
			}
		});
		route("/fenvezo/imp", fixed("ok.txt"));
		route("/adpro/sbid", new Route() {
			@Override
			public String answer(Map<String, String> query, String body) {
				String request;
				try {
					request = cn.taldelix.sdk.internal.ad.SealedMessage.open(query.get("q").getBytes("UTF-8"), ADPRO_KEY).data;
				} catch (Exception e) {
					request = "";
				}
				if (!ADPRO_APP.equals(query.get("appID")) || !(request.startsWith("{") && request.endsWith("}"))) {
					return "adpro/badapp.err.json";
				}
				String slot = request.replaceAll("(?s).*\"slotId\":\"([^\"]*)\".*", "$1");
				return !request.contains("\"slotId\":\"") ? "adpro/nofill.err.json"
						: slot.equals("text") || slot.equals("image") ? "adpro/" + slot + ".json" : "adpro/text-image.json";
			}
		});
		wraps.put("/adpro/sbid", new Wrap() {
			@Override
			public byte[] wrap(byte[] data, Map<String, String> query) {
				try {
					return cn.taldelix.sdk.internal.ad.SealedMessage.seal(new String(data, "UTF-8"), ADPRO_KEY).getBytes("UTF-8");
				} catch (java.io.UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		route("/o2o/ad", new Route() {
			@Override
			public String answer(Map<String, String> query, String body) {
				String key = query.get("api_key");
				if (!StandIn.valid(key)) {
					return "o2o/noad.json";
				}
				if ("7".equals(query.get("show_type_value"))) {
					return "o2o/float.json";
				}
				return key.equals("countdown") || key.equals("countdown_dialog") || key.equals("shake") || key.equals("exit")
						? "o2o/" + key + ".json" : "o2o/web.json";
			}
		});
		route("/o2o/track", fixed("ok.txt"));
		route("/o2o/upload", fixed("o2o/upload.txt"));
		route("/yjf/visit/initE.do", new Route() {
			@Override
			public String answer(Map<String, String> query, String body) {
				return StandIn.valid(query.get("appId")) ? "yjf/init.json" : "yjf/badapp.json";
			}
		});
		route("/yjf/visit/page_adlistE.do", new Route() {
			@Override
			public String answer(Map<String, String> query, String body) {
				if (query.containsKey("appId") && !StandIn.valid(query.get("appId"))) {
					return "yjf/badapp.json";
				}
				String pageType = query.get("page_type");
				return "5".equals(pageType) ? "yjf/plaque.json" : "4".equals(pageType) ? "yjf/banner.json" : "yjf/list.json";
			}
		});
		wraps.put("/yjf/visit/page_adlistE.do", new Wrap() {
			@Override
			public byte[] wrap(byte[] data, Map<String, String> query) {
				// pageNo counts from 1; the banner and the interstitial ask for -1, the first page
				int size = Integer.parseInt(query.get("pageSize"));
				return page(data, (Math.max(1, Integer.parseInt(query.get("pageNo"))) - 1) * size, size, "data", "adList");
			}
		});
		route("/yjf/visit/ad_detailsE.do", new Route() {
			@Override
			public String answer(Map<String, String> query, String body) {
				String id = query.get("adId");
				return id != null && id.matches("\\d+") && new File("stubs/server/yjf/detail/" + id + ".json").isFile()
						? "yjf/detail/" + id + ".json" : "yjf/nodetail.json";
			}
		});
		route("/yjf/visit/uuid_addScoreE.do", new Route() {
			@Override
			public String answer(Map<String, String> query, String body) {
				return "301".equals(query.get("id")) ? "yjf/score.json" : "yjf/score_error.json";
			}
		});
		route("/yjf/visit/uuid_actionlogE.do", fixed("yjf/ok.json"));
		route("/yjf/visit/eventCollect.do", fixed("yjf/ok.json"));
		route("/yjf/visit/uuid_softlistE.do", fixed("yjf/ok.json"));
		route("/yjf/track", fixed("ok.txt"));
		route("/yjf/vm5/recommendwall.html", fixed("yjf/vm1/recommendwall.html"));
		route("/aduu/register", fixed("aduu/register.json"));
		route("/aduu/fetch", new Route() {
			@Override
			public String answer(Map<String, String> query, String body) {
				// q is "0336", the uuid ("u-" and the publisher id), a 32-digit hash, the publisher
				// id, a 13-digit time, then the position: the id names the ad ("aduu-text" ...).
				java.util.regex.Matcher q = java.util.regex.Pattern.compile("^0336u-(.+)[0-9a-f]{32}\\1\\d{13}(\\d)")
						.matcher(query.containsKey("q") ? query.get("q") : "");
				if (!q.find()) {
					return "aduu/noad.json";
				}
				String kind = q.group(1).replaceFirst("^aduu-", "");
				if (q.group(2).equals("1")) {
					return java.util.Arrays.asList("text", "image", "gif", "html", "web", "zip", "rich").contains(kind) ? "aduu/" + kind + ".json" : "aduu/image.json";
				}
				if (q.group(2).equals("2")) {
					return java.util.Arrays.asList("card", "splash").contains(kind) ? "aduu/" + kind + ".json" : "aduu/popup.json";
				}
				if (q.group(2).equals("7")) {
					return kind.equals("novideo") ? "aduu/noad.json"
							: java.util.Arrays.asList("installed", "bad", "nofile", "noauto").contains(kind) ? "aduu/video_" + kind + ".json" : "aduu/video.json";
				}
				return "aduu/noad.json";
			}
		});
		for (String report : new String[] { "event", "keyevent", "show", "wallevent" }) {
			route("/aduu/" + report, fixed("aduu/ok.json"));
		}
		route("/aduu/related", fixed("aduu/apps.json"));
		wraps.put("/aduu/related", new Wrap() {
			@Override
			public byte[] wrap(byte[] data, Map<String, String> query) {
				// the apps other than the one asked about
				try {
					JSONObject answer = new JSONObject(new String(data, "UTF-8"));
					JSONArray all = answer.getJSONArray("list");
					JSONArray related = new JSONArray();
					for (int i = 0; i < all.length(); i++) {
						JSONObject app = all.getJSONObject(i);
						if (!app.getString("adId").equals(query.get("adid"))) {
							related.put(app);
						}
					}
					return answer.put("list", related).put("count", related.length()).toString().getBytes("UTF-8");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		route("/aduu/list", fixed("aduu/apps.json"));
		wraps.put("/aduu/list", new Wrap() {
			@Override
			public byte[] wrap(byte[] data, Map<String, String> query) {
				// page counts from 0
				return page(data, Integer.parseInt(query.get("page")) * ADUU_PAGE_SIZE, ADUU_PAGE_SIZE, "list");
			}
		});
		route("/adpro/ntf", fixed("ok.txt"));
		route("/adpro/view", fixed("ok.txt"));
	}

	public String url() {
		return "http://localhost:" + server.getAddress().getPort();
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** A microblog route: the data file for the tokens issued, the expired-token error for any other. */
	private Route signedIn(final String file) {
		return new Route() {
			@Override
			public String answer(Map<String, String> query, String body) {
				return tokens.contains(query.get("access_token")) ? file : "weibo/expired_token.json";
			}
		};
	}

	/**
	 * The JSON answer with only the items from..from+size of the list that the path names (the
	 * names of the objects that hold it, then its own), empty past its end; a "wallPage" beside
	 * the list gets the number of pages of that size. An answer without that list stays as it is.
	 */
	static byte[] page(byte[] data, int from, int size, String... path) {
		try {
			JSONObject answer = new JSONObject(new String(data, "UTF-8"));
			JSONObject holder = answer;
			for (int i = 0; holder != null && i < path.length - 1; i++) {
				holder = holder.optJSONObject(path[i]);
			}
			JSONArray all = holder == null ? null : holder.optJSONArray(path[path.length - 1]);
			if (all == null) {
				return data;
			}
			JSONArray page = new JSONArray();
			for (int i = from; i < Math.min(all.length(), from + size); i++) {
				page.put(all.get(i));
			}
			holder.put(path[path.length - 1], page);
			if (holder.has("wallPage")) {
				holder.getJSONObject("wallPage").put("pageCount", (all.length() + size - 1) / size);
			}
			return answer.toString().getBytes("UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A route that always answers with the same data file. */
	public static Route fixed(final String file) {
		return new Route() {
			@Override
			public String answer(Map<String, String> query, String body) {
				return file;
			}
		};
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		String body = new String(read(exchange.getRequestBody()), "UTF-8");
		requests.add(path + (rawQuery == null ? "" : "?" + rawQuery) + (body.isEmpty() ? "" : "\n\n" + body));
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String type0 = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type0 != null && type0.startsWith("application/x-www-form-urlencoded")) {
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} else if (type0 != null && type0.startsWith("multipart/form-data")) {
			// the text fields of the form; its files are left out
			String boundary = "--" + type0.replaceFirst(".*boundary=([^;]*).*", "$1");
			for (String part : body.split(Pattern.quote(boundary))) {
				int start = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
				if (start > 0 && name.find() && name.start() < start && !part.substring(0, start).contains("filename=")) {
					query.put(name.group(1), part.substring(start + 4, part.length() - 2));
				}
			}
		}
		Route route = routes.get(path);
		String name = route == null ? path.substring(1) : route.answer(query, body);
		File file = name == null ? null : new File("stubs/server", name);
		if (file == null || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] data = Files.readAllBytes(file.toPath());
		String type = type(name);
		if (type.startsWith("text") || type.endsWith("json")) {
			String text = new String(data, "UTF-8").replace("{base}", url());
			for (Map.Entry<String, String> field : query.entrySet()) {
				String value = field.getValue();
				text = text.replace("{param:" + field.getKey() + "}", type.endsWith("json") ? JSONObject.quote(value).replaceAll("^\"|\"$", "") : value);
			}
			data = text.getBytes("UTF-8");
			type += "; charset=utf-8";
		}
		Wrap wrap = wraps.get(path);
		if (wrap != null && !name.contains(".err.")) {
			data = wrap.wrap(data, query);
			type = "text/plain";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(name.contains(".err.") ? 400 : 200, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	private static String type(String name) {
		if (name.endsWith(".json")) {
			return "application/json";
		} else if (name.endsWith(".html")) {
			return "text/html";
		} else if (name.endsWith(".png")) {
			return "image/png";
		} else if (name.endsWith(".gif")) {
			return "image/gif";
		} else if (name.endsWith(".mp4")) {
			return "video/mp4";
		} else if (name.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		} else if (name.endsWith(".txt")) {
			return "text/plain";
		}
		return "application/octet-stream";
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
