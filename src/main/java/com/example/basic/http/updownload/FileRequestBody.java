/*
 * Upload body that passes content type, length and bytes through to a wrapped body while counting
 * what is written. Every chunk that reaches the sink triggers onProgress with the file path, the
 * running count, the total and a done flag.
 */
package com.example.basic.http.updownload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a file's request body and reports the bytes written for that file as they go out.
 */
public class FileRequestBody extends RequestBody {

    private final String filePath;
    private final RequestBody delegate;
    private final OnProgressCallback progressCallback;

    public FileRequestBody(String filePath, RequestBody delegate, OnProgressCallback progressCallback) {
        this.filePath = filePath;
        this.delegate = delegate;
        this.progressCallback = progressCallback;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // If the length is unknown and reported as -1, the done flag stays false.
        final long total = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            private long written = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (progressCallback != null) {
                    // E.g. a 20000-byte body written as 8192, 8192 and 3616 bytes reports 8192,
                    // 16384 and 20000, the last with done true.
                    progressCallback.onProgress(filePath, written, total, written == total);
                }
            }
        });
        delegate.writeTo(countingSink);
        // Bytes still held in this buffer reach the sink, and the count, only on this flush.
        countingSink.flush();
    }
}
