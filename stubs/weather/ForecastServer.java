/*
 * At start, read turns the data file into City objects keyed by lowercased name. The answer
 * handler, registered on /forecast, looks up the q parameter the same way, and City.json then
 * builds the body. Query values are URL-decoded, and a pair without '=' or with an empty name is
 * dropped. Data rows must follow a city line, since each row is added to the last city read. json
 * walks today and the next five UTC days, placing each row at midnight plus its first column in
 * hours, and skips a row once its three-hour slot has ended. For example, at 10:30 UTC a row at
 * hour 9 is kept, because its slot ends at 12:00, but a row at hour 6 is dropped.
 */
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the weather server the widgets call (api.ServiceProvider.baseUrl): a small HTTP
 * server on loopback that answers GET /forecast?q=<city>&cnt=<n>&units=<metric|imperial|standard>
 * with the 3-hour forecast JSON the widgets read (city name, sunrise, sunset; list of dt, dt_txt,
 * main, weather, wind, clouds, rain 3h), from the data file beside it (forecast.csv). The data's
 * times are moved to the day the server runs; readings already over are left out, as a forecast
 * does. An unknown city gets 404.
 *
 * Start: java stubs/weather/ForecastServer.java [port] [data file]  (port 8089 by default, the
 * app's default base URL http://127.0.0.1:8089/; another port needs -Dweather.baseUrl).
 */
public final class ForecastServer {
    private static final int SLOT_SECONDS = 3 * 3600;
    private static final int DAYS = 5;
    private static final DateTimeFormatter DT_TXT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private final HttpServer server;
    private final Map<String, City> cities;

    private ForecastServer(HttpServer server, Map<String, City> cities) {
        this.server = server;
        this.cities = cities;
    }

    /** Serves the data file on 127.0.0.1:port (0 picks a free port). */
    public static ForecastServer start(int port, File data) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ForecastServer forecast = new ForecastServer(http, read(data));
        http.createContext("/forecast", forecast::answer);
        http.start();
        return forecast;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's setting takes, ending with '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : "stubs/weather/forecast.csv");
        ForecastServer forecast = start(port, data);
        System.out.println("Weather replacement serving " + data + " at " + forecast.baseUrl() + "forecast");
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        City city = cities.get(query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT));
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{\"cod\":\"405\",\"message\":\"method not allowed\"}");
        } else if (city == null) {
            send(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
        } else {
            int count = Integer.parseInt(query.getOrDefault("cnt", String.valueOf(DAYS * 8)));
            send(exchange, 200, city.json(count, query.getOrDefault("units", "standard"), System.currentTimeMillis() / 1000));
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static Map<String, City> read(File data) throws IOException {
        Map<String, City> cities = new LinkedHashMap<>();
        City current = null;
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(",", -1);
            if (f[0].equals("city")) {
                current = new City(f[1], LocalTime.parse(f[2]), LocalTime.parse(f[3]));
                cities.put(f[1].toLowerCase(Locale.ROOT), current);
            } else {
                current.readings.add(f);
            }
        }
        return cities;
    }

    private static final class City {
        final String name;
        final LocalTime sunrise;
        final LocalTime sunset;
        final List<String[]> readings = new ArrayList<>();

        City(String name, LocalTime sunrise, LocalTime sunset) {
            this.name = name;
            this.sunrise = sunrise;
            this.sunset = sunset;
        }

        /** The readings from the slot now falls in, on today's date (UTC), cut to count. */
        String json(int count, String units, long now) {
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            long midnight = today.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            StringBuilder list = new StringBuilder();
            int written = 0;
            for (int day = 0; day <= DAYS && written < count; day++) {
                for (String[] r : readings) {
                    long dt = midnight + day * 86400L + Integer.parseInt(r[0]) * 3600L;
                    if (dt + SLOT_SECONDS <= now || written >= count) {
                        continue;
                    }
                    if (written++ > 0) {
                        list.append(',');
                    }
                    list.append(entry(r, dt, units));
                }
            }
            return String.format(Locale.ROOT,
                    "{\"cod\":\"200\",\"cnt\":%d,\"list\":[%s],\"city\":{\"name\":\"%s\",\"sunrise\":%d,\"sunset\":%d}}",
                    written, list, name, midnight + sunrise.toSecondOfDay(), midnight + sunset.toSecondOfDay());
        }

        private static String entry(String[] r, long dt, String units) {
            String rain = r[8].isEmpty() ? "" : ",\"rain\":{\"3h\":" + r[8] + "}";
            return String.format(Locale.ROOT,
                    "{\"dt\":%d,\"main\":{\"temp\":%s,\"temp_min\":%s,\"temp_max\":%s,\"humidity\":%s},"
                            + "\"weather\":[{\"main\":\"%s\"}],\"clouds\":{\"all\":%s},\"wind\":{\"speed\":%s}%s,\"dt_txt\":\"%s\"}",
                    dt, temp(r[1], units), temp(r[2], units), temp(r[3], units), r[4], r[5], r[7], wind(r[6], units),
                    rain, DT_TXT.format(java.time.Instant.ofEpochSecond(dt).atOffset(ZoneOffset.UTC)));
        }

        // The data is °C and m/s (metric); imperial is °F and mph, standard is kelvin and m/s.
        private static String temp(String celsius, String units) {
            double c = Double.parseDouble(celsius);
            switch (units) {
                case "metric":
                    return celsius;
                case "imperial":
                    return String.format(Locale.ROOT, "%.2f", c * 9 / 5 + 32);
                default:
                    return String.format(Locale.ROOT, "%.2f", c + 273.15);
            }
        }

        private static String wind(String metresPerSecond, String units) {
            return "imperial".equals(units)
                    ? String.format(Locale.ROOT, "%.2f", Double.parseDouble(metresPerSecond) * 2.23694)
                    : metresPerSecond;
        }
    }
}
