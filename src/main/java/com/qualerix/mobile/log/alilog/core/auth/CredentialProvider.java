package com.qualerix.mobile.log.alilog.core.auth;

/**
 * Gives the keys that sign each request.
 */
public interface CredentialProvider {
    String getAccessKeyId();

    String getAccessKeySecret();

    /**
     * The STS security token, or null for plain keys.
     */
    String getSecurityToken();
}
