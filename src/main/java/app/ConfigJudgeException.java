/*
 * Used by FlyConfigs in a diagnostic report when the process name is empty.
 */
package app;

/**
 * 配置judge 异常
 */
public class ConfigJudgeException extends RuntimeException {

    public ConfigJudgeException(String message) {
        super(message);
    }
}
