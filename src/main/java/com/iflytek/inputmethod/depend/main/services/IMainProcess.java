package com.iflytek.inputmethod.depend.main.services;

public interface IMainProcess {
}
