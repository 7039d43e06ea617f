/*
 * Declares five mode constants, in order Hcr, Pinyin, Idle, LeftSlip, PrePinyin.
 */
package app;

public enum ComposeMode {
    Hcr, Pinyin, Idle, LeftSlip, PrePinyin
}
