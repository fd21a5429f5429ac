/*
 * Inputs for one OssService upload: temporary credentials, object key and local path.
 */
package org.dalrifen.baselibrary.oss;

public class OssBean {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String ossFileUploadUrl;
    public String localFilePath;
}
