/*
 * Stand-in for the quiz web service that Fragment_qstn posts to: a small working replacement,
 * served on this machine, that answers Student.php?method=GetQuiz with its own question bank
 * (questions.json beside this file) as {"message":"success","info":[...]}. Any other method
 * gets {"message":"unknown method"}. Run it on its own with the port as its argument, or start
 * it from a test; the app reaches it through the system property quiz.server.
 */
package quizserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class QuizServer {
    public static final String PATH = "/kids/Student.php";

    private final HttpServer server;
    private final String bank;

    /** Listens on the loopback address at port; 0 takes any free port. */
    public QuizServer(int port) throws IOException {
        bank = read(QuizServer.class.getResourceAsStream("questions.json"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address the app's quiz.server setting takes. */
    public String getBaseAddress() {
        return "http://127.0.0.1:" + getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        read(exchange.getRequestBody());
        String method = exchange.getRequestMethod();
        if (!method.equals("POST") && !method.equals("GET")) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String body = "method=GetQuiz".equals(exchange.getRequestURI().getQuery())
                ? "{\"message\":\"success\",\"info\":" + bank + "}"
                : "{\"message\":\"unknown method\"}";
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        QuizServer server = new QuizServer(Integer.parseInt(args[0]));
        server.start();
        System.out.println("quiz server at " + server.getBaseAddress() + PATH + "?method=GetQuiz");
    }
}
