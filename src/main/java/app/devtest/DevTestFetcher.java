/*
 * Reads a remote text file line by line and reports "success" to the callback if any line is
 * exactly "1", otherwise "failed".
 */
package app.devtest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class DevTestFetcher implements Runnable {
    private static final String DEV_TEST_FILE_URL = "https://devtest.example:9001/devTest.txt";
    public final ResultCallback callback;

    public DevTestFetcher(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String result = "failed";

        try {
            URL url = new URL(DEV_TEST_FILE_URL);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    // Later lines never reset the result, so a single matching line anywhere is
                    // enough.
                    if ("1".equals(inputLine)) {
                        result = "success";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached whether or not opening or reading failed, so each run makes exactly one
        // callback.
        callback.onResult(result);
    }
}
