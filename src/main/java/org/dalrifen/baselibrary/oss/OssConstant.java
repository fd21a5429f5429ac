/*
 * Upload settings read by OssService; imgHead prefixes object keys in the returned URLs.
 */
package org.dalrifen.baselibrary.oss;

public final class OssConstant {
    public static String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
    public static String bucketName = "example-bucket";
    public static String imgHead = "https://example-bucket.oss.example/";

}
