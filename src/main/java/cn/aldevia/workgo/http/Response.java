package cn.aldevia.workgo.http;

/**
 * A buffered download: the whole body and its length.
 */
public class Response {
    public byte[] bytes;
    public long contentLength;
}
