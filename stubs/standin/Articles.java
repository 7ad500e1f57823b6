/*
 * Stand-in for the web content the app opens on StandInServer: GET /notables/{id}, the page a feed
 * card's "read more" opens in the app's web view, a small HTML page with the data file's
 * name and text of that notable person (the feed's notable items link here, Relatives.notableItem,
 * contentLink.url); and GET /v2/image/namespaces/{namespace}/media/{id}, the media service's
 * pictures as Media.getImageUrl addresses them (ANCESTRY_MEDIA_ID): for a genealogy account's
 * picture ("users", the account's user id, which the social user's answer hands a linked user) or a notable's
 * ("notables", its id), a small PNG of one colour worked out from the id.
 */
package standin;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

import standin.StandInServer.Answer;
import standin.StandInServer.HttpError;
import standin.StandInServer.Req;

final class Articles {

    private static final int PICTURE_SIZE = 64;

    private Articles() {
    }

    static void register(StandInServer s) {
        s.route("GET", "/notables/{id}", Articles::article);
        s.route("GET", "/v2/image/namespaces/{namespace}/media/{id}", Articles::picture);
    }

    private static Answer article(Req r) {
        JsonObject n = Relatives.notable(r.state, r.param("id"));
        if (n == null) {
            throw new HttpError(404, "NotFound", "No notable " + r.param("id"));
        }
        String name = html(Relatives.nz(State.str(n, "givenName")) + " " + Relatives.nz(State.str(n, "surname")));
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1><p>" + html(Relatives.nz(State.str(n, "description"))) + "</p></body></html>";
        return Answer.content("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Answer picture(Req r) {
        String namespace = r.param("namespace");
        String id = r.param("id");
        boolean known = namespace.equals("users") ? r.state.accounts.containsKey(id)
                : namespace.equals("notables") && Relatives.notable(r.state, id) != null;
        if (!known) {
            throw new HttpError(404, "NotFound", "No picture " + namespace + "/" + id);
        }
        BufferedImage image = new BufferedImage(PICTURE_SIZE, PICTURE_SIZE, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[PICTURE_SIZE * PICTURE_SIZE];
        Arrays.fill(pixels, 0x303030 + (id.hashCode() & 0x9f9f9f));
        image.setRGB(0, 0, PICTURE_SIZE, PICTURE_SIZE, pixels, 0, PICTURE_SIZE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Answer.content("image/png", png.toByteArray());
    }
}
