/*
 * Reports upload progress for an OkHttp request body. writeTo wraps the outgoing sink in
 * CountingSink and lets the wrapped body write through it. Every chunk goes to the real sink
 * first, then the running total and the wrapped body's length go to the listener.
 */
package com.lorsator.Helper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports the bytes written so far to a listener. The reports come on
 * the thread that writes the request.
 */
public class CountingRequestBody extends RequestBody {
    final RequestBody delegate;
    final Listener listener;

    public CountingRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        // Passed through unchanged, so a -1 from the wrapped body reaches the listener as the
        // length.
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh CountingSink is made on each writeTo, so a body written again counts from zero.
        BufferedSink countingSink = Okio.buffer(new CountingSink(sink));
        delegate.writeTo(countingSink);
        // The flush pushes buffered bytes through CountingSink, so the last chunk is counted and
        // reported before writeTo returns.
        countingSink.flush();
    }

    /**
     * Listener for upload progress
     */
    public interface Listener {
        /**
         * bytesWritten is the running total so far; contentLength is the wrapped body's full size.
         */
        void onRequestProgress(long bytesWritten, long contentLength);
    }

    /**
     * Counts every byte passed on to the real sink.
     */
    final class CountingSink extends ForwardingSink {
        long bytesWritten = 0;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // Example: a 10000-byte body written as 8192 then 1808 bytes reports 8192 of 10000,
            // then 10000 of 10000.
            listener.onRequestProgress(bytesWritten, contentLength());
        }
    }
}
