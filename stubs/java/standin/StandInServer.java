/* Stand-in for the game's servers (gameserver.example, www.gameserver.example, pay-server.example,
 * billing.example, convert-server.example, www.stats-service.example, files.example; not the real
 * servers). One JDK HttpServer per port (80, 8081, 8082) on 127.0.0.1, all with the same paths;
 * stubs/hosts maps the names to 127.0.0.1 (-Djdk.net.hosts.file=stubs/hosts). It keeps what clients
 * send (received(path)) and answers from that: GM and system mails, rebates, redeem codes, order
 * status ("fail" until a test's own call markPaid(orderId)). Data files, read relative to the working
 * directory: stubs/server/rollnotice.txt, system-mails.txt (uid|diamonds|text, "*" = every player),
 * redeem-codes.txt (one code a line), files/<path> (served as http://files.example/<path>).
 * main() starts it and keeps running, to try it by hand. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

public class StandInServer {

    private static final String DATA = "stubs/server/";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    /** Cumulative rebate: diamonds given per yuan charged in all. */
    private static final int REBATE_PER_YUAN = 1;
    private static final String[] NAME_HEADS = {"疾风", "雷霆", "钢铁", "丛林", "烈火", "沉默", "无畏", "暗夜"};
    private static final String[] NAME_TAILS = {"猎豹", "战士", "上校", "狙击手", "老兵", "猛虎", "游侠", "飞鹰"};

    private static class Mail {
        int id;
        String uid;
        int diamonds;
        String content;

        Mail(int id, String uid, int diamonds, String content) {
            this.id = id;
            this.uid = uid;
            this.diamonds = diamonds;
            this.content = content;
        }
    }

    private static boolean started = false;
    private static String rollNotice = "";
    private static final Map<String, List<String>> received = new HashMap<String, List<String>>();
    private static final Set<String> paid = new HashSet<String>();
    private static final List<Mail> gmMails = new ArrayList<Mail>();
    private static final List<Mail> systemMails = new ArrayList<Mail>();
    /** "uid/id" of system mails a player has claimed or deleted. */
    private static final Set<String> claimed = new HashSet<String>();
    private static final Set<String> deleted = new HashSet<String>();
    private static final Map<String, Integer> cumulative = new HashMap<String, Integer>();
    private static final Map<String, int[]> immediate = new HashMap<String, int[]>();
    private static final Set<String> codes = new HashSet<String>();
    private static final Set<String> usedCodes = new HashSet<String>();
    private static final Random random = new Random();
    private static int nextMailId = 1;

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        rollNotice = String.join("", lines("rollnotice.txt")).trim();
        int id = 1;
        for (String line : lines("system-mails.txt")) {
            String[] f = line.split("\\|", 3);
            if (f.length == 3 && !line.startsWith("#")) {
                systemMails.add(new Mail(id++, f[0].trim(), Integer.parseInt(f[1].trim()), f[2].trim()));
            }
        }
        for (String line : lines("redeem-codes.txt")) {
            if (line.trim().length() > 0) {
                codes.add(line.trim());
            }
        }
        int[] ports = {80, 8081, 8082};
        for (int port : ports) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                server.createContext("/", new Handler());
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
            } catch (IOException e) {
                // Port taken: a stand-in server is taken to run there already.
                System.out.println("StandInServer: port " + port + " in use (" + e.getMessage() + ")");
            }
        }
    }

    static List<String> lines(String name) {
        try {
            return Files.readAllLines(new File(DATA + name).toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The test's own call: the order-status paths answer "success" for this order afterwards. */
    public static synchronized void markPaid(String orderId) {
        paid.add(orderId);
    }

    /** What clients sent to a path (POST body, GET query string), oldest first. */
    public static synchronized List<String> received(String path) {
        List<String> list = received.get(path);
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    /** The text showNotices answers; "" for none. */
    public static synchronized void setRollNotice(String notice) {
        rollNotice = notice;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("StandInServer on 127.0.0.1:80, 8081, 8082");
        Thread.currentThread().join();
    }

    private static class Handler implements HttpHandler {
        public void handle(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath();
                String query = ex.getRequestURI().getRawQuery();
                String sent = "POST".equals(ex.getRequestMethod()) ? read(ex.getRequestBody()) : (query == null ? "" : query);
                Map<String, String> p = params(sent);
                synchronized (StandInServer.class) {
                    List<String> list = received.get(path);
                    if (list == null) {
                        list = new ArrayList<String>();
                        received.put(path, list);
                    }
                    list.add(sent);
                    answer(ex, path, sent, p);
                }
            } finally {
                ex.close();
            }
        }
    }

    private static void answer(HttpExchange ex, String path, String sent, Map<String, String> p) throws IOException {
        String uid = p.get("uid");
        if (path.equals("/jh/jungleheat/rollnotice/showNotices")) {
            reply(ex, 200, TEXT, rollNotice);
        } else if (path.equals("/jh/jungleheat/cumulativerebate/showCumulativeRebates")) {
            Integer total = cumulative.get(p.get("game_id"));
            total = (total == null ? 0 : total) + number(p.get("moeny"));
            cumulative.put(p.get("game_id"), total);
            reply(ex, 200, TEXT, total == 0 ? "" : "累计充值" + total + "元，返利" + total * REBATE_PER_YUAN + "钻石");
        } else if (path.equals("/jh/jungleheat/immediatelyrebate/showImmediatelyRebates")) {
            int money = number(p.get("moeny"));
            int diamonds = number(p.get("diamonds"));
            if (money > 0 || diamonds > 0) {
                immediate.put(p.get("game_id"), new int[] {money, diamonds});
            }
            int[] r = immediate.get(p.get("game_id"));
            reply(ex, 200, TEXT, r == null ? "" : "充值" + r[0] + "元，立即返利" + r[1] + "钻石");
        } else if (path.equals("/gm/client/emailSave")) {
            gmMails.add(new Mail(nextMailId++, uid, 0, p.get("content")));
            reply(ex, 200, TEXT, "ok");
        } else if (path.startsWith("/gm/client/showEmailJson/")) {
            StringBuilder sb = new StringBuilder("[");
            for (Mail m : gmMails) {
                if (path.substring(25).equals(m.uid)) {
                    sb.append(sb.length() > 1 ? "," : "").append("{\"id\":").append(m.id)
                            .append(",\"content\":").append(quote(m.content)).append("}");
                }
            }
            reply(ex, 200, JSON, sb.append("]").toString());
        } else if (path.startsWith("/gm/client/showSendJson/")) {
            String to = path.substring(24);
            StringBuilder sb = new StringBuilder("[");
            for (Mail m : systemMails) {
                if (isFor(m, to)) {
                    sb.append(sb.length() > 1 ? "," : "").append("{\"id\":").append(m.id)
                            .append(",\"content\":").append(quote(m.content))
                            .append(",\"diamonds\":").append(m.diamonds)
                            .append(",\"received\":").append(claimed.contains(to + "/" + m.id)).append("}");
                }
            }
            reply(ex, 200, JSON, sb.append("]").toString());
        } else if (path.equals("/gm/client/delEmailJson")) {
            boolean done = false;
            for (Iterator<Mail> it = gmMails.iterator(); it.hasNext();) {
                Mail m = it.next();
                if (String.valueOf(uid).equals(m.uid) && String.valueOf(m.id).equals(p.get("id"))) {
                    it.remove();
                    done = true;
                }
            }
            reply(ex, 200, TEXT, done ? "ok" : "fail");
        } else if (path.equals("/gm/client/delSendJson") || path.equals("/gm/client/sendRecieve")) {
            Mail mail = null;
            for (Mail m : systemMails) {
                if (isFor(m, uid) && String.valueOf(m.id).equals(p.get("id"))) {
                    mail = m;
                }
            }
            String key = uid + "/" + p.get("id");
            if (path.endsWith("delSendJson")) {
                reply(ex, 200, TEXT, mail != null && deleted.add(key) ? "ok" : "fail");
            } else {
                reply(ex, 200, TEXT, mail != null && claimed.add(key) ? String.valueOf(mail.diamonds) : "fail");
            }
        } else if (path.equals("/jh/random/nickname")) {
            reply(ex, 200, TEXT, NAME_HEADS[random.nextInt(NAME_HEADS.length)] + NAME_TAILS[random.nextInt(NAME_TAILS.length)]);
        } else if (path.equals("/gm/client/diamondinfo") || path.equals("/jh/mac/version")
                || path.equals("/BOSS_iFree/userExtraInfo") || path.equals("/boss/wostore/order")
                || (path.startsWith("/online/") && path.endsWith(".aspx"))) {
            reply(ex, 200, TEXT, "ok");
        } else if (path.equals("/boss/find/orderstatus") || path.equals("/BOSS_iFree/find/orderstatus")) {
            // The Telecom poller sends the bare order id as the body.
            String order = p.containsKey("orderid") ? p.get("orderid") : sent.trim();
            reply(ex, 200, TEXT, paid.contains(order) ? "success" : "fail");
        } else if (path.equals("/UserPool/userPool/adCount/checkcode") || path.equals("/UserPool/userPool/newCheckCode/checkCode")) {
            String code = p.get("code");
            boolean ok = codes.contains(code) && usedCodes.add(code);
            String desc = ok ? "兑换成功" : codes.contains(code) ? "已兑换过" : "兑换码无效";
            if (path.endsWith("checkcode")) {
                reply(ex, 200, JSON, "{\"success\":" + ok + ",\"desc\":" + quote(desc) + "}");
            } else {
                reply(ex, 200, JSON, "{\"status\":" + ok + ",\"reason\":" + quote(desc) + "}");
            }
        } else if (path.equals("/BOSS_Pay/CftServlet")) {
            reply(ex, 200, TEXT, "http://billing.example:8081/BOSS_Pay/cft.jsp?orderNo=" + p.get("orderNo"));
        } else if (path.equals("/BOSS_Pay/cft.jsp") || path.equals("/BOSS_Pay/SftServlet")
                || path.equals("/BOSS_Pay/SftKaServlet") || path.equals("/BOSS_Pay/succes.jsp")) {
            String order = p.containsKey("orderNo") ? p.get("orderNo") : p.get("OrderNo");
            reply(ex, 200, HTML, "<html><body><p>" + path.substring(10) + "</p><p>订单 "
                    + (order == null ? "" : order) + "</p></body></html>");
        } else {
            File file = new File(DATA + "files" + path);
            if ("GET".equals(ex.getRequestMethod()) && file.isFile()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                byte[] bytes = Files.readAllBytes(file.toPath());
                ex.getResponseHeaders().set("Content-Type", type == null ? TEXT : type);
                ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                ex.getResponseBody().write(bytes);
            } else {
                reply(ex, 404, TEXT, "not found");
            }
        }
    }

    private static boolean isFor(Mail m, String uid) {
        return (m.uid.equals("*") || m.uid.equals(uid)) && !deleted.contains(uid + "/" + m.id);
    }

    private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(String s) {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                try {
                    value = URLDecoder.decode(value, StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    // Not URL-encoded (a raw '%'): kept as sent.
                }
                map.put(pair.substring(0, eq), value);
            }
        }
        return map;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : String.valueOf(s).toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
