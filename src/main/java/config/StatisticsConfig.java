/*
 * Creates the single shared instance lazily with double-checked locking; the volatile field lets
 * other threads see it only once fully built.
 */
package config;

/**
 * Statistics settings holder; made once on first use.
 */
public class StatisticsConfig {

    private static volatile StatisticsConfig instance;

    public static StatisticsConfig getInstance() {
        if (instance == null) {
            synchronized (StatisticsConfig.class) {
                if (instance == null) {
                    instance = new StatisticsConfig();
                }
            }
        }
        return instance;
    }
}
