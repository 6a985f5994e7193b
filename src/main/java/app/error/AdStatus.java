/*
 * Builds status values that pair an integer code with a message; each factory fixes the code for
 * one kind of status, and fromException folds a throwable's class name and message into a general
 * status. Both fields are final, so a status never changes after it is built.
 */
package app.error;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Код ошибки с сообщением.
 */
public class AdStatus {
    /**
     * Uses code 1, which none of the named type constants below covers.
     */
    public static final AdStatus NO_CONNECTION = new AdStatus(1, "No internet connection");
    private static final int TYPE_GENERAL = 0;
    private static final int TYPE_UNAVAILABLE = 2;
    private static final int TYPE_PARSE = 3;
    private static final int TYPE_GENERAL_TIMEOUT = 5;
    public final int code;
    public final String message;

    public AdStatus(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
    }

    @NonNull
    public static AdStatus parseFailure(@NonNull String message) {
        return new AdStatus(TYPE_PARSE, message);
    }

    @NonNull
    public static AdStatus fromException(@NonNull String baseMessage, @Nullable Throwable throwable) {
        // A null throwable throws here, and the catch then returns the base message alone. For
        // example, ("Load failed", IOException "reset") gives "Load failed - java.io.IOException:
        // reset".
        try {
            StringBuilder sb = new StringBuilder(baseMessage);
            sb.append(" - ");
            sb.append(throwable.getClass().getName());
            String message = throwable.getMessage();
            // A null or empty message leaves out the colon part.
            if (!TextUtils.isEmpty(message)) {
                sb.append(": ");
                sb.append(message);
            }
            return general(sb.toString());
        } catch (Throwable unused) {
            return general(baseMessage);
        }
    }

    @NonNull
    public static AdStatus general(@NonNull String message) {
        return new AdStatus(TYPE_GENERAL, message);
    }

    @NonNull
    public static AdStatus unavailable(@NonNull String message) {
        return new AdStatus(TYPE_UNAVAILABLE, message);
    }

    @NonNull
    public static AdStatus timeout(@NonNull String message) {
        return new AdStatus(TYPE_GENERAL_TIMEOUT, message);
    }

    @NonNull
    @Override
    public String toString() {
        // Code 3 with "bad xml" prints "(3) bad xml".
        return String.format("(%s) %s", this.code, this.message);
    }
}
