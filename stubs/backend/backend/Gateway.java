// Stand-in for the app's server (test side): the payment gateway pages (KNET / card) that the
// summary screen opens in its WebView, and the files uploaded through /admin/uploadImage.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * GET /payment/gateway.html?bookingId=... is the gateway page named by createBooking. While
 * {@link #paid} is false (always, unless a test sets it) the payment is refused: the page redirects
 * to /payment/error.html. When a test sets it true, the booking is marked paid and the page
 * redirects to /payment/success.html, the two paths the app's WebView watches.
 */
public final class Gateway {

    /** Whether the gateway accepts the payment. Only tests may set it true. */
    public static volatile boolean paid = false;

    /** A 1x1 transparent PNG served for the seed images under /images/. */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private Gateway() {
    }

    static void serve(HttpExchange ex, Store store) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String bookingId = null;
        if (query != null) {
            for (String p : query.split("&")) {
                if (p.startsWith("bookingId=")) {
                    bookingId = java.net.URLDecoder.decode(p.substring(10), "UTF-8");
                }
            }
        }
        switch (path) {
            case "/payment/gateway.html": {
                Store.Booking b;
                synchronized (store) {
                    b = bookingId == null ? null : store.booking(bookingId);
                    if (b != null && paid) {
                        store.markPaid(b, "GW-" + b.bookingNo);
                    }
                }
                String base = "/payment/" + (b != null && paid ? "success.html" : "error.html")
                        + (b != null ? "?bookingId=" + b.id : "");
                Http.redirect(ex, base);
                return;
            }
            case "/payment/success.html":
                page(ex, "Payment received", "Your booking is confirmed.");
                return;
            case "/payment/error.html":
                page(ex, "Payment failed", "The payment was not completed.");
                return;
            default:
                break;
        }
        if (path.startsWith("/uploads/")) {
            Store.Upload u;
            synchronized (store) {
                u = store.uploads.get(path.substring("/uploads/".length()));
            }
            if (u != null) {
                Http.send(ex, 200, u.contentType == null ? "application/octet-stream" : u.contentType, u.bytes);
                return;
            }
        } else if (path.startsWith("/images/")) {
            Http.send(ex, 200, "image/png", PIXEL);
            return;
        }
        Http.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void page(HttpExchange ex, String title, String text) throws IOException {
        String html = "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
        Http.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
