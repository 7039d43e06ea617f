package com.iflytek.greenplug.client.stub;

public class StubReceiver {
}
