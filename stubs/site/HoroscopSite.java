// Stand-in for the horoscope site: a small server on the JDK's HTTP server, on 127.0.0.1:80, that
// answers /partener.php?z=<sign> with that sign's text for today, then "<br>" and a link line.
// The text is put together from the sign and the date; a name that is no sign gets 404.
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

public class HoroscopSite {

	private static final List<String> SIGNS = Arrays.asList("berbec", "taur", "gemeni", "rac", "leu",
			"fecioara", "balanta", "scorpion", "sagetator", "capricorn", "varsator", "pesti");
	private static final String[] DAY = { "O zi linistita te asteapta", "Ziua aduce vesti bune",
			"Energia ta este la cote inalte", "Ai nevoie de rabdare astazi", "Norocul iti zambeste" };
	private static final String[] AREA = { "in dragoste", "la serviciu", "in familie", "cu prietenii",
			"in privinta banilor", "in sanatate" };
	private static final String[] ADVICE = { "Asculta-ti intuitia.", "Nu lua decizii in graba.",
			"Fa-ti timp pentru tine.", "Spune ce simti.", "Planifica-ti bine cheltuielile." };

	/** Starts the server and returns it; stop it with stop(0). */
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/partener.php", HoroscopSite::answer);
		server.start();
		return server;
	}

	static String text(String sign, LocalDate day) {
		int n = sign.hashCode() * 31 + day.getDayOfYear() + day.getYear();
		return Character.toUpperCase(sign.charAt(0)) + sign.substring(1) + ", " + day + ": "
				+ DAY[Math.floorMod(n, DAY.length)] + " " + AREA[Math.floorMod(n / 3, AREA.length)] + ". "
				+ ADVICE[Math.floorMod(n / 7, ADVICE.length)];
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String sign = query != null && query.startsWith("z=") ? query.substring(2) : "";
		boolean known = SIGNS.contains(sign);
		byte[] body = (known ? text(sign, LocalDate.now()) + "<br>Horoscopul complet pe site."
				: "Pagina nu exista").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(known ? 200 : 404, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
