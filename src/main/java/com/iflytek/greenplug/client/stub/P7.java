/*
 * Holds a second pool of empty placeholder classes whose nested names match those in P6 one for
 * one. Because each is nested in P7, their binary names, such as P7$StandardStubActivity1, differ
 * from P6's, so both pools can coexist in one package. The abstract outer class declares nothing
 * itself and only scopes the names. Each slot is public and static, so it can be created by name
 * without a P7 instance, and it inherits all its behaviour from StubActivity, StubReceiver or
 * StubService.
 */
package com.iflytek.greenplug.client.stub;

/**
 * 宿主中的预留坑列表，用来填充对应的插件化的组件。
 */

public abstract class P7 {
    /**
     * Code choosing a P7 slot by name must use the P7$ prefix, since an identically named class
     * exists in P6.
     */
    public static class StandardStubActivity1 extends StubActivity {
    }

    public static class SingleTopStubActivity1 extends StubActivity {
    }

    public static class SingleTopStubActivity2 extends StubActivity {
    }

    public static class SingleTopStubActivity3 extends StubActivity {
    }

    public static class SingleTopStubActivity4 extends StubActivity {
    }

    public static class SingleTopStubActivity5 extends StubActivity {
    }

    public static class SingleTopStubActivity6 extends StubActivity {
    }

    public static class SingleTopStubActivity7 extends StubActivity {
    }

    public static class SingleTopStubActivity8 extends StubActivity {
    }

    public static class SingleTopStubActivity9 extends StubActivity {
    }

    /**
     * Nine SingleTask slots, numbered 1 to 9 like the SingleTop group above.
     */
    public static class SingleTaskStubActivity1 extends StubActivity {
    }

    public static class SingleTaskStubActivity2 extends StubActivity {
    }

    public static class SingleTaskStubActivity3 extends StubActivity {
    }

    public static class SingleTaskStubActivity4 extends StubActivity {
    }

    public static class SingleTaskStubActivity5 extends StubActivity {
    }

    public static class SingleTaskStubActivity6 extends StubActivity {
    }

    public static class SingleTaskStubActivity7 extends StubActivity {
    }

    public static class SingleTaskStubActivity8 extends StubActivity {
    }

    public static class SingleTaskStubActivity9 extends StubActivity {
    }

    /**
     * Five SingleInstance slots, fewer than the nine in each preceding group.
     */
    public static class SingleInstanceStubActivity1 extends StubActivity {
    }

    public static class SingleInstanceStubActivity2 extends StubActivity {
    }

    public static class SingleInstanceStubActivity3 extends StubActivity {
    }

    public static class SingleInstanceStubActivity4 extends StubActivity {
    }

    public static class SingleInstanceStubActivity5 extends StubActivity {
    }

    /**
     * Sole receiver slot in P7, extending StubReceiver rather than StubActivity.
     */
    public static class StubReceiver1 extends StubReceiver {
    }

    /**
     * Nine service slots; with empty bodies, each behaves exactly as StubService and differs only
     * by name.
     */
    public static class StubService1 extends StubService {
    }

    public static class StubService2 extends StubService {
    }

    public static class StubService3 extends StubService {
    }

    public static class StubService4 extends StubService {
    }

    public static class StubService5 extends StubService {
    }

    public static class StubService6 extends StubService {
    }

    public static class StubService7 extends StubService {
    }

    public static class StubService8 extends StubService {
    }

    public static class StubService9 extends StubService {
    }

    /**
     * The dialog-prefixed groups hold one standard slot and five each of the SingleTop, SingleTask
     * and SingleInstance kinds.
     */
    public static class DialogStandardStubActivity1 extends StubActivity {
    }

    public static class DialogSingleTopStubActivity1 extends StubActivity {
    }

    public static class DialogSingleTopStubActivity2 extends StubActivity {
    }

    public static class DialogSingleTopStubActivity3 extends StubActivity {
    }

    public static class DialogSingleTopStubActivity4 extends StubActivity {
    }

    public static class DialogSingleTopStubActivity5 extends StubActivity {
    }

    public static class DialogSingleTaskStubActivity1 extends StubActivity {
    }

    public static class DialogSingleTaskStubActivity2 extends StubActivity {
    }

    public static class DialogSingleTaskStubActivity3 extends StubActivity {
    }

    public static class DialogSingleTaskStubActivity4 extends StubActivity {
    }

    public static class DialogSingleTaskStubActivity5 extends StubActivity {
    }

    public static class DialogSingleInstanceStubActivity1 extends StubActivity {
    }

    public static class DialogSingleInstanceStubActivity2 extends StubActivity {
    }

    public static class DialogSingleInstanceStubActivity3 extends StubActivity {
    }

    public static class DialogSingleInstanceStubActivity4 extends StubActivity {
    }

    /**
     * Final slot, bringing P7 to fifty nested classes: forty StubActivity, one StubReceiver and
     * nine StubService subclasses.
     */
    public static class DialogSingleInstanceStubActivity5 extends StubActivity {
    }
}
