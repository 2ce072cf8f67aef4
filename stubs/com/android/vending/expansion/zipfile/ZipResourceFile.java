// Replacement for the expansion-file zip reader that no registry serves; java.util.zip does the
// work.
package com.android.vending.expansion.zipfile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {

	private final ZipFile zipFile;

	public ZipResourceFile(String zipPath) throws IOException {
		zipFile = new ZipFile(zipPath);
	}

	public InputStream getInputStream(String entryName) throws IOException {
		ZipEntry entry = zipFile.getEntry(entryName);
		// A missing entry throws here, unlike the expansion zip library, which returns null.
		if (entry == null) {
			throw new FileNotFoundException(entryName);
		}
		return zipFile.getInputStream(entry);
	}
}
