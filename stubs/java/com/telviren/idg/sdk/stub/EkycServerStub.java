/*
 * STAND-IN. The eKYC server (https://api.ekyc.example: image upload, OCR, card and face liveness,
 * face compare, masked face) can't be had. This plain replacement answers the calls the SDK makes,
 * on 127.0.0.1, in the envelope and model shapes of com.telviren.idg.sdk.model, from what it is
 * sent: uploaded files are kept by their SHA-256 hash; the OCR reads the fields a card carries in a
 * QR code (without one, the id comes from the image's hash); liveness, compare and mask are
 * simple measures of the pictures (colour, contrast, likeness of small thumbnails). Nothing here
 * is real document or face recognition. Tests and the start examples point the SDK at it with
 * SDKSettings' URLs (CHANGE_BASE_URL).
 */
package com.telviren.idg.sdk.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class EkycServerStub implements Closeable {
    /** Likeness from which two faces are taken for one person. */
    static final double MATCH = 0.8;
    private final MockWebServer server = new MockWebServer();
    /** Uploaded files by hash. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Every call, in order, with its body read into {@link #bodies}. */
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    public final List<String> bodies = new CopyOnWriteArrayList<>();

    public EkycServerStub start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                byte[] body = request.getBody().readByteArray();
                requests.add(request);
                bodies.add(new String(body));
                try {
                    return answer(request, body);
                } catch (Exception e) {
                    return error(400, e.toString());
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    /** The base URL to give the SDK (CHANGE_BASE_URL), without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    /** The customer calls of SDKServiceUtils. */
    private final EkycCustomerStub customers = new EkycCustomerStub(this);

    private MockResponse answer(RecordedRequest request, byte[] body) throws Exception {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/file-service/v1/addFile")) return upload(request, body);
        JsonObject in = JsonParser.parseString(new String(body, "UTF-8")).getAsJsonObject();
        if (path.startsWith("/cic-service/")) return ok(customers.answer(path, in));
        switch (path) {
            case "/ai/v1/ocr/id/front":
            case "/ai/v1/ocr/id":
                return ocr(in);
            case "/ai/v1/card/liveness":
                return cardLiveness(picture(in, "img"));
            case "/ai/v1/face/compare":
                return compare(picture(in, "img_front"), picture(in, "img_face"));
            case "/ai/v1/face/compare-general":
                return compare(picture(in, "img_face1"), picture(in, "img_face2"));
            case "/ai/v1/face/liveness":
                return faceLiveness(in);
            case "/ai/v1/face/mask":
                return mask(picture(in, "img"));
            default:
                return error(404, "no endpoint " + path);
        }
    }

    private MockResponse upload(RecordedRequest request, byte[] body) throws Exception {
        String boundary = okhttp3.MediaType.get(request.getHeader("Content-Type")).parameter("boundary");
        JsonObject object = new JsonObject();
        try (MultipartReader reader = new MultipartReader(new Buffer().write(body), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                String name = disposition.replaceAll(".*?\\bname=\"([^\"]*)\".*", "$1");
                byte[] data = part.body().readByteArray();
                if (name.equals("file")) {
                    String hash = sha256(data);
                    files.put(hash, data);
                    object.addProperty("hash", hash);
                    object.addProperty("fileName", disposition.replaceAll(".*\\bfilename=\"([^\"]*)\".*", "$1"));
                } else {
                    object.addProperty(name, new String(data, "UTF-8"));
                }
            }
        }
        if (!object.has("hash")) return error(400, "no file part");
        return ok(object);
    }

    /** Front (img_front) or both sides (img_front, img_back) of a document of the given type. */
    private MockResponse ocr(JsonObject in) throws Exception {
        Picture front = picture(in, "img_front");
        if (front.flat()) return envelope(200, null, "IDG-00000400", "no document in the picture");
        JsonObject card = new JsonObject();
        String[] fields = front.qrText == null ? new String[0] : front.qrText.split("\\|", -1);
        card.addProperty("id", fields.length > 0 ? fields[0] : digits(front.hash, 12));
        if (fields.length > 6) {
            card.addProperty("name", fields[2]);
            card.addProperty("birth_day", fields[3]);
            card.addProperty("gender", fields[4]);
            card.addProperty("recent_location", fields[5]);
            card.addProperty("issue_date", fields[6]);
        }
        card.addProperty("type_id", in.get("type").getAsInt());
        card.addProperty("id_fake_prob", front.saturation < 0.1 ? 0.9 : 0.05);
        JsonObject tampering = new JsonObject();
        tampering.addProperty("is_legal", "yes");
        tampering.add("warning", new JsonArray());
        card.add("tampering", tampering);
        if (in.has("img_back")) {
            Picture back = picture(in, "img_back");
            card.addProperty("back_type_id", in.get("type").getAsInt());
            card.addProperty("issue_place", back.flat() ? "" : "CỤC CẢNH SÁT " + digits(back.hash, 3));
        }
        card.addProperty("msg", "OK");
        return ok(card);
    }

    /** A card photographed from a grey copy (no colour) is not live. */
    private MockResponse cardLiveness(Picture picture) {
        boolean live = !picture.flat() && picture.saturation >= 0.1;
        return ok(liveness(live, live ? "Giấy tờ thật" : "Ảnh chụp lại hoặc bản sao", false));
    }

    /** A live face has contrast and, given a far shot, differs from it. */
    private MockResponse faceLiveness(JsonObject in) throws Exception {
        Picture near = picture(in, "img");
        boolean live = !near.flat();
        if (in.has("img_far")) live &= !near.hash.equals(picture(in, "img_far").hash);
        if (in.has("scan3d")) live &= files.containsKey(in.get("scan3d").getAsString());
        JsonObject object = liveness(live, live ? "Người thật" : "Không phải người thật", near.flat());
        object.addProperty("is_eye_open", "yes");
        return ok(object);
    }

    /** Likeness of two pictures (Picture.likeness); a match from MATCH on. */
    private MockResponse compare(Picture first, Picture second) {
        double prob = first.likeness(second);
        boolean match = prob >= MATCH;
        JsonObject object = new JsonObject();
        object.addProperty("msg", match ? "MATCH" : "NOMATCH");
        object.addProperty("prob", Math.round(prob * 1000) / 1000.0);
        object.addProperty("result", match ? "Khuôn mặt khớp" : "Khuôn mặt không khớp");
        object.addProperty("multiple_faces", false);
        return ok(object);
    }

    /** Masked when the lower half of the picture is far flatter than the upper half. */
    private MockResponse mask(Picture picture) {
        JsonObject object = new JsonObject();
        object.addProperty("masked", picture.lowerContrast < 0.3 * picture.upperContrast ? "yes" : "no");
        return ok(object);
    }

    private static JsonObject liveness(boolean live, String message, boolean blurred) {
        JsonObject object = new JsonObject();
        object.addProperty("liveness", live ? "success" : "failure");
        object.addProperty("liveness_msg", message);
        object.addProperty("fake_liveness", !live);
        object.addProperty("face_swapping", false);
        object.addProperty("blur_face", blurred ? "yes" : "no");
        return object;
    }

    // ---- pictures

    /** The uploaded picture whose hash is in field. */
    Picture picture(JsonObject in, String field) throws IOException {
        String hash = in.has(field) && !in.get(field).isJsonNull() ? in.get(field).getAsString() : "";
        byte[] data = files.get(hash);
        if (data == null) throw new IOException("unknown image hash '" + hash + "' in " + field);
        return new Picture(hash, data);
    }

    /** What the stand-in measures of an uploaded picture. */
    static final class Picture {
        final String hash;
        final int[] thumbnail = new int[256];
        double saturation;
        double upperContrast;
        double lowerContrast;
        String qrText;

        Picture(String hash, byte[] data) throws IOException {
            this.hash = hash;
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image == null) return;
            int w = image.getWidth();
            int h = image.getHeight();
            int[] argb = image.getRGB(0, 0, w, h, null, 0, w);
            double[] upper = new double[2];
            double[] lower = new double[2];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = argb[y * w + x];
                    int r = c >> 16 & 0xFF, g = c >> 8 & 0xFF, b = c & 0xFF;
                    int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
                    saturation += max == 0 ? 0 : (max - min) / (double) max;
                    double grey = 0.299 * r + 0.587 * g + 0.114 * b;
                    double[] half = y < h / 2 ? upper : lower;
                    half[0] += grey;
                    half[1] += grey * grey;
                    thumbnail[(y * 16 / h) * 16 + x * 16 / w] += (int) grey;
                }
            }
            saturation /= (double) w * h;
            upperContrast = deviation(upper, (double) w * (h / 2));
            lowerContrast = deviation(lower, (double) w * (h - h / 2));
            for (int i = 0; i < 256; i++) thumbnail[i] /= Math.max(1, (w / 16) * (h / 16));
            try {
                qrText = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(w, h, argb)))).getText();
            } catch (Exception noCode) {
                qrText = null;
            }
        }

        /** 1 - mean difference of the two pictures' 16x16 grey thumbnails. */
        double likeness(Picture other) {
            double sum = 0;
            for (int i = 0; i < thumbnail.length; i++) sum += Math.abs(thumbnail[i] - other.thumbnail[i]);
            return 1 - sum / thumbnail.length / 255;
        }

        /** No picture, or one without contrast. */
        boolean flat() {
            return Math.max(upperContrast, lowerContrast) < 8;
        }

        private static double deviation(double[] sums, double n) {
            if (n <= 0) return 0;
            double mean = sums[0] / n;
            return Math.sqrt(Math.max(0, sums[1] / n - mean * mean));
        }
    }

    // ---- answers

    private static MockResponse ok(JsonObject object) {
        return envelope(200, object, "IDG-00000000", null);
    }

    private static MockResponse error(int code, String error) {
        return envelope(code, null, "IDG-00000" + code, error);
    }

    private static MockResponse envelope(int code, JsonObject object, String message, String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        answer.add("object", object);
        JsonArray errors = new JsonArray();
        if (error != null) errors.add(error);
        answer.add("errors", errors);
        answer.addProperty("server_version", "stand-in");
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(answer.toString());
    }

    public static String sha256(byte[] data) throws Exception {
        return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(data)));
    }

    private static String digits(String hash, int count) {
        String n = new BigInteger(hash, 16).toString();
        return n.substring(n.length() - count);
    }
}
