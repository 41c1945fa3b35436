// Stand-in for the shop's web backend and its SMS gateway, which this project cannot have: a
// small HTTP server on this machine answering every request the app sends (shared/api.md), from
// the data in stubs/shop/shop.json. Users, orders and sent SMS are kept in memory.
package shopstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ShopServer {

    /** The port that string siteurl names. */
    public static final int PORT = 18080;

    private static HttpServer server;

    /** Orders as the backend stores them, oldest first. */
    public static final List<JSONObject> orders = new ArrayList<>();
    /** Each SMS that the gateway sent: to, from and the message. */
    public static final List<String[]> sms = new ArrayList<>();

    private static JSONObject data;
    private static JSONArray users;

    /** Starts the server once, and puts its data back as the data file has it. */
    public static synchronized void start() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/shop/shop.json")), StandardCharsets.UTF_8));
        users = data.getJSONArray("users");
        orders.clear();
        sms.clear();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            server.createContext("/", ShopServer::handle);
            server.start();
        }
    }

    /** Stops the server, as when the shop cannot be reached. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
        q.putAll(params(body, StandardCharsets.ISO_8859_1));
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] reply;
        String type = "application/json";
        try {
            synchronized (ShopServer.class) {
                if (path.startsWith("/images/")) {
                    reply = Files.readAllBytes(Paths.get("stubs/shop/image.png"));
                    type = "image/png";
                } else if (path.equals("/contact/")) {
                    reply = contact().getBytes(StandardCharsets.UTF_8);
                    type = "text/html";
                } else {
                    reply = answer(path, q, host).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (JSONException | RuntimeException e) {
            reply = ("{\"status\":\"error\",\"error\":" + JSONObject.quote(e.getMessage()) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static Map<String, String> params(String query, java.nio.charset.Charset charset) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, charset), URLDecoder.decode(value, charset));
        }
        return map;
    }

    private static String answer(String path, Map<String, String> q, String host) throws JSONException {
        switch (path) {
            case "/apii/api.php":
                return api(q, host);
            case "/apii/newapi.php":
                if (q.containsKey("profile")) {
                    return customer(user("id", q.get("profile"))).toString();
                } else if (q.containsKey("cu")) {
                    return saveCustomer(q).toString();
                } else if (q.containsKey("od")) {
                    return createOrder(q).toString();
                }
                break;
            case "/apii/user/generate_auth_cookie/":
                JSONObject user = user("username", q.get("username"));
                if (user != null && user.getString("password").equals(q.get("password"))) {
                    return new JSONObject().put("status", "ok").put("user", new JSONObject().put("id", user.getString("id"))
                            .put("firstname", user.getString("first_name")).put("lastname", user.getString("last_name"))).toString();
                }
                return error("Invalid username and/or password.");
            case "/api/user/retrieve_password/":
                return user("email", q.get("user_login")) != null ? "{\"status\":\"ok\"}" : error("No user with that email.");
            case "/api/user/register/":
                return register(q);
            case "/spanelv2/api.php":
                JSONObject admin = data.getJSONObject("admindata");
                if (!admin.getString("smsusername").equals(q.get("username")) || !admin.getString("smspassword").equals(q.get("password"))) {
                    return "ERROR: invalid login";
                }
                sms.add(new String[]{q.get("to"), q.get("from"), q.get("message")});
                System.out.println("SMS to " + q.get("to") + " from " + q.get("from") + ": " + q.get("message"));
                return "OK: sent";
        }
        return error("Unknown request " + path);
    }

    private static String api(Map<String, String> q, String host) throws JSONException {
        JSONArray products = data.getJSONArray("products");
        if (q.containsKey("banners")) {
            int count = data.getInt("banners");
            JSONArray banners = new JSONArray().put(new JSONObject().put("count", String.valueOf(count)));
            for (int i = 1; i <= count; i++) {
                banners.put(new JSONObject().put("img" + i, host + "/images/banner" + i + ".png"));
            }
            return banners.toString();
        } else if (q.containsKey("categories")) {
            JSONArray categories = new JSONArray();
            for (JSONObject c : each(data.getJSONArray("categories"))) {
                categories.put(new JSONObject().put("id", c.getString("id")).put("name", c.getString("name")));
            }
            return new JSONObject().put("product_categories", categories).toString();
        } else if (q.containsKey("admindata")) {
            return new JSONArray().put(data.getJSONObject("admindata")).toString();
        } else if (q.containsKey("recent") || q.containsKey("cat")) {
            int count = Integer.parseInt(q.get("count"));
            boolean recent = q.containsKey("recent");
            JSONArray list = new JSONArray();
            for (int i = 0; i < products.length() && list.length() < count; i++) {
                JSONObject p = products.getJSONObject(recent ? products.length() - 1 - i : i);
                if (recent || p.getString("cat").equals(q.get("cat"))) {
                    list.put(product(p, host));
                }
            }
            return new JSONObject().put("products", list).toString();
        } else if (q.containsKey("getcatbyid")) {
            for (JSONObject c : each(data.getJSONArray("categories"))) {
                if (c.getString("id").equals(q.get("getcatbyid"))) {
                    int count = 0;
                    for (JSONObject p : each(products)) {
                        count += p.getString("cat").equals(c.getString("slug")) ? 1 : 0;
                    }
                    return new JSONArray().put(new JSONObject().put("catname", c.getString("name"))
                            .put("catslug", c.getString("slug")).put("catcount", String.valueOf(count))).toString();
                }
            }
            return "[]";
        } else if (q.containsKey("search")) {
            JSONArray found = new JSONArray();
            for (JSONObject p : each(products)) {
                if (p.getString("title").toLowerCase(Locale.ROOT).contains(q.get("search").toLowerCase(Locale.ROOT))) {
                    JSONObject full = product(p, host);
                    found.put(new JSONObject().put("name", full.get("title")).put("id", full.get("id")).put("sku", full.get("sku"))
                            .put("price", full.get("price")).put("regular_price", full.get("regular_price"))
                            .put("sale_price", full.get("sale_price")).put("images", full.get("images")));
                }
            }
            return found.toString();
        } else if (q.containsKey("orders")) {
            JSONArray list = new JSONArray();
            for (JSONObject o : orders) {
                if (o.getString("customer_id").equals(q.get("cid"))) {
                    list.put(withCustomer(o));
                }
            }
            return new JSONObject().put("orders", list).toString();
        } else if (q.containsKey("orderid")) {
            for (JSONObject o : orders) {
                if (o.getString("id").equals(q.get("orderid"))) {
                    return new JSONObject().put("order", withCustomer(o)).toString();
                }
            }
            return error("No order " + q.get("orderid"));
        }
        return error("Unknown request");
    }

    /** A product with every key the app reads; its price is the sale price while it is on sale. */
    private static JSONObject product(JSONObject p, String host) throws JSONException {
        String id = p.getString("id");
        String sale = p.getString("sale_price");
        String image = host + "/images/product" + id + ".png";
        return new JSONObject().put("title", p.getString("title")).put("id", id).put("sku", "SKU" + id)
                .put("price", sale.isEmpty() ? p.getString("regular_price") : sale)
                .put("regular_price", p.getString("regular_price")).put("sale_price", sale)
                .put("stock_quantity", "50").put("in_stock", "true").put("purchaseable", "true").put("visible", "true")
                .put("weight", "").put("shipping_required", "true").put("shipping_taxable", "false")
                .put("description", p.getString("description")).put("short_description", p.getString("description"))
                .put("reviews_allowed", "false").put("average_rating", "0").put("rating_count", "0")
                .put("featured_src", image).put("images", new JSONArray().put(new JSONObject().put("src", image)));
    }

    private static JSONObject user(String key, String value) throws JSONException {
        for (JSONObject u : each(users)) {
            if (u.getString(key).equals(value)) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject customer(JSONObject user) throws JSONException {
        if (user == null) {
            return new JSONObject().put("status", "error").put("error", "No such customer");
        }
        JSONObject customer = new JSONObject(user.toString());
        customer.remove("password");
        return customer;
    }

    private static String register(Map<String, String> q) throws JSONException {
        if (user("username", q.get("username")) != null) {
            return error("Mobile number already registered.");
        }
        if (user("email", q.get("email")) != null) {
            return error("E-mail address is already in use.");
        }
        String id = String.valueOf(users.length() + 1);
        JSONObject billing = new JSONObject();
        for (String key : new String[]{"address_1", "address_2", "city", "state", "postcode"}) {
            billing.put(key, "");
        }
        users.put(new JSONObject().put("id", id).put("first_name", q.get("first_name")).put("last_name", q.get("last_name"))
                .put("username", q.get("username")).put("email", q.get("email")).put("password", q.get("user_pass"))
                .put("billing", billing));
        return new JSONObject().put("status", "ok").put("user_id", Integer.parseInt(id)).toString();
    }

    private static JSONObject saveCustomer(Map<String, String> q) throws JSONException {
        JSONObject user = user("id", q.get("cid"));
        if (user == null) {
            return customer(null);
        }
        for (String key : new String[]{"first_name", "last_name", "email"}) {
            user.put(key, q.get(key));
        }
        for (String key : new String[]{"address_1", "address_2", "city", "state", "postcode"}) {
            user.getJSONObject("billing").put(key, q.get(key));
        }
        return customer(user);
    }

    private static JSONObject createOrder(Map<String, String> q) throws JSONException {
        JSONArray items = new JSONArray();
        int total = 0, quantity = 0;
        for (int i = 0; q.containsKey("line_items[" + i + "][product_id]"); i++) {
            String id = q.get("line_items[" + i + "][product_id]");
            int n = Integer.parseInt(q.get("line_items[" + i + "][quantity]"));
            for (JSONObject p : each(data.getJSONArray("products"))) {
                if (p.getString("id").equals(id)) {
                    JSONObject full = product(p, "");
                    int line = Integer.parseInt(full.getString("price")) * n;
                    items.put(new JSONObject().put("product_id", id).put("name", full.getString("title")).put("price", full.getString("price"))
                            .put("quantity", n).put("subtotal", String.valueOf(line)).put("total", String.valueOf(line)));
                    total += line;
                    quantity += n;
                }
            }
        }
        if (items.length() == 0) {
            throw new JSONException("The order has no products");
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String now = iso.format(new Date());
        String id = String.valueOf(1001 + orders.size());
        JSONObject billing = new JSONObject();
        for (String key : new String[]{"first_name", "last_name", "address_1", "address_2", "city", "state", "postcode", "country", "email", "phone"}) {
            billing.put(key, q.containsKey(key) ? q.get(key) : "");
        }
        JSONObject order = new JSONObject().put("id", id).put("order_number", id).put("created_at", now).put("updated_at", now)
                .put("completed_at", "").put("status", "processing").put("currency", "INR")
                .put("total", String.valueOf(total)).put("subtotal", String.valueOf(total)).put("total_shipping", "0")
                .put("total_discount", "0").put("shipping_methods", "Free shipping").put("total_line_items_quantity", String.valueOf(quantity))
                .put("customer_id", q.get("customer_id"))
                .put("payment_details", new JSONObject().put("paid", false).put("method_id", q.get("payment_method"))
                        .put("method_title", q.get("payment_method_title")))
                .put("billing_address", billing)
                .put("shipping_lines", new JSONArray().put(new JSONObject().put("method_id", "free_shipping")
                        .put("method_title", "Free shipping").put("total", "0")))
                .put("line_items", items);
        orders.add(order);
        return order;
    }

    /** The order with its customer's total spent over all their orders. */
    private static JSONObject withCustomer(JSONObject order) throws JSONException {
        int spent = 0;
        for (JSONObject o : orders) {
            if (o.getString("customer_id").equals(order.getString("customer_id"))) {
                spent += Integer.parseInt(o.getString("total"));
            }
        }
        return new JSONObject(order.toString()).put("customer", new JSONObject().put("total_spent", String.valueOf(spent)));
    }

    private static String contact() throws JSONException {
        JSONObject admin = data.getJSONObject("admindata");
        return "<html><body><h1>Contact us</h1><p>" + admin.getString("address") + "</p><p>Mobile: " + admin.getString("mobile")
                + "</p><p>Email: " + admin.getString("email") + "</p></body></html>";
    }

    private static String error(String text) throws JSONException {
        return new JSONObject().put("status", "error").put("error", text).toString();
    }

    private static List<JSONObject> each(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }
}
