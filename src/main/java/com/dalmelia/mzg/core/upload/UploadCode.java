package com.dalmelia.mzg.core.upload;

/**
 * Why an upload stopped.
 */
public enum UploadCode {
    /** The app's server gave no upload token. */
    TOKEN_FAILED,
    /** A local file to send does not exist. */
    FILE_NOT_FOUND,
    /** The storage did not accept a file. */
    UPLOAD_FAILED
}
