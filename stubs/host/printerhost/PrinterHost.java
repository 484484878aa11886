// Stand-in for the printer host (its HTTP API; no host or printer can be had here). It answers
// every call the app makes from its own state: a simulated printer (print job, toolhead, heaters,
// fan, display), the files of a gcodes folder, the macros of a small config, a G-code store.
// Start: PrinterHost --port 7125 --gcodes stubs/host/gcodes --config stubs/host/printer.cfg [--api-key KEY]
package printerhost;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class PrinterHost {
    /**
     * The list endpoint names all of these objects, but objects() builds a status for only eight
     * of them, so a query for webhooks, configfile or idle_timeout gets no entry back, whereas a
     * real host reports the status of every object it lists.
     */
    private static final String[] OBJECTS = {"webhooks", "configfile", "print_stats", "display_status",
            "virtual_sdcard", "gcode_move", "toolhead", "extruder", "heater_bed", "fan", "idle_timeout"};
    private static final double HEAT_RATE = 3.0, COOL_RATE = 1.5; // degrees per second

    private final HttpServer server;
    private final File gcodes;
    private final String apiKey;
    private final Map<String, List<String>> macros = new LinkedHashMap<>();
    private final List<JsonObject> gcodeStore = new ArrayList<>();
    private final Gson gson = new Gson();

    // host
    private String hostState = "ready";
    private String hostMessage = "Printer is ready";
    // print job
    private String printState = "standby";
    private String printFile = "";
    private String printMessage = "";
    private double estimatedTime, filamentTotal;
    private double printDuration, totalDuration, filamentUsed, progress;
    private long lastTick = System.currentTimeMillis();
    private String displayMessage;
    // motion
    private final double[] position = new double[4];
    private String homedAxes = "";
    private boolean relative, relativeExtrude;
    // heaters and fan
    private final double[] temperature = {22, 22}, target = {0, 0};
    private double fanSpeed;

    public PrinterHost(int port, File gcodes, File config, String apiKey) throws IOException {
        this.gcodes = gcodes;
        this.apiKey = apiKey;
        readMacros(config);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> options = new LinkedHashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) options.put(args[i], args[i + 1]);
        PrinterHost host = new PrinterHost(Integer.parseInt(options.getOrDefault("--port", "7125")),
                new File(options.getOrDefault("--gcodes", "stubs/host/gcodes")),
                new File(options.getOrDefault("--config", "stubs/host/printer.cfg")), options.get("--api-key"));
        System.out.println("Printer host stand-in listening on http://127.0.0.1:" + host.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The messages the store recorded as commands, oldest first.
     */
    public synchronized List<String> commands() {
        List<String> list = new ArrayList<>();
        for (JsonObject entry : gcodeStore) {
            if ("command".equals(entry.get("type").getAsString())) list.add(entry.get("message").getAsString());
        }
        return list;
    }

    /**
     * The printer objects as the objects query reports them.
     */
    public synchronized JsonObject status() {
        return objects(null);
    }

    private void readMacros(File config) throws IOException {
        String macro = null;
        for (String line : Files.readAllLines(config.toPath())) {
            Matcher m = Pattern.compile("\\[gcode_macro (\\w+)]").matcher(line.trim());
            if (m.matches()) {
                macro = m.group(1).toUpperCase(Locale.ROOT);
                macros.put(macro, new ArrayList<>());
            } else if (macro != null && line.startsWith(" ") && !line.trim().isEmpty()) {
                macros.get(macro).add(line.trim());
            } else if (line.startsWith("[")) {
                macro = null;
            }
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Object result;
        try {
            tick();
            // the camera is not behind the API key, as pages load it with plain image requests
            if (path.startsWith("/webcam")) {
                sendSnapshot(exchange);
                return;
            }
            if (apiKey != null && !apiKey.equals(exchange.getRequestHeaders().getFirst("X-Api-Key"))) {
                throw new HostError(401, "Unauthorized");
            }
            result = route(exchange.getRequestMethod(), path, query);
        } catch (HostError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            JsonObject reply = new JsonObject();
            reply.add("error", error);
            send(exchange, e.code, reply.toString());
            return;
        }
        JsonObject reply = new JsonObject();
        reply.add("result", gson.toJsonTree(result));
        send(exchange, 200, reply.toString());
    }

    private Object route(String method, String path, Map<String, String> query) throws HostError {
        boolean post = method.equals("POST");
        switch (path) {
            case "/printer/info": return printerInfo();
            case "/access/api_key": return apiKey == null ? "" : apiKey;
            case "/printer/objects/list": return objectList();
            case "/printer/objects/query": return query(query);
            case "/server/files/directory": return directory(query.get("path"));
            case "/server/files/metadata": return metadata(query.get("filename"));
            case "/server/gcode_store": return store(query.get("count"));
        }
        if (!post) throw new HostError(404, "Not Found");
        switch (path) {
            case "/printer/print/start": startPrint(query.get("filename")); break;
            case "/printer/print/pause": pausePrint(); break;
            case "/printer/print/resume": resumePrint(); break;
            case "/printer/print/cancel": cancelPrint(); break;
            case "/printer/gcode/script": script(query.get("script")); break;
            case "/printer/emergency_stop": record("M112", "command"); shutdown("Shutdown due to emergency stop"); break;
            case "/printer/firmware_restart": record("FIRMWARE_RESTART", "command"); restart(); break;
            case "/printer/restart": record("RESTART", "command"); restart(); break;
            case "/machine/reboot": record("machine reboot", "command"); restart(); break;
            case "/machine/shutdown": record("machine shutdown", "command"); shutdown("Host is shut down"); break;
            default: throw new HostError(404, "Not Found");
        }
        return "ok";
    }

    // region printer

    private JsonObject printerInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("state", hostState);
        info.addProperty("state_message", hostMessage);
        info.addProperty("hostname", hostname());
        // A fixed version text, where a real host reports the version of the software it runs.
        info.addProperty("software_version", "printer-host-stand-in 1.0");
        info.addProperty("cpu_info", Runtime.getRuntime().availableProcessors() + " core " + System.getProperty("os.arch"));
        return info;
    }

    private static String hostname() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (IOException e) {
            return "localhost";
        }
    }

    private JsonObject objectList() {
        JsonArray list = new JsonArray();
        for (String name : OBJECTS) list.add(name);
        for (String macro : macros.keySet()) list.add("gcode_macro " + macro);
        JsonObject result = new JsonObject();
        result.add("objects", list);
        return result;
    }

    private JsonObject query(Map<String, String> query) {
        JsonObject result = new JsonObject();
        result.addProperty("eventtime", System.nanoTime() / 1e9);
        // Only the keys of the query are used. An attribute list given as a value, such as
        // toolhead=position, is ignored, and each named object comes back with all of its fields,
        // whereas the real objects query returns just the attributes asked for.
        result.add("status", objects(query.keySet()));
        return result;
    }

    private JsonObject objects(java.util.Set<String> names) {
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("print_stats", map("state", printState, "filename", printFile, "print_duration", printDuration,
                "total_duration", totalDuration, "filament_used", filamentUsed, "message", printMessage));
        all.put("display_status", map("progress", progress, "message", displayMessage));
        all.put("toolhead", map("homed_axes", homedAxes, "position", position, "max_velocity", 300.0,
                "max_accel", 3000.0, "max_accel_to_decel", 1500.0, "square_corner_velocity", 5.0));
        all.put("gcode_move", map("speed_factor", 1.0, "extrude_factor", 1.0, "absolute_coordinates", !relative,
                "absolute_extrude", !relativeExtrude, "position", position));
        all.put("extruder", heater(0));
        all.put("heater_bed", heater(1));
        all.put("fan", map("speed", fanSpeed));
        all.put("virtual_sdcard", map("progress", progress, "is_active", printState.equals("printing")));
        JsonObject status = new JsonObject();
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            if (names == null || names.contains(entry.getKey())) status.add(entry.getKey(), gson.toJsonTree(entry.getValue()));
        }
        return status;
    }

    private Map<String, Object> heater(int i) {
        double power = target[i] <= 0 ? 0 : temperature[i] < target[i] - 1 ? 1.0 : 0.35;
        return map("temperature", temperature[i], "target", target[i], "power", power);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    /**
     * Moves time on: heaters approach their targets, and a running print advances.
     */
    private void tick() {
        // Time is simulated from the wall clock between requests. Heaters move in straight lines
        // toward their targets at fixed rates, and a print's progress is its print time divided by
        // the file's estimated time, so no real heater or motion behaviour is modelled.
        long now = System.currentTimeMillis();
        double dt = (now - lastTick) / 1000.0;
        lastTick = now;
        for (int i = 0; i < 2; i++) {
            double goal = Math.max(target[i], 22);
            double step = (goal > temperature[i] ? HEAT_RATE : COOL_RATE) * dt;
            temperature[i] = Math.abs(goal - temperature[i]) <= step ? goal : temperature[i] + Math.signum(goal - temperature[i]) * step;
        }
        if (printState.equals("printing") || printState.equals("paused")) totalDuration += dt;
        if (printState.equals("printing")) {
            printDuration += dt;
            progress = Math.min(1.0, printDuration / estimatedTime);
            filamentUsed = progress * filamentTotal;
            if (progress >= 1.0) printState = "complete";
        }
    }

    private void startPrint(String filename) throws HostError {
        if (filename == null) throw new HostError(400, "No filename given");
        File file = new File(gcodes, filename);
        if (!file.isFile()) throw new HostError(404, "File " + filename + " does not exist");
        if (printState.equals("printing") || printState.equals("paused")) throw new HostError(400, "Printer is busy");
        if (!hostState.equals("ready")) throw new HostError(400, "Printer is not ready");
        JsonObject meta = metadata(filename);
        estimatedTime = meta.has("estimated_time") ? meta.get("estimated_time").getAsDouble() : 60;
        filamentTotal = meta.has("filament_total") ? meta.get("filament_total").getAsDouble() : 0;
        newJob("printing", filename);
        record("SDCARD_PRINT_FILE FILENAME=\"" + filename + "\"", "command");
    }

    private void pausePrint() throws HostError {
        if (!printState.equals("printing")) throw new HostError(400, "Not printing");
        printState = "paused";
        record("PAUSE", "command");
    }

    private void resumePrint() throws HostError {
        if (!printState.equals("paused")) throw new HostError(400, "Print is not paused");
        printState = "printing";
        record("RESUME", "command");
    }

    private void cancelPrint() throws HostError {
        if (!printState.equals("printing") && !printState.equals("paused")) throw new HostError(400, "No print to cancel");
        printState = "cancelled";
        record("CANCEL_PRINT", "command");
    }

    private void shutdown(String message) {
        hostState = "shutdown";
        hostMessage = message;
        powerDown();
        if (printState.equals("printing") || printState.equals("paused")) {
            printState = "error";
            printMessage = message;
        }
    }

    private void restart() {
        hostState = "ready";
        hostMessage = "Printer is ready";
        powerDown();
        if (!printState.equals("standby")) newJob("standby", "");
    }

    private void powerDown() {
        target[0] = target[1] = 0;
        fanSpeed = 0;
        homedAxes = "";
    }

    private void newJob(String state, String filename) {
        printState = state;
        printFile = filename;
        printMessage = "";
        printDuration = totalDuration = filamentUsed = progress = 0;
    }

    // endregion

    // region G-code

    private void record(String message, String type) {
        JsonObject entry = new JsonObject();
        entry.addProperty("message", message);
        entry.addProperty("time", System.currentTimeMillis() / 1000.0);
        entry.addProperty("type", type);
        gcodeStore.add(entry);
    }

    private JsonObject store(String count) {
        int n = count == null ? 100 : Integer.parseInt(count);
        JsonArray list = new JsonArray();
        for (JsonObject entry : gcodeStore.subList(Math.max(0, gcodeStore.size() - n), gcodeStore.size())) list.add(entry);
        JsonObject result = new JsonObject();
        result.add("gcode_store", list);
        return result;
    }

    private void script(String script) throws HostError {
        if (script == null) throw new HostError(400, "No script given");
        for (String line : script.split("\n")) {
            if (line.trim().isEmpty()) continue;
            record(line.trim(), "command");
            try {
                run(line.trim());
            } catch (HostError e) {
                record("!! " + e.getMessage(), "response");
                throw e;
            }
        }
    }

    private void run(String line) throws HostError {
        if (!hostState.equals("ready")) throw new HostError(400, "Printer is not ready");
        String[] words = line.split("\\s+");
        String command = words[0].toUpperCase(Locale.ROOT);
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 1; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            if (eq > 0) params.put(words[i].substring(0, eq).toUpperCase(Locale.ROOT), words[i].substring(eq + 1));
            else params.put(words[i].substring(0, 1).toUpperCase(Locale.ROOT), words[i].substring(1));
        }
        switch (command) {
            case "G28":
                String axes = "";
                for (String axis : new String[]{"X", "Y", "Z"}) {
                    if (params.isEmpty() || params.containsKey(axis)) axes += axis.toLowerCase(Locale.ROOT);
                }
                for (char axis : axes.toCharArray()) {
                    position["xyz".indexOf(axis)] = 0;
                    if (homedAxes.indexOf(axis) < 0) homedAxes += axis;
                }
                homedAxes = sortAxes(homedAxes);
                break;
            case "G90": relative = false; break;
            case "G91": relative = true; break;
            case "M82": relativeExtrude = false; break;
            case "M83": relativeExtrude = true; break;
            case "G0":
            case "G1":
                for (int i = 0; i < 4; i++) {
                    String value = params.get("XYZE".substring(i, i + 1));
                    if (value == null) continue;
                    if (i < 3 && homedAxes.indexOf("xyz".charAt(i)) < 0) throw new HostError(400, "Must home axis first");
                    double v = number(value);
                    position[i] = (i < 3 ? relative : relativeExtrude) ? position[i] + v : v;
                }
                break;
            case "M84":
            case "M18": homedAxes = ""; break;
            case "SET_HEATER_TEMPERATURE":
                int heater = "extruder".equals(params.get("HEATER")) ? 0 : "heater_bed".equals(params.get("HEATER")) ? 1 : -1;
                if (heater < 0) throw new HostError(400, "Unknown heater '" + params.get("HEATER") + "'");
                target[heater] = params.containsKey("TARGET") ? number(params.get("TARGET")) : 0;
                break;
            case "TURN_OFF_HEATERS": target[0] = target[1] = 0; break;
            case "M104": target[0] = number(params.getOrDefault("S", "0")); break;
            case "M140": target[1] = number(params.getOrDefault("S", "0")); break;
            case "M106": fanSpeed = Math.max(0, Math.min(255, number(params.getOrDefault("S", "255")))) / 255.0; break;
            case "M107": fanSpeed = 0; break;
            case "M117":
                String text = line.length() > 4 ? line.substring(4).trim() : "";
                displayMessage = text.isEmpty() ? null : text;
                break;
            default:
                List<String> macro = macros.get(command);
                if (macro == null) throw new HostError(400, "Unknown command:\"" + command + "\"");
                for (String macroLine : macro) run(macroLine);
        }
    }

    private static String sortAxes(String axes) {
        String sorted = "";
        for (char axis : "xyz".toCharArray()) if (axes.indexOf(axis) >= 0) sorted += axis;
        return sorted;
    }

    private static double number(String value) throws HostError {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new HostError(400, "Unable to parse '" + value + "'");
        }
    }

    // endregion

    // region files

    private JsonObject directory(String path) throws HostError {
        String relative = path == null ? "" : path.replaceAll("^/?gcodes/?", "").replaceAll("/$", "");
        File dir = new File(gcodes, relative);
        if (!dir.isDirectory() || (path != null && !path.matches("/?gcodes(/.*)?"))) {
            throw new HostError(404, "Directory " + path + " does not exist");
        }
        JsonArray dirs = new JsonArray(), files = new JsonArray();
        File[] children = dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            JsonObject item = new JsonObject();
            item.addProperty(child.isDirectory() ? "dirname" : "filename", child.getName());
            item.addProperty("modified", child.lastModified() / 1000.0);
            item.addProperty("size", child.isDirectory() ? 4096 : child.length());
            item.addProperty("permissions", "rw");
            (child.isDirectory() ? dirs : files).add(item);
        }
        JsonObject usage = new JsonObject();
        usage.addProperty("total", gcodes.getTotalSpace());
        usage.addProperty("used", gcodes.getTotalSpace() - gcodes.getFreeSpace());
        usage.addProperty("free", gcodes.getFreeSpace());
        JsonObject root = new JsonObject();
        root.addProperty("name", "gcodes");
        root.addProperty("permissions", "rw");
        JsonObject result = new JsonObject();
        result.add("dirs", dirs);
        result.add("files", files);
        result.add("disk_usage", usage);
        result.add("root_info", root);
        return result;
    }

    /**
     * Size and time of the file, and the print time and filament that the slicer wrote in its
     * header comments.
     */
    private JsonObject metadata(String filename) throws HostError {
        File file = filename == null ? null : new File(gcodes, filename);
        if (file == null || !file.isFile()) throw new HostError(404, "Metadata not available for " + filename);
        JsonObject meta = new JsonObject();
        meta.addProperty("filename", filename);
        meta.addProperty("size", file.length());
        meta.addProperty("modified", file.lastModified() / 1000.0);
        try {
            for (String line : Files.readAllLines(file.toPath())) {
                if (!line.startsWith(";")) break;
                // Only the comment lines at the top of the file are read, and only two header
                // fields in this exact wording are taken, where a real host's metadata carries
                // many more fields.
                Matcher time = Pattern.compile("; estimated printing time.*= (.*)").matcher(line);
                Matcher filament = Pattern.compile("; filament used \\[mm\\] = ([\\d.]+)").matcher(line);
                if (time.matches()) meta.addProperty("estimated_time", seconds(time.group(1)));
                if (filament.matches()) meta.addProperty("filament_total", Double.parseDouble(filament.group(1)));
            }
        } catch (IOException e) {
            throw new HostError(500, e.getMessage());
        }
        return meta;
    }

    /**
     * "1d 2h 3m 4s" in seconds.
     */
    private static int seconds(String duration) {
        int[] unit = {1, 60, 3600, 86400};
        int total = 0;
        Matcher m = Pattern.compile("(\\d+)([smhd])").matcher(duration);
        while (m.find()) total += Integer.parseInt(m.group(1)) * unit["smhd".indexOf(m.group(2))];
        return total;
    }

    // endregion

    /**
     * A camera picture it draws itself: the print state and progress on a plain background.
     */
    private void sendSnapshot(HttpExchange exchange) throws IOException {
        // The picture is drawn from the simulated print state, progress and heater temperatures
        // rather than taken from a camera.
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(40, 60, 90));
        g.fillRect(0, 0, 320, 240);
        g.setColor(new Color(255, 160, 0));
        g.fillRect(20, 200, (int) (280 * progress), 16);
        g.setColor(Color.WHITE);
        g.drawString("Printer camera: " + printState, 20, 40);
        g.drawString(String.format(Locale.ROOT, "%.0f %%  %.0f C / %.0f C", progress * 100, temperature[0], temperature[1]), 20, 70);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            query.put(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static class HostError extends Exception {
        final int code;

        HostError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
