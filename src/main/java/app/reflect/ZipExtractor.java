/*
 * Extracts a zip archive, read from a file path or from the app's assets, into a new folder named
 * after the archive inside an existing output directory, and returns that folder's canonical path.
 * Both entry points validate the paths, create the folder, open a ZipInputStream and pass it to
 * extractEntries. extractEntries walks the entries in order, creates parent directories, copies
 * file bytes, and stops at the first entry that resolves outside the folder. Failures after the
 * stream is opened, including that refusal, reach callers as a single generic UnZipException. Path
 * and name checks keep their own messages.
 */
package app.reflect;

import app.ads.dispatch.MiscUtils;
import app.ads.dispatch.TextBuilders;

import android.text.TextUtils;

import com.common.common.UserApp;
import com.common.common.zipfile.UnZipException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

    /**
     * The output directory must already exist; only the per-archive subfolder is created later.
     */
    public static void validatePaths(String inputPath, String outputPath) throws UnZipException {
        if (TextUtils.isEmpty(inputPath)) {
            throw new UnZipException("Source path Empty");
        }
        if (TextUtils.isEmpty(outputPath) || !new File(outputPath).isDirectory()) {
            throw new UnZipException("Output path Empty or not directory");
        }
    }

    public static String unzipFile(String zipPath, String unzipPath) throws UnZipException {
        String extractedPath;
        validatePaths(zipPath, unzipPath);
        // The folder is created before the archive is opened, so an unreadable archive can still
        // leave an empty folder behind.
        File extractedFolder = prepareOutputDir(zipPath, unzipPath);
        try {
            ZipInputStream zipStream = new ZipInputStream(new FileInputStream(zipPath));
            try {
                // The base must be canonical because each entry's canonical path is compared
                // against it; a base reached through a symlink would match no entry.
                extractedPath = extractedFolder.getCanonicalPath();
                extractEntries(zipStream, extractedPath);
                zipStream.close();
            } catch (Throwable th) {
                try {
                    zipStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            return extractedPath;
        } catch (Exception zipEx) {
            zipEx.printStackTrace();
            throw new UnZipException("Failed to read or write file");
        }
    }

    public static String extractEntries(ZipInputStream zipStream, String extractedPath) throws UnZipException, IOException {
        String zipSeparator = File.separator;
        ZipEntry entry = zipStream.getNextEntry();

        while (entry != null) {
            // With base /out/data, the entry "../x.txt" canonicalises to /out/x.txt, which lacks
            // the "/out/data/" prefix and is rejected.
            File entryFile = new File(TextBuilders.newBuilder(extractedPath).append(zipSeparator).toString(), entry.getName());
            // Reject entries that would be written outside the target directory.
            if (entryFile.getCanonicalPath().startsWith(extractedPath + zipSeparator)) {
                // On Android File.separator is "/", the same separator zip entry names use, so it
                // also works as the regex split pattern.
                String[] pathParts = entry.getName().split(zipSeparator);

                StringBuilder dirPath = TextBuilders.newBuilder(extractedPath);
                // Every part except the last is a parent directory, created one level at a time;
                // "a/b/c.txt" creates base/a, then base/a/b.
                for (int i = 0; i < pathParts.length - 1; ++i) {
                    File dirFile = new File(dirPath.append(File.separator).append(pathParts[i]).toString());
                    if (!dirFile.exists()) {
                        dirFile.mkdir();
                    }
                }

                if (!entry.isDirectory()) {
                    BufferedOutputStream entryStream = new BufferedOutputStream(new FileOutputStream(entryFile));
                    try {
                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        // ZipInputStream returns -1 at the end of the current entry, so only this
                        // entry's bytes are written.
                        while ((bytesRead = zipStream.read(buffer)) != -1) {
                            entryStream.write(buffer, 0, bytesRead);
                        }
                    } catch (Throwable th) {
                        try {
                            entryStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    entryStream.close();
                } else {
                    // An existing directory makes the first mkdir fail. An empty one is then
                    // deleted and recreated, and a non-empty one fails to delete and is kept. Only
                    // a successful delete followed by a failed mkdir throws.
                    if (!entryFile.mkdir() && entryFile.delete() && !entryFile.mkdir()) {
                        throw new UnZipException("doUnPack: can't create/delete dir");
                    }
                }
                zipStream.closeEntry();
                entry = zipStream.getNextEntry();
            } else {
                throw new UnZipException("Entry is outside of the target directory");
            }
        }

        return extractedPath;
    }

    public static File prepareOutputDir(String zipPath, String unzipPath) throws UnZipException {
        String fileName = new File(zipPath).getName();
        int extIndex = fileName.lastIndexOf(".");
        // The dot must be neither first nor last: "data.zip" gives folder "data", while ".zip" and
        // "data." are rejected.
        if (extIndex <= 0 || extIndex >= fileName.length() - 1) {
            throw new UnZipException("FileName without extension");
        } else {
            fileName = fileName.substring(0, extIndex);
            // For example, unzipPath /sdcard/out with data.zip gives /sdcard/out/data.
            String extractPath = MiscUtils.concatTwo(TextBuilders.newBuilder(unzipPath), File.separator, fileName);

            File destDir = new File(extractPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            return destDir;
        }
    }

    public static String unzipAsset(String assetPath, String unzipPath) throws UnZipException {
        validatePaths(assetPath, unzipPath);
        File extractedFolder = prepareOutputDir(assetPath, unzipPath);
        // replace removes every occurrence of the marker, not only the prefix; the remainder is
        // the name passed to AssetManager.open.
        String assetName = assetPath.replace("@assets/", "");


        try {
            ZipInputStream zipStream = new ZipInputStream(UserApp.curApp().getResources().getAssets().open(assetName));
            try {
                String extractedPath = extractedFolder.getCanonicalPath();
                extractEntries(zipStream, extractedPath);
                String result = extractedPath;
                zipStream.close();
                return result;
            } catch (Throwable th) {
                try {
                    zipStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (Exception zipEx) {
            zipEx.printStackTrace();
            throw new UnZipException("Failed to read or write file");
        }
    }
}
