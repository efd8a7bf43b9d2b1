// Stand-in for the topup portal (ApiInfo.BASE_URL) and the login server (RetrofitClient), which
// are not here: a small JDK-only HTTP server on localhost that answers from portal-data.txt.
// Run: java stubs/portal/PortalServer.java [port] [data file]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class PortalServer {
    static final List<String[]> records = new ArrayList<>();
    static int port;

    public static void main(String[] args) throws IOException {
        port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        for (String line : Files.readAllLines(Path.of(args.length > 1 ? args[1] : "stubs/portal/portal-data.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) records.add(line.split("\\|"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", PortalServer::handle);
        server.start();
        System.out.println("Portal stand-in on http://127.0.0.1:" + port + "/");
    }

    static List<String[]> all(String kind) {
        List<String[]> found = new ArrayList<>();
        for (String[] record : records) if (record[0].equals(kind)) found.add(record);
        return found;
    }

    static String q(String text) {
        return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String reply(String status, String message, List<String> data) {
        return "{\"server\":[{\"RESPONSESTATUS\":" + q(status) + ",\"message\":" + q(message)
                + ",\"data\":[" + String.join(",", data) + "]}]}";
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] answer;
        String type = "application/json";
        if (path.startsWith("/img/")) {
            answer = image(Integer.parseInt(path.replaceAll("\\D", "")));
            type = "image/png";
        } else if (path.equals("/android/login.aspx") || path.equals("/api/v1/login/")) {
            answer = login(body).getBytes(StandardCharsets.UTF_8);
        } else {
            answer = portal(path.substring(path.lastIndexOf('/') + 1), body).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
        if (answer != null) exchange.getResponseBody().write(answer);
        exchange.close();
    }

    /** A LoginPost as JSON: the member's key and fields for the right user name and password. */
    static String login(String json) {
        for (String[] m : all("member")) {
            if (m[6].equals(field(json, "username")) && m[7].equals(field(json, "password"))) {
                return "{\"login_key\":" + q(m[1]) + ",\"user_type\":" + q(m[5]) + ",\"MemberName\":" + q(m[3])
                        + ",\"MemberID\":" + q(m[2]) + "}";
            }
        }
        return "{\"message\":\"Wrong user name or password\"}";
    }

    static String field(String json, String name) {
        Matcher found = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return found.find() ? found.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
    }

    static String portal(String call, String form) {
        List<String> data = new ArrayList<>();
        if (call.equals("banners")) {
            for (int i = 1; i <= all("banner").size(); i++) {
                data.add("{\"img\":" + q("http://127.0.0.1:" + port + "/img/" + i + ".png") + "}");
            }
            return data.isEmpty() ? reply("0", "No banners", data) : reply("1", "Banners", data);
        }
        String key = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("login_key=")) key = URLDecoder.decode(pair.substring(10), StandardCharsets.UTF_8);
        }
        String[] member = null;
        for (String[] m : all("member")) if (m[1].equals(key)) member = m;
        if (member == null) return reply("0", "Unknown login key, please log in again", data);
        switch (call) {
            case "profile":
                data.add("{\"UName\":" + q(member[3]) + ",\"UMobile\":" + q(member[4]) + ",\"UType\":" + q(member[5])
                        + ",\"UUsername\":" + q(member[6]) + ",\"UBalStock\":" + q(member[8]) + ",\"UDMRStock\":" + q(member[9]) + "}");
                break;
            case "recharge-info":
                data.add("{" + totals(key, "success", "Success") + "," + totals(key, "failure", "Failure") + ","
                        + totals(key, "pending", "Received") + "}");
                break;
            case "news-list":
                for (String[] news : all("news")) data.add("{\"news_text\":" + q(news[1]) + "}");
                if (data.isEmpty()) data.add("{\"news_text\":\"\"}");
                break;
            default:
                return reply("0", "Unknown call " + call, data);
        }
        return reply("1", "Success", data);
    }

    /** "<name>Hits" and "<name>Amt" of the member's recharges with the given status. */
    static String totals(String key, String status, String name) {
        int hits = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (String[] r : all("recharge")) {
            if (r[1].equals(key) && r[3].equals(status)) {
                hits++;
                amount = amount.add(new BigDecimal(r[2]));
            }
        }
        return "\"" + name + "Hits\":" + q(String.valueOf(hits)) + ",\"" + name + "Amt\":" + q(amount.toPlainString());
    }

    /** A banner's placeholder: a solid block in the colour its record gives. */
    static byte[] image(int number) throws IOException {
        List<String[]> banners = all("banner");
        if (number < 1 || number > banners.size()) return null;
        BufferedImage image = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
        Color colour = new Color(Integer.parseInt(banners.get(number - 1)[1], 16));
        for (int x = 0; x < 96; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
