/*
 * Contract for encrypting an upload stream and decrypting a stored file into a stream.
 */
package com.zt.core.oss.encry;

import java.io.File;
import java.io.InputStream;

public interface IOssEncryptService {

    InputStream encrypt(InputStream inputStream);

    InputStream decrypt(File file);
}
