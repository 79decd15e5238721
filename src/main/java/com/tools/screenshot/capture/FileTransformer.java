/*
 * Single-method contract mapping an input File to a result File.
 */
package com.tools.screenshot.capture;

import java.io.File;

public interface FileTransformer {
    File transform(File file);
}
