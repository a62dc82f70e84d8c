package ac;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * OkHttp's RequestBody as SDKServiceUtils makes it: d(type, text) and c(type, file)
 * are RequestBody.create, and the body hands everything on to the one made there.
 */
public final class a0_2 extends RequestBody {
    private final RequestBody body;

    private a0_2(RequestBody body) {
        this.body = body;
    }

    public static a0_2 d(MediaType type, String content) {
        return new a0_2(RequestBody.create(content, type));
    }

    public static a0_2 c(MediaType type, File file) {
        return new a0_2(RequestBody.create(file, type));
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
