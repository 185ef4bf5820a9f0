/*
 * Turns a POST body into fields and uploads. urlEncoded splits on & and the first =, decodes both
 * halves as UTF-8, and keeps a repeated name's last value. multipart cuts parts at each
 * CRLF-plus-delimiter until the closing --, and addPart makes a part with a filename an upload and
 * any other named part a trimmed UTF-8 field.
 */
package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the fields of a POST body: application/x-www-form-urlencoded, or multipart/form-data
 * whose text parts become fields and whose file parts become uploads.
 */
public final class Form {

    private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name\\s*=\\s*\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename\\s*=\\s*\"([^\"]*)\"");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private Form() {
    }

    public static Map<String, String> urlEncoded(byte[] body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** Fills fields with the text parts and uploads with the file parts of a multipart body. */
    public static void multipart(String contentType, byte[] body, Map<String, String> fields, List<Upload> uploads) {
        Matcher boundaryMatch = BOUNDARY.matcher(contentType);
        if (!boundaryMatch.find()) {
            throw new Fail("multipart boundary is missing");
        }
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundaryMatch.group(1);
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int partStart = start + delimiter.length();
            if (text.startsWith("--", partStart)) {
                break;
            }
            int next = text.indexOf("\r\n" + delimiter, partStart);
            if (next < 0) {
                break;
            }
            addPart(text.substring(partStart, next), fields, uploads);
            start = next + 2;
        }
    }

    private static void addPart(String part, Map<String, String> fields, List<Upload> uploads) {
        int headersEnd = part.indexOf("\r\n\r\n");
        if (headersEnd < 0) {
            return;
        }
        String headers = part.substring(0, headersEnd);
        String content = part.substring(headersEnd + 4);
        Matcher name = NAME.matcher(headers);
        if (!name.find()) {
            return;
        }
        Matcher fileName = FILE_NAME.matcher(headers);
        byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
        if (fileName.find()) {
            uploads.add(new Upload(name.group(1), fileName.group(1), contentTypeOf(headers), bytes));
        } else {
            fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8).trim());
        }
    }

    private static String contentTypeOf(String headers) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-type:")) {
                return line.substring("content-type:".length()).trim();
            }
        }
        return "application/octet-stream";
    }
}
