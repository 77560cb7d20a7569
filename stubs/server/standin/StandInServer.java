// Stand-in for the app's backend server (DMGoWS SOAP service and JSON endpoints), written for this project.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A small HTTP server on 127.0.0.1 that answers the app's SOAP calls (POST to a path ending in
 * ".asmx") and JSON/binary endpoints from an in-memory data set. Handlers are registered by
 * LoginCalls, PlanCalls and MovesCalls. All http and https URLs opened through java.net.URL in this
 * JVM are routed here (see installRouting).
 */
public final class StandInServer {

    /** A SOAP method. params: child element local name -> text, in request order. Returns the result text. */
    public interface SoapMethod {
        String answer(Map<String, String> params) throws Exception;
    }

    /**
     * An HTTP endpoint. path is the decoded request path, query the raw (still URL-encoded) query
     * string or "" if none, body the request body as UTF-8 text ("" if none). Returns a String (sent
     * as application/json UTF-8), a byte[] (sent as application/octet-stream), or null (404).
     */
    public interface Endpoint {
        Object answer(String httpMethod, String path, String query, String body) throws Exception;
    }

    static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String SERVICE_NS = "http://webservice.mealservice.example/";

    private static StandInServer running;

    /** The whole data set; handlers read and change it (synchronize on the server when changing). */
    public JSONObject data = new JSONObject();

    /** Every SOAP method name or HTTP path received, in order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private final Map<String, SoapMethod> soapMethods = new ConcurrentHashMap<String, SoapMethod>();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
    private final HttpServer http;
    private static final ThreadLocal<HttpExchange> answering = new ThreadLocal<HttpExchange>();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        LoginCalls.register(this);
        PlanCalls.register(this);
        MovesCalls.register(this);
        http.start();
    }

    /**
     * Starts the server in this class loader if it is not running yet, points the URL routing at
     * it, loads dataJson (replacing the previous data) and clears calls.
     */
    public static synchronized StandInServer start(String dataJson) {
        if (running == null) {
            try {
                running = new StandInServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("standin.port", String.valueOf(running.port()));
        installRouting();
        running.load(dataJson);
        running.calls.clear();
        return running;
    }

    /** The running server of this class loader, or null. */
    public static synchronized StandInServer get() {
        return running;
    }

    public void soap(String method, SoapMethod m) {
        soapMethods.put(method, m);
    }

    public void endpoint(String pathPrefix, Endpoint e) {
        endpoints.put(pathPrefix, e);
    }

    public void load(String dataJson) {
        JSONObject d;
        try {
            d = new JSONObject(dataJson == null || dataJson.trim().isEmpty() ? "{}" : dataJson);
        } catch (Exception e) {
            throw new IllegalArgumentException("data is not a JSON object: " + e.getMessage(), e);
        }
        synchronized (this) {
            data = d;
        }
    }

    /** The user a call is for: data "users" entry with that "UserID" whose "Token" is the "AuthKey"; a call without one fails. */
    public JSONObject user(Map<String, String> params) {
        for (JSONObject u : rows(data.optJSONArray("users"))) {
            if (u.optString("UserID").equals(params.get("UserID")) && u.optString("Token").equals(params.get("AuthKey"))) {
                return u;
            }
        }
        throw new IllegalArgumentException("UserID and AuthKey do not match a user");
    }

    /** The objects of an array (none for null). */
    public static List<JSONObject> rows(org.json.JSONArray a) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; a != null && i < a.length(); i++) {
            rows.add(a.optJSONObject(i));
        }
        return rows;
    }

    /** The first object of an array whose key has that value as text, or null. */
    public static JSONObject find(org.json.JSONArray a, String key, String value) {
        for (JSONObject o : rows(a)) {
            if (o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** A header of the request being answered on this thread, or null. */
    public static String header(String name) {
        HttpExchange ex = answering.get();
        return ex == null ? null : ex.getRequestHeaders().getFirst(name);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    // ---- URL routing -------------------------------------------------------------------------

    /**
     * Once per JVM: sends every http and https URL to 127.0.0.1 on the port in the system property
     * standin.port, keeping path and query. The loopback URL is built on a base URL made before the
     * factory is set, so the JDK's own http handler does the work.
     */
    private static void installRouting() {
        synchronized (URL.class) {
            if (System.getProperty("standin.routing") != null) {
                return;
            }
            final URL base;
            try {
                base = new URL("http://127.0.0.1/");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            final URLStreamHandler loopback = new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return new URL(base, "http://127.0.0.1:" + System.getProperty("standin.port") + u.getFile())
                            .openConnection();
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy p) throws IOException {
                    return openConnection(u);
                }

                @Override
                protected InetAddress getHostAddress(URL u) {
                    return null; // URL.equals/hashCode must not look up the app's real host names
                }
            };
            URL.setURLStreamHandlerFactory(protocol ->
                    "http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol) ? loopback : null);
            System.setProperty("standin.routing", "installed");
        }
    }

    // ---- request handling --------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        answering.set(ex);
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = readAll(ex.getRequestBody());
            if ("POST".equalsIgnoreCase(method) && path.endsWith(".asmx")) {
                handleSoap(ex, body);
            } else {
                calls.add(path);
                handlePlain(ex, method, path, query == null ? "" : query, new String(body, StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void handleSoap(HttpExchange ex, byte[] body) throws IOException {
        String method;
        Map<String, String> params = new LinkedHashMap<String, String>();
        try {
            Element call = firstChild(soapBody(body));
            if (call == null) {
                throw new IOException("empty SOAP Body");
            }
            method = call.getLocalName();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
        } catch (Exception e) {
            calls.add("?");
            fault(ex, "soap:Client", "unreadable SOAP request: " + e.getMessage());
            return;
        }
        calls.add(method);
        SoapMethod m = soapMethods.get(method);
        if (m == null) {
            fault(ex, "soap:Client", "unknown method " + method);
            return;
        }
        String answer;
        try {
            answer = m.answer(params);
        } catch (Exception e) {
            e.printStackTrace();
            fault(ex, "soap:Server", method + " failed: " + e);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(SOAP_ENV).append("\"><soap:Body>");
        sb.append('<').append(method).append("Response xmlns=\"").append(SERVICE_NS).append("\">");
        if (answer != null) { // a null string is left out, as .asmx does
            sb.append('<').append(method).append("Result>").append(escape(answer))
                    .append("</").append(method).append("Result>");
        }
        sb.append("</").append(method).append("Response>");
        sb.append("</soap:Body></soap:Envelope>");
        send(ex, 200, "text/xml; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handlePlain(HttpExchange ex, String method, String path, String query, String body)
            throws Exception {
        Endpoint best = null;
        int bestLength = -1;
        for (Map.Entry<String, Endpoint> e : endpoints.entrySet()) {
            if (path.startsWith(e.getKey()) && e.getKey().length() > bestLength) {
                best = e.getValue();
                bestLength = e.getKey().length();
            }
        }
        Object answer = best == null ? null : best.answer(method, path, query, body);
        if (answer == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such resource: " + path).getBytes(StandardCharsets.UTF_8));
        } else if (answer instanceof byte[]) {
            send(ex, 200, "application/octet-stream", (byte[]) answer);
        } else {
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void fault(HttpExchange ex, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + escape(message) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";
        send(ex, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    private static Element soapBody(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setExpandEntityReferences(false);
        try {
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
            // feature not known to this parser
        }
        DocumentBuilder b = f.newDocumentBuilder();
        b.setErrorHandler(new DefaultHandler()); // no messages on stderr; fatal errors still throw
        Document doc = b.parse(new ByteArrayInputStream(xml));
        Element env = doc.getDocumentElement();
        if (env == null || !"Envelope".equals(env.getLocalName())) {
            throw new IOException("not a SOAP envelope");
        }
        for (Node n = env.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "Body".equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        throw new IOException("SOAP envelope has no Body");
    }

    private static Element firstChild(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
