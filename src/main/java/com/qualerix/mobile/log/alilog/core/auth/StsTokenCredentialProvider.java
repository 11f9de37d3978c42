/*
 * Returns the three values fixed at construction and never changes them, so new temporary keys
 * need a new instance.
 */
package com.qualerix.mobile.log.alilog.core.auth;

/**
 * Temporary STS keys with their security token.
 */
public class StsTokenCredentialProvider implements CredentialProvider {
    private final String accessKeyId;
    private final String accessKeySecret;
    /**
     * The constructor checks no argument, so a null token passed in is handed back as null.
     */
    private final String securityToken;

    public StsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    @Override
    public String getAccessKeyId() {
        return accessKeyId;
    }

    @Override
    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    @Override
    public String getSecurityToken() {
        return securityToken;
    }
}
