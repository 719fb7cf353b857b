/*
 * Abstract ZIP header that serializes like any ZIPObject and reports its signature.
 */
package com.velrilio.core.base.file.zip;

public abstract class HeaderBase extends ZIPObject {
    public abstract int getSignature();
}
