package com.iflytek.inputmethod.smart.api.interfaces;

import java.util.List;

/**
 * The email domains offered after '@', the most used first.
 */
public interface IEmailCandidate {

    List<String> getEmailSuffixes();

    void addEmailSuffix(String suffix);
}
