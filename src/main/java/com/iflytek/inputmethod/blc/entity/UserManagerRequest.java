package com.iflytek.inputmethod.blc.entity;

/**
 * The account part of an upload request to the operation server, handed on with the files to
 * upload.
 */
public class UserManagerRequest {

    public UserManagerRequest() {
    }
}
