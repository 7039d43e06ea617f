package com.iflytek.inputmethod.depend.assist.services;

/**
 * The contact service the log worker of the assist process binds by this interface's name; it
 * only hands the bound object to the worker.
 */
public interface IContactManager {
}
