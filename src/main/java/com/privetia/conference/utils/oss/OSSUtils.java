package com.privetia.conference.utils.oss;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.mvp.model.oss.StsTokenModel;

/**
 * Uploads and downloads of the app's files in the object store, with the temporary credentials
 * the server grants (sts/token, sts/download_token). An object's key is the token's dir plus the
 * file name; its public URL is the token's base URL plus the key.
 * The store's endpoint is the Java system property "oss.endpoint" when set, else the token's.
 */
public class OSSUtils {

    private final StsTokenModel stsToken;
    private final OSS oss;

    public OSSUtils(StsTokenModel stsToken) {
        this.stsToken = stsToken;
        String endpoint = System.getProperty("oss.endpoint", stsToken.getEndpoint());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader(Uri.parse(endpoint).getEncodedAuthority());
        oss = new OSSClient(MainApplication.getContext(), endpoint, new OSSStsTokenCredentialProvider(
                stsToken.getAccessKeyId(), stsToken.getAccessKeySecret(), stsToken.getSecurityToken()), conf);
    }

    public StsTokenModel getStsToken() {
        return stsToken;
    }

    /** The last part of a path or URL: "a/b/c.jpg" gives "c.jpg". */
    public static String getFileName(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The public URL the file gets when uploaded under its own name. */
    public String getFileDir(String path) {
        return stsToken.getBaseUrl() + stsToken.getDir() + getFileName(path);
    }

    /** Uploads the file under its own name and waits for it. */
    public PutObjectResult uploadFile(String path) throws ClientException, ServiceException {
        return oss.putObject(new PutObjectRequest(stsToken.getBucket(), stsToken.getDir() + getFileName(path), path));
    }

    public void uploadFile(String path, OSSProgressCallback<PutObjectRequest> progress,
                           OSSCompletedCallback<PutObjectRequest, PutObjectResult> completed) {
        uploadFileRename(path, getFileName(path), progress, completed);
    }

    /** Uploads the file under the given name, in the background. */
    public void uploadFileRename(String path, String name, OSSProgressCallback<PutObjectRequest> progress,
                                 OSSCompletedCallback<PutObjectRequest, PutObjectResult> completed) {
        PutObjectRequest request = new PutObjectRequest(stsToken.getBucket(), stsToken.getDir() + name, path);
        request.setProgressCallback(progress);
        oss.asyncPutObject(request, completed);
    }

    /** Downloads an object, named by its key or its public URL, in the background. */
    public void downloadFile(String source, OSSProgressCallback<GetObjectRequest> progress,
                             OSSCompletedCallback<GetObjectRequest, GetObjectResult> completed) {
        GetObjectRequest request = new GetObjectRequest(stsToken.getBucket(), objectKey(source));
        request.setProgressListener(progress);
        oss.asyncGetObject(request, completed);
    }

    private String objectKey(String source) {
        String base = stsToken.getBaseUrl();
        if (!TextUtils.isEmpty(base) && source.startsWith(base)) {
            return source.substring(base.length());
        }
        if (source.startsWith("http://") || source.startsWith("https://")) {
            String path = android.net.Uri.parse(source).getPath();
            return path == null ? "" : path.replaceFirst("^/", "");
        }
        return source;
    }
}
