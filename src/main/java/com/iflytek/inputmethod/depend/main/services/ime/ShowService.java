package com.iflytek.inputmethod.depend.main.services.ime;

public interface ShowService {
}
