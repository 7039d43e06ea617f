package com.iflytek.greenplug.server.service;

public enum IntentMatcher$IntentType {

    activity,

    service,

    receiver,

    provider

}
