/*
 * Subclass of FileProvider that adds no members and inherits all its behaviour.
 */
package com.dalmelia.mzg.ws.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
