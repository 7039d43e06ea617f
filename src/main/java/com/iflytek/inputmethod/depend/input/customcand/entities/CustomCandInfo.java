package com.iflytek.inputmethod.depend.input.customcand.entities;

public class CustomCandInfo {
}
