package com.tencent.qqsport.component.db;

/**
 * An entity guarded by a digest of its message. EntityManager sets the digest on every write, so a
 * row whose values or digest were changed outside it fails {@link #verify()}.
 */
public abstract class EncryptEntity extends Entity {

    public abstract String getMessage();

    public abstract void setDigest(String digest);

    public abstract String getDigest();

    public boolean verify() {
        String digest = SecurityUtils.digest(getMessage());
        return digest != null && digest.equals(getDigest());
    }

    void sign() {
        setDigest(SecurityUtils.digest(getMessage()));
    }
}
